/*
 * Robolectric tests of PlatformSDK's calls from Lua, checked through what they leave behind. That
 * means messages on LuaJavaBridge, log lines under the DataSdk, TalkingData and Legend tags,
 * toasts and dialogs. Each test drains the static queue, launches AppActivity and keeps the two
 * messages its start queues. The stub Payment and PlatformSDK's mOrderId are static state, so the
 * pay tests reset them.
 */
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
import android.os.Looper;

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
		// Draining before launch drops whatever earlier tests left in the static queue.
		while (!LuaJavaBridge.popPlatformFunc().isEmpty()) {}
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// The start queues onInit first and onNetwork second, so these two pops depend on that
		// order.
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
		// Pipe-separated fields in a fixed order, ending with the base URL on port 8701 where
		// LoginServer listens.
		assertEquals("onInit|datasdk|1001|zhws|" + Build.VERSION.RELEASE + "|" + Build.MANUFACTURER + "|test|"
				+ Build.MODEL + "|http://127.0.0.1:8701/", onInit);
		assertEquals("onNetwork|" + PlatformSDK.getNewWorkState(activity), onNetwork);
		assertEquals("", LuaJavaBridge.popPlatformFunc());
	}

	private int networkState(int type, int subtype, String subtypeName) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
				NetworkInfo.State.CONNECTED);
		// Both the subtype number and its name are set, since the state is read from either. WCDMA
		// and NR below use subtype 0 and are told apart by name alone.
		info.setSubtype(subtype, subtypeName);
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
		return PlatformSDK.getNewWorkState(activity);
	}

	@Test
	public void networkStateFollowsTypeAndSubtype() {
		// Worked mapping: wifi gives 5, LTE (13) gives 3, EDGE (2) gives 1, HSDPA (8) or WCDMA
		// gives 2, NR gives 6, and no active network gives -1.
		assertEquals(5, networkState(ConnectivityManager.TYPE_WIFI, 0, ""));
		assertEquals(3, networkState(ConnectivityManager.TYPE_MOBILE, 13, "LTE"));
		assertEquals(1, networkState(ConnectivityManager.TYPE_MOBILE, 2, "EDGE"));
		assertEquals(2, networkState(ConnectivityManager.TYPE_MOBILE, 8, "HSDPA"));
		assertEquals(2, networkState(ConnectivityManager.TYPE_MOBILE, 0, "WCDMA"));
		assertEquals(6, networkState(ConnectivityManager.TYPE_MOBILE, 0, "NR"));
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals(-1, PlatformSDK.getNewWorkState(activity));
	}

	@Test
	public void payForVcoinSendsTheOrderAndRecordsTheChargeOnlyWhenPaid() {
		// Role data is submitted first so the order's role carries vip3.
		PlatformSDK.submitExtendData(activity, "3", "r1", "hero", "9", "z1", "zone", "m", "war", "vip3");
		PlatformSDK.payForVcoin(activity, "gems", 60, 7, "r1", "hero", "9", "z1", "zone");
		// Index 2 counts the init and setGameRoleInfo lines before it. The cpOrderID is a
		// 36-character UUID, count is 1, and the extras join role id, server id and goods id, here
		// r1:z1:7.
		Matcher order = Pattern.compile("pay order\\{amount=60, cpOrderID=([-0-9a-f]{36}), count=1, extras=r1:z1:7, "
				+ "goodsID=7, goodsName=gems\\} role\\{.*vip=vip3.*").matcher(logs("DataSdk").get(2));
		assertTrue(order.matches());
		String orderId = order.group(1);
		// The analytics charge is requested under the same order id before any payment answer, as
		// 60.0 USD through GooglePlay.
		assertTrue(logs("TalkingData").contains("onChargeRequest " + orderId
				+ " iapId=7 amount=60.0 USD virtual=0.0 paymentType=GooglePlay"));
		// The stub posts its answer to the main looper, so the cancel only runs here.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("Legend").contains("\u5145\u503c\u53d6\u6d88"));
		assertFalse(logs("TalkingData").contains("onChargeSuccess " + orderId));

		// The stub reads the flag when pay is called, so it is reset right after in finally and
		// later tests pay unpaid again.
		Payment.getInstance().setPaid(true);
		try {
			PlatformSDK.payForVcoin(activity, "gems", 60, 7, "r1", "hero", "9", "z1", "zone");
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			Payment.getInstance().setPaid(false);
		}
		String paidLine = logs("DataSdk").get(3);
		// Each payForVcoin makes a new order id. Index 3 is the second pay line, and the substring
		// keeps the 36 characters after the prefix.
		String paidId = paidLine.substring("pay order{amount=60, cpOrderID=".length()).substring(0, 36);
		assertFalse(paidId.equals(orderId));
		// The success is recorded against the paid order's id, which the stub logs only because a
		// charge was requested under it.
		assertEquals("onChargeSuccess " + paidId, logs("TalkingData").get(logs("TalkingData").size() - 1));
	}

	@Test
	public void paySuccessRecordsTheLatestOrderAndNothingBeforeAny() throws Exception {
		// Reflection clears the private static mOrderId, which earlier tests in the same JVM may
		// have set.
		java.lang.reflect.Field latestOrder = PlatformSDK.class.getDeclaredField("mOrderId");
		latestOrder.setAccessible(true);
		latestOrder.set(null, null);
		PlatformSDK.paySuccess(activity);
		assertTrue(logs("TalkingData").isEmpty());

		PlatformSDK.payForVcoin(activity, "gems", 6, 1, "r1", "hero", "9", "z1", "zone");
		PlatformSDK.paySuccess(activity);
		// Index 0 is the onChargeRequest line from payForVcoin. paySuccess then reports the order
		// id kept by that latest payment.
		assertEquals("onChargeSuccess " + latestOrder.get(null), logs("TalkingData").get(1));
	}

	@Test
	public void roleDataGoesToTheChannelWithFlagsAndToAnalyticsOnEnterAndChange() {
		// Type "2" marks a new role for the channel and sends nothing to analytics.
		PlatformSDK.submitExtendData(activity, "2", "r1", "hero", "1", "z1", "zone", "m", "war", "0");
		assertTrue(logs("DataSdk").get(1).matches("setGameRoleInfo role\\{serverID=z1, serverName=zone, "
				+ "roleName=hero, roleLevel=1, roleID=r1, vip=0, .*\\} createRole=true roleChange=false"));
		assertTrue(logs("TalkingData").isEmpty());

		// Type "3" clears both flags and registers account r1 with analytics.
		PlatformSDK.submitExtendData(activity, "3", "r1", "hero", "1", "z1", "zone", "m", "war", "0");
		assertTrue(logs("DataSdk").get(2).endsWith("createRole=false roleChange=false"));
		assertEquals(List.of("setAccount r1", "account r1 type=REGISTERED"), logs("TalkingData"));

		// Type "4" sets roleChange and sends the new level 12 and server z2 to analytics.
		PlatformSDK.submitExtendData(activity, "4", "r1", "hero", "12", "z2", "zone", "m", "war", "0");
		assertTrue(logs("DataSdk").get(3).endsWith("createRole=false roleChange=true"));
		assertEquals(List.of("setAccount r1", "account r1 type=REGISTERED", "account r1 level=12",
				"account r1 gameServer=z2"), logs("TalkingData").subList(2, 6));

		// Type "1" is ignored by both: the counts stay at 4 and 6.
		PlatformSDK.submitExtendData(activity, "1", "r1", "hero", "12", "z2", "zone", "m", "war", "0");
		assertEquals(4, logs("DataSdk").size());
		assertEquals(6, logs("TalkingData").size());
	}

	@Test
	public void showAlertToastsTheMessage() {
		PlatformSDK.showAlert(activity, "hello", 0);
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showExitAsksForConfirmationAndCancelKeepsTheGame() {
		// The stub channel offers no exit dialog, so the dialog checked here is the game's own.
		PlatformSDK.showExit(activity, true);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("\u6e38\u620f\u9000\u51fa\u786e\u8ba4", shadowOf(dialog).getTitle());
		assertEquals("\u786e\u5b9a", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		// Cancel only closes the dialog; the activity keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}
}
