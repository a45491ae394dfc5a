/*
 * Each download the WebView starts becomes a view intent for its URL, started from the activity.
 */
package com.mivorio.dev516013.app546893;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a file that the WebView can't show to the app that opens it.
 */
public class Custompage317878DownloadListener implements DownloadListener {

	private final Custompage317878 activity;

	public Custompage317878DownloadListener(Custompage317878 activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// Only the URL is passed on; if no app can view it, startActivity throws
		// ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
