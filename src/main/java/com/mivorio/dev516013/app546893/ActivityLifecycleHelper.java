/*
 * Static lifecycle hooks that do nothing, except setupContentLayout, which removes the content
 * layout's animation.
 */
package com.mivorio.dev516013.app546893;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * App-wide hooks that every page calls from its lifecycle. No page needs more of them yet.
 */
public class ActivityLifecycleHelper {

	/**
	 * NONE, the only animation there is, shows the content at once.
	 */
	public static void setupContentLayout(Activity activity, LinearLayout contentLayout, ContentAnimation animation) {
		// Null replaces any layout animation the layout carried, for example from XML, so its
		// children are laid out with no entrance effect.
		contentLayout.setLayoutAnimation(null);
	}

	public static void onActivityStart(Activity activity) {
	}

	public static void onActivityStop(Activity activity) {
	}

	public static void onActivityPause(Activity activity) {
	}

	public static void onActivityResume(Activity activity) {
	}

	public static void onActivityDestroy(Activity activity) {
	}

	public static void onActivityBackPressed(Activity activity) {
	}
}
