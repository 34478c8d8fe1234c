/*
 * Bridges the Lua game layer to a channel login and payment SDK, to the TDGA analytics calls and
 * to the game's own login server. Static methods called for Lua start SDK actions. The notifiers
 * registered in initQkNotifiers receive the SDK results and answer Lua by pushing pipe-delimited
 * strings such as "onLogin|key" through LuaJavaBridge.pushPlatformFunc. The static fields are
 * shared state: mActivity must be set before the SDK calls that use it, mUid tracks the logged-in
 * channel user, and the role fields and mOrderId carry values from role reports and purchase
 * requests into later calls. A successful SDK login leads into onLogin, which authenticates with
 * the server over HTTP and saves the returned announcement and server list to private files.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.datasdk.DataSdk;
import com.datasdk.Extend;
import com.datasdk.Payment;
import com.datasdk.Sdk;
import com.datasdk.User;
import com.datasdk.entity.GameRoleInfo;
import com.datasdk.entity.OrderInfo;
import com.datasdk.entity.UserInfo;
import com.datasdk.notifier.ExitNotifier;
import com.datasdk.notifier.InitNotifier;
import com.datasdk.notifier.LoginNotifier;
import com.datasdk.notifier.LogoutNotifier;
import com.datasdk.notifier.PayNotifier;
import com.datasdk.notifier.SwitchAccountNotifier;
import com.jianwan.zhws.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the class keeps one login, role and order state for the whole
 * process.
 */
public class PlatformSDK {
	/**
	 * Codes returned by getNewWorkState and sent to Lua as "onNetwork|<code>"; 4 is not used, and
	 * -1 means no connection.
	 */
	public static final int NETWORK_2G = 1;
	public static final int NETWORK_3G = 2;
	public static final int NETWORK_4G = 3;
	public static final int NETWORK_OTHER = 6;
	public static final int NETWORK_WIFI = 5;
	/**
	 * Channel user key of the form channelType_uid, e.g. channel type 12 and UID "abc" give
	 * "12_abc"; it is set on login or account switch and cleared to null on cancel, failure or
	 * logout.
	 */
	private static String mUid;
	private static String TAG = "Legend";
	/**
	 * Only read by showExit; while it is false, every exit request goes to the SDK.
	 */
	private static boolean mShowExit = false;
	private static String mRoleId = null;
	private static String mRoleName = null;
	private static String mRoleLevel = null;
	/**
	 * Starts as an empty string rather than null, so payForVcoin passes "" as the VIP level if no
	 * role report has run yet.
	 */
	private static String mRoleVip = "";
	private static String mZoneId = null;
	private static String mZoneName = null;
	/**
	 * UUID of the most recent purchase request, kept so paySuccess can report the charge after
	 * payForVcoin returns; each purchase overwrites it.
	 */
	private static String mOrderId = null;
	/**
	 * Activity used by the SDK calls and the exit dialog; initSDK, loginSDK and reloginSDK set it,
	 * and it must be set before payForVcoin, submitExtendData or showExit run.
	 */
	static Activity mActivity = null;

