package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;

/** The game's launcher activity. The cocos2d-x engine it would host is not part of this project. */
public class AppActivity extends Activity {
	static AppActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		PlatformSDK.initSDK(this);
		PlatformSDK.initToLua(this);
	}
}
