/*
 * Static helpers taking the game's activity: a toast posted to the UI thread, strings kept in the
 * private preferences file PREFS, a random id stored there on first use, and a single progress
 * dialog tracked in a static field.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.UUID;

public class YileUtil {
	private static final String PREFS = "YileUtil";
	private static ProgressDialog mIndicator = null;

	public static void showToast(final Activity activity, final String msg, final int time) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, time).show();
			}
		});
	}

	/** A random id made on first use and kept */
	public static String getUUID(Activity activity) {
		String uuid = getStringForKey(activity, "uuid", "");
		// An empty stored value counts as missing, so a fresh id is made and saved over it.
		if (uuid.length() == 0) {
			uuid = UUID.randomUUID().toString();
			setStringForKey(activity, "uuid", uuid);
		}
		return uuid;
	}

	public static String getStringForKey(Activity activity, String key, String defaultValue) {
		return prefs(activity).getString(key, defaultValue);
	}

	public static void setStringForKey(Activity activity, String key, String value) {
		// apply writes to disk in the background, but the next getString already sees the new
		// value.
		prefs(activity).edit().putString(key, value).apply();
	}

	public static void showActivityIndicator(Activity activity, String msg) {
		// Dismissing first means a second show never leaves an earlier dialog on screen with no
		// reference left to close it.
		hideActivityIndicator(activity);
		mIndicator = ProgressDialog.show(activity, null, msg);
	}

	public static void hideActivityIndicator(Activity activity) {
		if (mIndicator != null) {
			mIndicator.dismiss();
			mIndicator = null;
		}
	}

	private static SharedPreferences prefs(Activity activity) {
		return activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
	}
}
