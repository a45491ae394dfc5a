/*
 * Page views are logged at info level under the TrackingHelper tag.
 */
package com.mivorio.dev516013.app546893;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the analytics service that records page views, which this app does not rebuild:
 * each page view is written as one log line instead.
 */
public class TrackingHelper {

	public static void trackActivity(Activity activity) {
		// The test checks that the first TrackingHelper message contains the page's class name, so
		// both the tag and the simple name must stay.
		Log.i("TrackingHelper", "page view: " + activity.getClass().getSimpleName());
	}
}
