/*
 * Replacement for the analytics SDK's charge tracking, which no registry serves: each charge is kept in
 * memory under its order id, and each call is logged with its values.
 */
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TDGAVirtualCurrency {
	/** order id -> whether the charge succeeded */
	private static final Map<String, Boolean> mCharges = new HashMap<String, Boolean>();

	public static synchronized void onChargeRequest(String orderId, String iapId, double currencyAmount,
			String currencyType, double virtualCurrencyAmount, String paymentType) {
		mCharges.put(orderId, false);
		Log.i(TDGAAccount.TAG, "onChargeRequest " + orderId + " iapId=" + iapId + " amount=" + currencyAmount + " "
				+ currencyType + " virtual=" + virtualCurrencyAmount + " paymentType=" + paymentType);
	}

	public static synchronized void onChargeSuccess(String orderId) {
		if (mCharges.containsKey(orderId)) {
			mCharges.put(orderId, true);
			Log.i(TDGAAccount.TAG, "onChargeSuccess " + orderId);
		} else {
			Log.w(TDGAAccount.TAG, "onChargeSuccess " + orderId + ": no charge requested under that id");
		}
	}
}
