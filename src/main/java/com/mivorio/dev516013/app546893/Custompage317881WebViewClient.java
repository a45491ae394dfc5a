/*
 * Page loading is mirrored onto the activity: a start sets its progress flag and shows progress,
 * and a finish clears the flag and hides it.
 */
package com.mivorio.dev516013.app546893;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links in the page's own WebView and shows the progress on the menu while a page loads.
 */
public class Custompage317881WebViewClient extends WebViewClient {

	private final Custompage317881 activity;

	public Custompage317881WebViewClient(Custompage317881 activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The flag is set beside the direct call so the state outlasts this callback. A load that
		// begins before the menu exists must still spin once the menu is made.
		activity.showProgressOnMenu = true;
		activity.showProgress();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.showProgressOnMenu = false;
		activity.hideProgress();
	}
}
