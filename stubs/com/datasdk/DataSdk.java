/* Stand-in for the channel SDK (sign-in, payment, exit), which is not served: it keeps the notifiers the game registers. */
package com.datasdk;

import com.datasdk.notifier.ExitNotifier;
import com.datasdk.notifier.InitNotifier;
import com.datasdk.notifier.LoginNotifier;
import com.datasdk.notifier.LogoutNotifier;
import com.datasdk.notifier.PayNotifier;
import com.datasdk.notifier.SwitchAccountNotifier;

public class DataSdk {
	static final String TAG = "DataSdk";
	private static final DataSdk mInstance = new DataSdk();
	InitNotifier mInitNotifier;
	LoginNotifier mLoginNotifier;
	LogoutNotifier mLogoutNotifier;
	SwitchAccountNotifier mSwitchAccountNotifier;
	ExitNotifier mExitNotifier;
	PayNotifier mPayNotifier;

	public static DataSdk getInstance() {
		return mInstance;
	}

	public DataSdk setInitNotifier(InitNotifier notifier) {
		mInitNotifier = notifier;
		return this;
	}

	public DataSdk setLoginNotifier(LoginNotifier notifier) {
		mLoginNotifier = notifier;
		return this;
	}

	public DataSdk setLogoutNotifier(LogoutNotifier notifier) {
		mLogoutNotifier = notifier;
		return this;
	}

	public DataSdk setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
		mSwitchAccountNotifier = notifier;
		return this;
	}

	public DataSdk setExitNotifier(ExitNotifier notifier) {
		mExitNotifier = notifier;
		return this;
	}

	public DataSdk setPayNotifier(PayNotifier notifier) {
		mPayNotifier = notifier;
		return this;
	}
}
