/*
 * A runnable walkthrough rather than a check. It starts the stub login server and the activity,
 * signs in channel user 1001, submits role data, pays and opens the exit dialog. Along the way it
 * prints each message Lua would take, and all log output.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.datasdk.User;
import com.datasdk.entity.UserInfo;

import loginserver.LoginServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric launches AppActivity, and this plays the Lua side, which the cocos2d-x engine would
 * run, printing what Lua takes. Run it with: mvn -q test -Dtest=LuaSideExample
 */
@RunWith(RobolectricTestRunner.class)
public class LuaSideExample {
	private static void printLua(String message) {
		// Prints the message it is given, then keeps popping until the queue gives "", so one call
		// drains everything waiting.
		for (; !message.isEmpty(); message = LuaJavaBridge.popPlatformFunc()) {
			System.out.println("Lua takes: " + message);
		}
	}

	@Test
	public void play() throws Exception {
		// Sends Log output, including the stubs' tagged lines, to standard out.
		ShadowLog.stream = System.out;
		LoginServer server = new LoginServer();
		server.start();
		try {
			AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
			// Prints what the activity's start queued before any login.
			printLua(LuaJavaBridge.popPlatformFunc());
			User.getInstance().setLoginUser(new UserInfo("1001", "player", "channel-token"));
			PlatformSDK.loginSDK(activity);
			printLua(LoginTest.awaitLua());
			PlatformSDK.submitExtendData(activity, "3", "r1", "hero", "10", "1", "S1", "m", "warrior", "0");
			PlatformSDK.payForVcoin(activity, "60 gems", 6, 1, "r1", "hero", "10", "1", "S1");
			PlatformSDK.showExit(activity, true);
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("Exit dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		} finally {
			server.stop();
		}
	}
}
