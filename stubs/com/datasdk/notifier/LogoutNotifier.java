/* Stand-in for the channel SDK's logout callbacks. */
package com.datasdk.notifier;

public interface LogoutNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
