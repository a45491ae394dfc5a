/*
 * Shows one WebView page inside an ActionBarSherlock activity. onCreate styles the action bar,
 * sets up the WebView's clients and settings, and then chooses the first page from an intent
 * extra, the saved state or a string resource. The Back key walks the WebView history before
 * leaving the activity. Lifecycle callbacks report to ActivityLifecycleHelper and pause or resume
 * both the WebView and cookie syncing.
 */
package com.mivorio.dev516013.app546893;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;

public class Custompage317880 extends SherlockActivity {

	WebView webView;
	private static IconResolver iconLookup = new IconResolver();
	
	/**
	 * -1 means the style is not loaded yet. onCreate replaces it with
	 * ActionBarHelper.loadActionBarStyle, and onStart reapplies whatever value it holds.
	 */
	int actionBarStyle = -1;

	private int pendingStyle = -1;

	boolean cacheEnabled = true;
	boolean showProgressOnMenu = false;
	boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	
	/**
	 * Calls a public no-argument WebView method by name through reflection, so a method the
	 * running platform lacks is skipped. Lookup, access and invocation failures are all swallowed,
	 * and nothing happens before webView is assigned.
	 */
	private void invokeWebViewMethod(String name)
	{
		if(webView != null) {
			try {
				WebView.class.getMethod(name).invoke(webView);
			} catch(NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
	
	private MenuItem refreshItem;
	
	/**
	 * refreshItem stays null until onCreateOptionsMenu runs, so a call made before then does
	 * nothing; hideProgress clears the action view again.
	 */
	protected final void showProgress()
	{
		if(refreshItem != null){
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}
	
	protected final void hideProgress()
	{
		if(refreshItem != null){
			refreshItem.setActionView(null);
		}
	}
	
    @Override
    public void onBackPressed () {
    	
    	ActivityLifecycleHelper.onActivityBackPressed(this);
    	
    	super.onBackPressed();
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.custompage317880);
		
		// Ensures that the selected Action Bar style is loaded
		if(this.actionBarStyle == -1) {
			this.actionBarStyle = ActionBarHelper.loadActionBarStyle(this);
		}
		
		ActionBar ab = getSupportActionBar();
		if(ab != null){
			
			ActionBarHelper.configureHomeButton(ab, false, iconLookup.resolve(this, "button_grid"));
			
			ActionBarHelper.applyActionBarStyle(this, ab, this.actionBarStyle);
		}
			
		// Creates the instance that onPause and onResume later fetch with getInstance, so it must
		// run before either of them.
		CookieSyncManager.createInstance(this);

		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new Custompage317880ChromeClient(this));
		
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new Custompage317880WebViewClient(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// One flag drives all four zoom and viewport settings together; with true, zoom controls,
		// pinch zoom, overview loading and wide viewport are all on.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		
		webView.setDownloadListener(new Custompage317880DownloadListener(this));
		
		// Starts empty so that a null intent takes the same saved-state or default-page path as an
		// empty extra.
		String intentDataPath = "";
		
		Intent intent = this.getIntent();
		if(intent != null) {
			intentDataPath = intent.getStringExtra("com.mivorio.dev516013.app546893.NAVIGATION_PAGE");
		}

		if(intentDataPath != null) {
			
			if(!intentDataPath.equals("")) {
				String uri = "file:///android_asset/Custompage317880" + intentDataPath;
				webView.loadUrl(uri);
			}		
			else  if (savedInstanceState != null) {
				// Restore the state
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(getString(R.string.Custompage317880_webview_content));
			}
		}
		else if(savedInstanceState != null) {
			// Restore the state
			webView.restoreState(savedInstanceState);
		}
		else {
			webView.loadUrl(getString(R.string.Custompage317880_webview_content));
		}
	
		ActivityLifecycleHelper.setupContentLayout(this, (LinearLayout)this.findViewById(R.id.contentLayout), ContentAnimation.NONE);
		
		TrackingHelper.trackActivity(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		
	    // Only dialog id 0 is built here, by DialogFactory; every other id falls through to the
	    // superclass.
	    switch (id) {
			case 0:
				dialog = DialogFactory.createDialog(this);
				break;
			
			default:
				dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		MenuInflater inflater = this.getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		ActionBarHelper.addCommonMenuItems(inflater, menu);
		
		// Looked up from the menu after the common items are added. If showProgressOnMenu was set
		// before the menu existed, progress is shown now.
		refreshItem = menu.findItem(R.id.refresh);
		
		if(Custompage317880.this.showProgressOnMenu) {
			showProgress();
		}
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
		
		ActivityLifecycleHelper.onActivityDestroy(this);
		
		super.onDestroy();

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back steps through the WebView's page history and consumes the key. The key reaches the
		// default handling only when no history is left.
		boolean retval = false;
		//Handle history back navigation 
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) 
		{
			webView.goBack();
			retval = true;
		}
		else
		{
			retval = super.onKeyDown(keyCode, event);    
		}

		return retval;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retval = true;
		
		// Refresh reloads the current page and returns true. Any other item goes to
		// ActionBarHelper.handleMenuItem first, and to the superclass only when the helper returns
		// false.
		switch (item.getItemId()) {
		
		case R.id.refresh:
			if(webView != null) {
				webView.reload();
			}
			break;

		default:
			if(!ActionBarHelper.handleMenuItem(this, item)) {
				retval = super.onOptionsItemSelected(item);
			}
			else {
				retval = true;
			}
		}
		
		return retval;
	}

	@Override
	protected void onPause() {
		// The helper is told before super.onPause, while onResume tells it last, after the WebView
		// and cookie sync have resumed.
		ActivityLifecycleHelper.onActivityPause(this);

		super.onPause();

		invokeWebViewMethod("onPause");
		
		CookieSyncManager.getInstance().stopSync();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		invokeWebViewMethod("onResume");
		
		CookieSyncManager.getInstance().startSync();
		
		ActivityLifecycleHelper.onActivityResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the WebView history into the same bundle that onCreate later hands to
		// restoreState.
		webView.saveState(outState);		
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		ActivityLifecycleHelper.onActivityStart(this);
		
		// Ensures that the selected Action Bar style is applied.
		ActionBar ab = this.getSupportActionBar();
		ActionBarHelper.updateActionBarStyle(ab, this.actionBarStyle);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		ActivityLifecycleHelper.onActivityStop(this);
	}	
	
}
