/*
 * Stand-in for the channel SDK's sign-in service. There is no channel account here: login answers with
 * the user chosen by setLoginUser, or a cancel when none is chosen.
 */
package com.datasdk;

import android.app.Activity;
import android.util.Log;

import com.datasdk.entity.GameRoleInfo;
import com.datasdk.entity.UserInfo;

public class User {
	private static final User mInstance = new User();
	private UserInfo mLoginUser = null;

	public static User getInstance() {
		return mInstance;
	}

	public void setLoginUser(UserInfo userInfo) {
		mLoginUser = userInfo;
	}

	public void login(Activity activity) {
		if (mLoginUser == null) {
			DataSdk.getInstance().mLoginNotifier.onCancel();
		} else {
			DataSdk.getInstance().mLoginNotifier.onSuccess(mLoginUser);
		}
	}

	public void logout(Activity activity) {
		DataSdk.getInstance().mLogoutNotifier.onSuccess();
	}

	/** Plays the channel's own account switch to userInfo */
	public void switchAccount(UserInfo userInfo) {
		mLoginUser = userInfo;
		DataSdk.getInstance().mSwitchAccountNotifier.onSuccess(userInfo);
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean createRole, boolean roleChange) {
		Log.i(DataSdk.TAG, "setGameRoleInfo " + roleInfo + " createRole=" + createRole + " roleChange=" + roleChange);
	}
}
