/* Stand-in for the channel SDK's billing service: it logs each order and answers unpaid unless setPaid(true). */
package com.datasdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.datasdk.entity.GameRoleInfo;
import com.datasdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {
	private static final Payment mInstance = new Payment();
	private boolean mPaid = false;

	public static Payment getInstance() {
		return mInstance;
	}

	/** Only a test's own call sets this */
	public void setPaid(boolean paid) {
		mPaid = paid;
	}

	/** The answer comes later on the main thread, as after the channel's payment screen */
	public void pay(Activity activity, final OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Log.i(DataSdk.TAG, "pay " + orderInfo + " " + roleInfo);
		final boolean paid = mPaid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					DataSdk.getInstance().mPayNotifier.onSuccess(UUID.randomUUID().toString(),
							orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
				} else {
					DataSdk.getInstance().mPayNotifier.onCancel(orderInfo.getCpOrderID());
				}
			}
		});
	}
}
