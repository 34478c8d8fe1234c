/*
 * Replacement for the analytics SDK's account tracking, which no registry serves: one account per id, kept
 * in memory, each call logged with its values.
 */
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TDGAAccount {
	static final String TAG = "TalkingData";
	private static final Map<String, TDGAAccount> mAccounts = new HashMap<String, TDGAAccount>();
	private final String mAccountId;

	public enum AccountType {
		REGISTERED
	}

	private TDGAAccount(String accountId) {
		mAccountId = accountId;
	}

	public static synchronized TDGAAccount setAccount(String accountId) {
		TDGAAccount account = mAccounts.get(accountId);
		if (account == null) {
			account = new TDGAAccount(accountId);
			mAccounts.put(accountId, account);
		}
		Log.i(TAG, "setAccount " + accountId);
		return account;
	}

	public void setAccountType(AccountType type) {
		Log.i(TAG, "account " + mAccountId + " type=" + type);
	}

	public void setLevel(int level) {
		Log.i(TAG, "account " + mAccountId + " level=" + level);
	}

	public void setGameServer(String gameServer) {
		Log.i(TAG, "account " + mAccountId + " gameServer=" + gameServer);
	}
}