	/** Sends platform and device info to Lua */
	public static void initToLua(Activity sActivity) {
		Log.e(TAG, "Lua\u9352\u6fc6\ue750\u9356\u6827\u756c\u93b4\ufffd");
		// platform_id must hold a decimal integer, otherwise Integer.parseInt below throws
		// NumberFormatException.
		String sku = sActivity.getString(R.string.app_sku);
		String platform = sActivity.getString(R.string.platform_name);
		String platformid = sActivity.getString(R.string.platform_id);
		// 9999 means the platform id is read from the manifest meta-data
		if (Integer.parseInt(platformid) == 9999) {
			try {
				// Without GET_META_DATA, info.metaData is null.
				ApplicationInfo info = sActivity.getPackageManager().getApplicationInfo(sActivity.getPackageName(),
						PackageManager.GET_META_DATA);
				// getString returns null if the manifest has no platform_id entry; a missing
				// package is only logged, which leaves platformid as "9999".
				platformid = info.metaData.getString("platform_id");
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
		}
		String deviceOs = Build.VERSION.RELEASE;
		String deviceVender = Build.MANUFACTURER;
		// deviceId is sent as a fixed value here, while onLogin sends YileUtil.getUUID.
		String deviceId = "test";
		String deviceType = Build.MODEL;
		String centerUrl = sActivity.getString(R.string.userlogin_url);
		// Fields are joined by '|' without escaping, e.g.
		// "onInit|<platform>|<platformid>|<sku>|...". The position of each field is its only
		// label, so any field containing '|' would shift the fields after it.
		LuaJavaBridge.pushPlatformFunc("onInit|" + platform + "|" + platformid + "|" + sku + "|" + deviceOs + "|"
				+ deviceVender + "|" + deviceId + "|" + deviceType + "|" + centerUrl);
		// Reports the current connection right after init, e.g. "onNetwork|5" on Wi-Fi or
		// "onNetwork|-1" when offline.
		LuaJavaBridge.pushPlatformFunc("onNetwork|" + getNewWorkState(sActivity));
	}

	/**
	 * Stores the activity and registers all result notifiers, and only then initialises the SDK
	 * and forwards onCreate, so results from init onward find a handler.
	 */
	public static void initSDK(Activity sActivity) {
		mActivity = sActivity;
		initQkNotifiers();
		Sdk.getInstance().init(mActivity, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
		Sdk.getInstance().onCreate(mActivity);
	}

	/**
	 * Registers one notifier per SDK event through a chained builder on DataSdk; the callbacks
	 * reach the game only through the static fields and LuaJavaBridge.
	 */
	public static void initQkNotifiers() {
		DataSdk.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				Log.d(PlatformSDK.TAG, "SDK\u521d\u59cb\u5316\u6210\u529f");
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.d(PlatformSDK.TAG, "SDK\u521d\u59cb\u5316\u5931\u8d25:" + message);
			}
		}).setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				String loginRet = "\u767b\u5f55\u6210\u529f\nuid = " + userInfo.getUID() + "\nuserName = "
						+ userInfo.getUserName() + "\nchannelId = "
						+ Extend.getInstance().getChannelType();
				// Both branches assign the same expression, so after this block mUid always equals
				// the current channelType_uid.
				if (TextUtils.isEmpty(PlatformSDK.mUid)) {
					PlatformSDK.mUid = Extend.getInstance().getChannelType() + "_" + userInfo.getUID();
				} else if (!PlatformSDK.mUid.equals(Extend.getInstance().getChannelType() + "_" + userInfo.getUID())) {
					PlatformSDK.mUid = Extend.getInstance().getChannelType() + "_" + userInfo.getUID();
				}
				// Hands the raw UID, the token and the channel type as text to onLogin, which
				// authenticates with the game server and may later push "onLogin|<key>".
				PlatformSDK.onLogin(userInfo.getUID(), userInfo.getToken(),
						String.valueOf(Extend.getInstance().getChannelType()));
				Log.d(PlatformSDK.TAG, loginRet);
			}

			@Override
			public void onCancel() {
				// A cancelled or failed login forgets the user, so the next success rebuilds mUid
				// from scratch.
				PlatformSDK.mUid = null;
				Log.d(PlatformSDK.TAG, "\u53d6\u6d88\u767b\u9646");
			}

			@Override
			public void onFailed(String message, String trace) {
				PlatformSDK.mUid = null;
				Log.d(PlatformSDK.TAG, "\u767b\u9646\u5931\u8d25:" + message);
			}
		}).setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				// Clears the user, then tells Lua onLogout and onChangeAccount, in that order.
				PlatformSDK.mUid = null;
				Log.d(PlatformSDK.TAG, "\u6ce8\u9500\u6210\u529f");
				LuaJavaBridge.pushPlatformFunc("onLogout|true");
				LuaJavaBridge.pushPlatformFunc("onChangeAccount|true");
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.d(PlatformSDK.TAG, "\u6ce8\u9500\u5931\u8d25:" + message);
			}
		}).setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				// Clears the previous user first, so the check below always takes the first branch
				// and stores the new channelType_uid.
				PlatformSDK.mUid = null;
				String loginRet = "\u767b\u5f55\u6210\u529f\nuid = " + userInfo.getUID() + "\nuserName = "
						+ userInfo.getUserName() + "\ntoken = " + userInfo.getToken() + "\nchannelId = "
						+ Extend.getInstance().getChannelType();
				if (TextUtils.isEmpty(PlatformSDK.mUid)) {
					PlatformSDK.mUid = Extend.getInstance().getChannelType() + "_" + userInfo.getUID();
				} else if (!PlatformSDK.mUid.equals(Extend.getInstance().getChannelType() + "_" + userInfo.getUID())) {
					PlatformSDK.mUid = Extend.getInstance().getChannelType() + "_" + userInfo.getUID();
				}
				// A switch does not call onLogin here; Lua gets the same two messages as after a
				// logout.
				LuaJavaBridge.pushPlatformFunc("onLogout|true");
				LuaJavaBridge.pushPlatformFunc("onChangeAccount|true");
			}

			@Override
			public void onCancel() {}

			@Override
			public void onFailed(String message, String trace) {}
		}).setExitNotifier(new ExitNotifier() {
			@Override
			public void onSDKExit() {
				// Finishes the activity, then ends the whole process with status 0, so no code
				// after this runs.
				PlatformSDK.mActivity.finish();
				System.exit(0);
			}

			/** The channel has no exit dialog of its own, so show a confirmation */
			@Override
			public void onNoExiterProvide() {
				// The dialog uses mActivity as its context, so mActivity must hold a live activity
				// when the exit is requested.
				AlertDialog.Builder builder = new AlertDialog.Builder(PlatformSDK.mActivity);
				builder.setTitle("\u6e38\u620f\u9000\u51fa\u786e\u8ba4");
				builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming exits the same way as onSDKExit; the negative button's
						// handler is empty, so cancelling only dismisses the dialog.
						PlatformSDK.mActivity.finish();
						System.exit(0);
					}
				});
				builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {}
				});
				builder.create().show();
			}
		}).setPayNotifier(new PayNotifier() {
			@Override
			public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {
				Log.d(PlatformSDK.TAG, "\u5145\u503c\u6210\u529f");
				// cpOrderId is the UUID made in payForVcoin, the same id already passed to
				// onChargeRequest.
				TDGAVirtualCurrency.onChargeSuccess(cpOrderId);
			}

			@Override
			public void onFailed(String cpOrderId, String message, String trace) {
				Log.d(PlatformSDK.TAG, "\u5145\u503c\u5931\u8d25");
			}

			@Override
			public void onCancel(String cpOrderId) {
				Log.d(PlatformSDK.TAG, "\u5145\u503c\u53d6\u6d88");
			}
		});
	}

	public static void loginSDK(Activity sActivity) {
		// The login result arrives through the LoginNotifier, not as a return value.
		mActivity = sActivity;
		User.getInstance().login(mActivity);
	}

	public static void reloginSDK(Activity sActivity) {
		// Lua hears about the change before the logout starts; a successful logout then sends
		// onLogout and onChangeAccount again through the LogoutNotifier.
		LuaJavaBridge.pushPlatformFunc("onChangeAccount|true");
		mActivity = sActivity;
		User.getInstance().logout(mActivity);
		Log.d(TAG, "\u51c6\u5907\u6ce8\u9500");
	}

	public static void paySuccess(Activity sActivity) {
		// With no purchase made yet, mOrderId is null and nothing is reported.
		if (mOrderId != null) {
			TDGAVirtualCurrency.onChargeSuccess(mOrderId);
		}
	}

	public static void payForVcoin(Activity sActivity, String goodname, int price, int rechargeId, String roleId,
			String roleName, String roleLevel, String zoneId, String zoneName) {
		// extras passed through to the server: roleId:zoneId:rechargeId
		String ext = roleId + ":" + zoneId + ":" + rechargeId;
		// A random UUID serves as the game-side order id; it is stored in mOrderId and reused for
		// the analytics request below.
		String orderid = UUID.randomUUID().toString();
		mOrderId = orderid;
		OrderInfo orderInfo = new OrderInfo();
		// price goes to the SDK as the amount for a single item, and rechargeId doubles as the
		// goods id.
		orderInfo.setAmount(price);
		orderInfo.setCpOrderID(orderid);
		orderInfo.setCount(1);
		orderInfo.setExtrasParams(ext);
		orderInfo.setGoodsID(String.valueOf(rechargeId));
		orderInfo.setGoodsName(goodname);
		// Role data comes from the arguments, except the VIP level, which is the last value cached
		// by submitExtendData.
		GameRoleInfo roleInfo = new GameRoleInfo();
		roleInfo.setServerID(zoneId);
		roleInfo.setServerName(zoneName);
		roleInfo.setGameRoleName(roleName);
		roleInfo.setGameRoleLevel(roleLevel);
		roleInfo.setGameRoleID(roleId);
		roleInfo.setVipLevel(mRoleVip);
		roleInfo.setGameBalance("0");
		roleInfo.setPartyName("\u65e0\u5e2e\u6d3e");
		roleInfo.setRoleCreateTime("1473141432");
		// Uses mActivity rather than sActivity, so initSDK or loginSDK must have run first; the
		// pay result arrives later through the PayNotifier.
		Payment.getInstance().pay(mActivity, orderInfo, roleInfo);
		// Records the charge request under the same order id that onChargeSuccess later reports.
		TDGAVirtualCurrency.onChargeRequest(mOrderId, String.valueOf(rechargeId), price, "USD", 0.0, "GooglePlay");
	}

	/** subtype: "2" create role, "3" enter game, "4" role info changed */
	public static void submitExtendData(Activity sActivity, String subtype, String roleId, String roleName,
			String roleLevel, String zoneId, String zoneName, String roleGender, String roleJob, String roleVip) {
		// The cache is updated for every subtype, including one that matches none of the branches
		// below.
		mRoleId = roleId;
		mRoleName = roleName;
		mRoleLevel = roleLevel;
		mZoneId = zoneId;
		mZoneName = zoneName;
		mRoleVip = roleVip;
		GameRoleInfo roleInfo = new GameRoleInfo();
		roleInfo.setServerID(mZoneId);
		roleInfo.setServerName(mZoneName);
		roleInfo.setGameRoleName(mRoleName);
		roleInfo.setGameRoleLevel(mRoleLevel);
		roleInfo.setGameRoleID(mRoleId);
		Log.e(TAG, "---mRoleVip is:--->" + mRoleVip);
		roleInfo.setVipLevel(roleVip);
		roleInfo.setGameBalance("0");
		roleInfo.setPartyName("\u65e0\u5e2e\u6d3e");
		// Creation time in whole seconds, e.g. 5,000 ms gives "5".
		roleInfo.setRoleCreateTime(String.valueOf(System.currentTimeMillis() / 1000L));
		// subtype must not be null, because equals is called on it. The three branches differ in
		// the two boolean flags passed to setGameRoleInfo.
		if (subtype.equals("3")) {
			Log.e(TAG, "---onEnterGame is:--->" + subtype);
			User.getInstance().setGameRoleInfo(mActivity, roleInfo, false, false);
			// Entering the game registers the role id as the analytics account.
			TDGAAccount account = TDGAAccount.setAccount(mRoleId);
			account.setAccountType(TDGAAccount.AccountType.REGISTERED);
		} else if (subtype.equals("4")) {
			Log.e(TAG, "---onRoleInfoChange is:--->" + subtype);
			User.getInstance().setGameRoleInfo(mActivity, roleInfo, false, true);
			TDGAAccount account = TDGAAccount.setAccount(mRoleId);
			account.setAccountType(TDGAAccount.AccountType.REGISTERED);
			// mRoleLevel must be a decimal integer string here, otherwise Integer.valueOf throws
			// NumberFormatException.
			account.setLevel(Integer.valueOf(mRoleLevel));
			account.setGameServer(zoneId);
		} else if (subtype.equals("2")) {
			Log.e(TAG, "---CreateRole is:--->" + subtype);
			// Creating a role only informs the SDK; no analytics account is set.
			User.getInstance().setGameRoleInfo(mActivity, roleInfo, true, false);
		}
	}

	/**
	 * Accepts the call and does nothing.
	 */
	public static void switchToolBar(Activity sActivity, boolean isShow) {}

	public static void showAlert(Activity sActivity, String msg, int time) {
		YileUtil.showToast(sActivity, msg, time);
	}

	public static void showExit(Activity sActivity, boolean isingame) {
		// The SDK answers through the ExitNotifier, which either quits directly or shows the
		// confirmation dialog.
		if (!mShowExit) {
			Sdk.getInstance().exit(mActivity);
		}
	}

	/** Authenticates the SDK login against the login server and stores announcement and server list */
	public static void onLogin(String id, String token, String channel_code) {
		// Takes its activity from AppActivity.instance, because the LoginNotifier calls this
		// method without one.
		Activity sActivity = AppActivity.instance;
		try {
			JSONObject params = new JSONObject();
			params.put("deviceOs", Build.VERSION.RELEASE);
			params.put("deviceVender", Build.MANUFACTURER);
			params.put("deviceId", YileUtil.getUUID(sActivity));
			params.put("deviceType", Build.MODEL);
			params.put("token", token);
			params.put("accountId", id);
			params.put("channel_code", channel_code);
			params.put("sku", sActivity.getString(R.string.app_sku));
			// Both versions default to "0" when nothing is stored; the response handling below
			// updates only anncVersion.
			params.put("serverVersion", YileUtil.getStringForKey(sActivity, "serverVersion", "0"));
			params.put("anncVersion", YileUtil.getStringForKey(sActivity, "anncVersion", "0"));
			params.put("dist", sActivity.getString(R.string.platform_id));
			params.put("versionCode", sActivity.getString(R.string.game_version_code));
			params.put("version", sActivity.getString(R.string.game_version));
			params.put("centerurl", sActivity.getString(R.string.userlogin_url));
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.addHeader("Content-Type", "application/json");
			// The indicator is shown before the request and hidden in onSuccess, onFailure and
			// onFinish.
			YileUtil.showActivityIndicator(sActivity, "\u6b63\u5728\u767b\u9646...");
			Log.d(TAG, sActivity.getString(R.string.userlogin_url));
			// The suffix is appended to the resource directly, with no separator added.
			String centerUrl = sActivity.getString(R.string.userlogin_url) + "playerAuthDataSdk";
			asyncHttpClient.post(sActivity, centerUrl, new StringEntity(params.toString()), "application/json",
					new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					YileUtil.hideActivityIndicator(sActivity);
					Log.d(PlatformSDK.TAG, response.toString());
					try {
						// A code of 0 means success, and any other code shows the server's message
						// as a long toast; a missing code throws JSONException, which is only
						// printed.
						if (response.getInt("code") == 0) {
							JSONObject data = response.optJSONObject("data");
							YileUtil.getStringForKey(sActivity, "anncVersion", "0");
							// Each section is optional. A section that is present replaces the
							// stored copy, and an absent one leaves the previous file in place.
							if (!data.isNull("anncInfo")) {
								JSONObject anncInfo = data.optJSONObject("anncInfo");
								String anncVersion = anncInfo.optString("version");
								String annc = anncInfo.optString("annc");
								// The version is saved before the file is written, so if the write
								// fails the stored version has already changed.
								YileUtil.setStringForKey(sActivity, "anncVersion", anncVersion);
								// MODE_PRIVATE without MODE_APPEND: each login replaces the whole file.
								FileOutputStream fout = sActivity.openFileOutput("annc.json", Context.MODE_PRIVATE);
								// getBytes uses the default charset, which is UTF-8 on Android.
								fout.write(annc.getBytes());
								fout.close();
							}
							if (!data.isNull("serverInfo")) {
								JSONObject serverInfo = data.optJSONObject("serverInfo");
								serverInfo.optString("version");
								// Only the servers array is saved, as its JSON text.
								JSONArray servers = serverInfo.optJSONArray("servers");
								Log.e(PlatformSDK.TAG, servers.toString());
								FileOutputStream fout = sActivity.openFileOutput("serverList.json",
										Context.MODE_PRIVATE);
								fout.write(servers.toString().getBytes());
								fout.close();
							}
							String loginKey = data.optJSONObject("player").optString("loginKey");
							// An empty loginKey sends nothing to Lua.
							if (loginKey.length() > 0) {
								LuaJavaBridge.pushPlatformFunc("onLogin|" + loginKey);
							}
						} else {
							Toast.makeText(sActivity, response.getString("message"), Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e1) {
						// JSON and file errors are only printed, so Lua gets no onLogin message in
						// those cases.
						e1.printStackTrace();
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, throwable, errorResponse);
					YileUtil.hideActivityIndicator(sActivity);
					// A network or HTTP failure is only logged; nothing is pushed to Lua.
					Log.d(PlatformSDK.TAG, "failure" + statusCode);
				}

				// Answers that are not a JSON object reach other overloads, so the indicator is
				// also hidden when the request finishes, whatever the answer.
				@Override
				public void onFinish() {
					YileUtil.hideActivityIndicator(sActivity);
				}
			});
		} catch (JSONException e) {
			// A JSON build error or an unsupported encoding stops the method before any request is
			// sent.
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works like onLogin, but posts account and password to "playerAuthTest2", sends no
	 * channel_code, does not show the indicator and has no onFinish handler.
	 */
	public static void testLogin(Activity sActivity, String account, String password) {
		try {
			JSONObject params = new JSONObject();
			params.put("deviceOs", Build.VERSION.RELEASE);
			params.put("deviceVender", Build.MANUFACTURER);
			params.put("deviceId", YileUtil.getUUID(sActivity));
			params.put("deviceType", Build.MODEL);
			params.put("token", password);
			params.put("accountId", account);
			params.put("sku", sActivity.getString(R.string.app_sku));
			params.put("serverVersion", YileUtil.getStringForKey(sActivity, "serverVersion", "0"));
			params.put("anncVersion", YileUtil.getStringForKey(sActivity, "anncVersion", "0"));
			params.put("dist", sActivity.getString(R.string.platform_id));
			params.put("versionCode", sActivity.getString(R.string.game_version_code));
			params.put("version", sActivity.getString(R.string.game_version));
			params.put("centerurl", sActivity.getString(R.string.userlogin_url));
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.addHeader("Content-Type", "application/json");
			Log.d(TAG, sActivity.getString(R.string.userlogin_url));
			String centerUrl = sActivity.getString(R.string.userlogin_url) + "playerAuthTest2";
			asyncHttpClient.post(sActivity, centerUrl, new StringEntity(params.toString()), "application/json",
					new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					YileUtil.hideActivityIndicator(sActivity);
					Log.d(PlatformSDK.TAG, response.toString());
					try {
						// Handles the response as onLogin does: it writes annc.json and
						// serverList.json and pushes "onLogin|<key>".
						if (response.getInt("code") == 0) {
							JSONObject data = response.optJSONObject("data");
							YileUtil.getStringForKey(sActivity, "anncVersion", "0");
							if (!data.isNull("anncInfo")) {
								JSONObject anncInfo = data.optJSONObject("anncInfo");
								String anncVersion = anncInfo.optString("version");
								String annc = anncInfo.optString("annc");
								YileUtil.setStringForKey(sActivity, "anncVersion", anncVersion);
								FileOutputStream fout = sActivity.openFileOutput("annc.json", Context.MODE_PRIVATE);
								fout.write(annc.getBytes());
								fout.close();
							}
							if (!data.isNull("serverInfo")) {
								JSONObject serverInfo = data.optJSONObject("serverInfo");
								serverInfo.optString("version");
								JSONArray servers = serverInfo.optJSONArray("servers");
								Log.e(PlatformSDK.TAG, servers.toString());
								FileOutputStream fout = sActivity.openFileOutput("serverList.json",
										Context.MODE_PRIVATE);
								fout.write(servers.toString().getBytes());
								fout.close();
							}
							String loginKey = data.optJSONObject("player").optString("loginKey");
							if (loginKey.length() > 0) {
								LuaJavaBridge.pushPlatformFunc("onLogin|" + loginKey);
							}
						} else {
							Toast.makeText(sActivity, response.getString("message"), Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, throwable, errorResponse);
					YileUtil.hideActivityIndicator(sActivity);
					Log.d(PlatformSDK.TAG, "failure" + statusCode);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/** Returns one of the NETWORK_* values, or -1 when not connected */
	public static int getNewWorkState(Activity activity) {
		// A missing or disconnected network leaves the result at -1.
		ConnectivityManager connectivityManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		int netType = -1;
		if (networkInfo != null && networkInfo.isConnected()) {
			// Wi-Fi maps to 5 and mobile is sorted by subtype; any other connected type stays -1.
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				netType = NETWORK_WIFI;
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				String subTypeName = networkInfo.getSubtypeName();
				Log.e("cocos2d-x", "Network getSubtypeName : " + subTypeName);
				int networkType = networkInfo.getSubtype();
				// The cases group the codes from getSubtype() into 2G, 3G and 4G buckets, e.g.
				// subtype 13 returns NETWORK_4G (3).
				switch (networkType) {
					case 1:
					case 2:
					case 4:
					case 7:
					case 11:
						netType = NETWORK_2G;
						break;
					case 3:
					case 5:
					case 6:
					case 8:
					case 9:
					case 10:
					case 12:
					case 14:
					case 15:
						netType = NETWORK_3G;
						break;
					case 13:
						netType = NETWORK_4G;
						break;
					default:
						// An unlisted subtype falls back to its name: "TD-SCDMA", "WCDMA" or
						// "CDMA2000", in any letter case, counts as 3G, and anything else as
						// NETWORK_OTHER (6).
						if (!subTypeName.equalsIgnoreCase("TD-SCDMA") && !subTypeName.equalsIgnoreCase("WCDMA")
								&& !subTypeName.equalsIgnoreCase("CDMA2000")) {
							netType = NETWORK_OTHER;
							break;
						}
						netType = NETWORK_3G;
						break;
				}
				Log.e("cocos2d-x", "Network getSubtype : " + networkType);
			}
		}
		Log.e("cocos2d-x", "netType == : " + netType);
		return netType;
	}
}
