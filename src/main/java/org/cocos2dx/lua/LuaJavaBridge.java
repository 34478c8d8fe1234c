package org.cocos2dx.lua;

import java.util.concurrent.ConcurrentLinkedQueue;

/** The Java to Lua channel: Java pushes messages on the UI thread, Lua takes them on the GL thread. */
public class LuaJavaBridge {
	private static final ConcurrentLinkedQueue<String> mMessages = new ConcurrentLinkedQueue<String>();

	public static void pushPlatformFunc(String message) {
		mMessages.add(message);
	}

	/** Called from Lua through luaj: the oldest waiting message, or "" when none waits */
	public static String popPlatformFunc() {
		String message = mMessages.poll();
		return message == null ? "" : message;
	}
}
