/*
 * Robolectric tests of the login flow. Each test starts the stub login server and the activity,
 * then drains what the activity's start queued for Lua. It then drives PlatformSDK login calls and
 * checks what reaches Lua, the files and preference written from the server's answer, and the
 * dialog and toasts shown. idleUntil and awaitLua poll the main looper with a time limit. After
 * clears the stub's chosen user and stops the server.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.datasdk.User;
import com.datasdk.entity.UserInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import loginserver.LoginServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private final LoginServer server = new LoginServer();
	private AppActivity activity;

	@Before
	public void start() throws Exception {
		server.start();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// The bridge queue is static and outlives each activity, so it is emptied here and later
		// pops see only what the test itself causes.
		while (!LuaJavaBridge.popPlatformFunc().isEmpty()) {}
	}

	@After
	public void stop() {
		// The stub User is a singleton, so a user chosen here would otherwise carry into the next
		// test.
		User.getInstance().setLoginUser(null);
		server.stop();
	}

	/** Runs the main looper, where the login server's answer arrives, until done holds or 10 s pass */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// 100 rounds with a 100 ms sleep give the 10 s limit. On timeout it returns quietly, so
		// the caller's assertion is what fails.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
	}

	static String awaitLua() throws InterruptedException {
		// The one-element array lets the lambda keep the message it popped. Polling stops at the
		// first non-empty one, and after 10 s with nothing queued the result is "".
		String[] message = { "" };
		idleUntil(() -> !(message[0] = LuaJavaBridge.popPlatformFunc()).isEmpty());
		return message[0];
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(activity.getFilesDir(), name).toPath()));
	}

	@Test
	public void sdkLoginGivesLuaTheServersLoginKeyAndStoresAnnouncementAndServers() throws Exception {
		User.getInstance().setLoginUser(new UserInfo("u1", "player", "token1"));
		PlatformSDK.loginSDK(activity);
		// The server builds the login key from the request's accountId, a dash and a UUID without
		// dashes, so channel uid u1 gives "u1-" plus word characters.
		assertTrue(awaitLua().matches("onLogin\\|u1-\\w+"));
		assertEquals("Welcome to server 1", read("annc.json"));
		assertEquals(1, new JSONArray(read("serverList.json")).getJSONObject(0).getInt("id"));
		assertEquals("2", YileUtil.getStringForKey(activity, "anncVersion", "0"));

		// the kept anncVersion goes with the next login, which gets no announcement
		assertTrue(new File(activity.getFilesDir(), "annc.json").delete());
		PlatformSDK.loginSDK(activity);
		assertTrue(awaitLua().startsWith("onLogin|u1-"));
		assertFalse(new File(activity.getFilesDir(), "annc.json").exists());
	}

	@Test
	public void sdkLoginThatTheServerAnswersWithAnErrorPageHidesTheIndicator() throws Exception {
		// The stub is stopped to free port 8701 for a bare HttpServer, and finally restarts it so
		// After can stop it.
		server.stop();
		// a server with no paths answers 404 with an HTML page
		HttpServer errorPages = HttpServer.create(new InetSocketAddress("127.0.0.1", LoginServer.PORT), 0);
		errorPages.start();
		try {
			User.getInstance().setLoginUser(new UserInfo("u1", "player", "token1"));
			PlatformSDK.loginSDK(activity);
			Dialog indicator = ShadowDialog.getLatestDialog();
			// The indicator is already up when loginSDK returns, before any answer arrives.
			assertTrue(indicator.isShowing());
			idleUntil(() -> !indicator.isShowing());
			assertFalse(indicator.isShowing());
			assertEquals("", LuaJavaBridge.popPlatformFunc());
		} finally {
			errorPages.stop(0);
			server.start();
		}
	}

	@Test
	public void testLoginGivesLuaTheLoginKeyAndAnEmptyPasswordOnlyAToast() throws Exception {
		PlatformSDK.testLogin(activity, "tester", "secret");
		assertTrue(awaitLua().startsWith("onLogin|tester-"));

		// An empty password is sent as an empty token, which the server answers with code 1 and
		// "token is empty". The player sees that as a toast, and nothing reaches Lua.
		PlatformSDK.testLogin(activity, "tester", "");
		idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("token is empty", ShadowToast.getTextOfLatestToast());
		assertEquals("", LuaJavaBridge.popPlatformFunc());
	}

	@Test
	public void loginWithNoChannelUserIsACancelAndReachesNoLua() {
		// With no chosen user the stub answers onCancel, so no request is made and no dialog is
		// shown.
		PlatformSDK.loginSDK(activity);
		assertNull("no login request", ShadowDialog.getLatestDialog());
		assertEquals("", LuaJavaBridge.popPlatformFunc());
	}

	@Test
	public void reloginAndChannelSwitchTellLuaTheAccountChanged() {
		// All three messages are queued before reloginSDK returns, in this order, so plain pops
		// work without idling.
		PlatformSDK.reloginSDK(activity);
		assertEquals("onChangeAccount|true", LuaJavaBridge.popPlatformFunc());
		assertEquals("onLogout|true", LuaJavaBridge.popPlatformFunc());
		assertEquals("onChangeAccount|true", LuaJavaBridge.popPlatformFunc());

		User.getInstance().switchAccount(new UserInfo("u2", "other", "token2"));
		assertEquals("onLogout|true", LuaJavaBridge.popPlatformFunc());
		assertEquals("onChangeAccount|true", LuaJavaBridge.popPlatformFunc());
		assertEquals("", LuaJavaBridge.popPlatformFunc());
	}
}
