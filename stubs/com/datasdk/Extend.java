/* Stand-in for the channel SDK's channel info: one fixed channel type. */
package com.datasdk;

public class Extend {
	private static final Extend mInstance = new Extend();

	public static Extend getInstance() {
		return mInstance;
	}

	public int getChannelType() {
		return 12;
	}
}
