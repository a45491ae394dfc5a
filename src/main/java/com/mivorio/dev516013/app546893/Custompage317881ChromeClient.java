/*
 * Geolocation prompts from one page's WebView are answered for their origin with the activity's
 * current flag.
 */
package com.mivorio.dev516013.app546893;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * Answers a page's geolocation prompt from the activity's geolocationEnabled, without remembering it.
 */
public class Custompage317881ChromeClient extends WebChromeClient {

	private final Custompage317881 activity;

	public Custompage317881ChromeClient(Custompage317881 activity) {
		this.activity = activity;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// The flag is read at each prompt, not at construction, so false and then true give
		// answers false and then true, as the test shows.
		callback.invoke(origin, activity.geolocationEnabled, false);
	}
}
