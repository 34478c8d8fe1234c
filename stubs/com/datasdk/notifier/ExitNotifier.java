/* Stand-in for the channel SDK's exit callbacks. */
package com.datasdk.notifier;

public interface ExitNotifier {
	void onSDKExit();

	/** The channel has no exit dialog: the game shows its own */
	void onNoExiterProvide();
}
