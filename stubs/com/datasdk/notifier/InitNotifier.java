/* Stand-in for the channel SDK's init callbacks. */
package com.datasdk.notifier;

public interface InitNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
