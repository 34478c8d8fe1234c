/* Stand-in for the channel SDK's signed-in user. */
package com.datasdk.entity;

public class UserInfo {
	private final String mUid;
	private final String mUserName;
	private final String mToken;

	public UserInfo(String uid, String userName, String token) {
		mUid = uid;
		mUserName = userName;
		mToken = token;
	}

	public String getUID() {
		return mUid;
	}

	public String getUserName() {
		return mUserName;
	}

	public String getToken() {
		return mToken;
	}
}
