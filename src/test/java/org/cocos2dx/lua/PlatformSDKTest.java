package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.datasdk.Payment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlatformSDKTest {
	private AppActivity activity;
	private String onInit;
	private String onNetwork;

	@Before
	public void launch() {
		while (!LuaJavaBridge.popPlatformFunc().isEmpty()) {}
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		onInit = LuaJavaBridge.popPlatformFunc();
		onNetwork = LuaJavaBridge.popPlatformFunc();
	}

	/** The log lines of a stand-in or replacement, in order */
	static List<String> logs(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	@Test
	public void startInitsTheSdkAndSendsPlatformInfoToLua() {
		assertTrue(logs("Legend").contains("SDK\u521d\u59cb\u5316\u6210\u529f"));
		assertEquals("onInit|datasdk|1001|zhws|" + Build.VERSION.RELEASE + "|" + Build.MANUFACTURER + "|test|"
				+ Build.MODEL + "|http://127.0.0.1:8701/", onInit);
		assertEquals("onNetwork|" + PlatformSDK.getNewWorkState(activity), onNetwork);
		assertEquals("", LuaJavaBridge.popPlatformFunc());
	}

	private int networkState(int type, int subtype, String subtypeName) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
				NetworkInfo.State.CONNECTED);
		info.setSubtype(subtype, subtypeName);
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
		return PlatformSDK.getNewWorkState(activity);
	}

	@Test
	public void networkStateFollowsTypeAndSubtype() {
		assertEquals(5, networkState(ConnectivityManager.TYPE_WIFI, 0, ""));
		assertEquals(3, networkState(ConnectivityManager.TYPE_MOBILE, 13, "LTE"));
		assertEquals(1, networkState(ConnectivityManager.TYPE_MOBILE, 2, "EDGE"));
		assertEquals(2, networkState(ConnectivityManager.TYPE_MOBILE, 8, "HSDPA"));
		assertEquals(2, networkState(ConnectivityManager.TYPE_MOBILE, 0, "WCDMA"));
		assertEquals(6, networkState(ConnectivityManager.TYPE_MOBILE, 0, "NR"));
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals(-1, PlatformSDK.getNewWorkState(activity));
	}
}
