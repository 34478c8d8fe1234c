/* Stand-in for the channel SDK's start and exit: init always succeeds, and the channel has no exit dialog. */
package com.datasdk;

import android.app.Activity;
import android.util.Log;

public class Sdk {
	private static final Sdk mInstance = new Sdk();

	public static Sdk getInstance() {
		return mInstance;
	}

	public void init(Activity activity, String productCode, String productKey) {
		Log.i(DataSdk.TAG, "init productCode=" + productCode);
		DataSdk.getInstance().mInitNotifier.onSuccess();
	}

	public void onCreate(Activity activity) {}

	public void exit(Activity activity) {
		DataSdk.getInstance().mExitNotifier.onNoExiterProvide();
	}
}
