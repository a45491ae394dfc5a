/*
 * Robolectric tests run once per page class that launch each page through an explicit MAIN intent
 * and check its title, loaded URL, history, back key, refresh spinner, download, geolocation,
 * home, About dialog and bar colour. The method controller builds the activity from the page name
 * and can add the NAVIGATION_PAGE extra; open sets the activity up and then drains the main looper
 * so posted work runs. The helpers web and bar reach the WebView's shadow and views anywhere in
 * the window decor.
 */
package com.mivorio.dev516013.app546893;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * What each page does, run on each of the four pages as the launcher starts it.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CustompageTest {

	/**
	 * Both the activity class name and the intent extra key are built from this prefix.
	 */
	private static final String PACKAGE = "com.mivorio.dev516013.app546893";

	/**
	 * name = "{0}" labels each run with the page's class name.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> pages() {
		// Each row is one page's simple class name; a new page needs its own row here.
		return Arrays.asList(new Object[][] {{"Custompage317877"}, {"Custompage317878"}, {"Custompage317880"}, {"Custompage317881"}});
	}

	private final String page;
	/**
	 * Resources, assets, preferences and package manager queries all come from this application
	 * context.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	public CustompageTest(String page) {
		this.page = page;
	}

	private ActivityController<? extends SherlockActivity> controller(String extra) throws Exception {
		// The explicit MAIN intent matches the launcher's. The extra is added only when it is
		// non-null, so null tests a missing extra and "" tests an empty one.
		Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(context, PACKAGE + "." + page);
		if (extra != null) {
			intent.putExtra(PACKAGE + ".NAVIGATION_PAGE", extra);
		}
		// Class.forName loads the page by name, and asSubclass throws ClassCastException unless
		// the page extends SherlockActivity.
		return Robolectric.buildActivity(Class.forName(PACKAGE + "." + page).asSubclass(SherlockActivity.class), intent);
	}

	private SherlockActivity open() throws Exception {
		// setup runs create, start, postCreate, resume and visible; idling the looper then runs
		// work posted during those steps.
		SherlockActivity activity = controller(null).setup().get();
		shadowOf(activity.getMainLooper()).idle();
		return activity;
	}

	private static ShadowWebView web(SherlockActivity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webView1));
	}

	private static View bar(SherlockActivity activity, int id) {
		// Searches the whole decor, which holds the action bar as well as the content.
		return activity.getWindow().getDecorView().findViewById(id);
	}

	private String defaultPage() {
		return "file:///android_asset/" + page + "/index.html";
	}

	private String subPage() {
		return "file:///android_asset/" + page + "/more.html";
	}

	private static void pressBack(SherlockActivity activity) {
		// Sends the full press as a key-down then key-up pair, as the hardware would.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private int barColor(SherlockActivity activity) {
		// The bar container id is a framework name, so it is found by getIdentifier in the android
		// package.
		View container = bar(activity, context.getResources().getIdentifier("action_bar_container", "id", "android"));
		// The background is read by reflection from View's mBackground and must be the
		// ColorDrawable that updateActionBarStyle set.
		return ((ColorDrawable) ReflectionHelpers.getField(container, "mBackground")).getColor();
	}

	@Test
	public void opensFromTheLauncherWithItsLayoutTitleAndDefaultPage() throws Exception {
		// The label stays null if the page has no launcher entry, and the title check below then
		// fails.
		List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE), 0);
		String label = null;
		for (ResolveInfo info : launchers) {
			if (info.activityInfo.name.equals(PACKAGE + "." + page)) {
				label = info.loadLabel(context.getPackageManager()).toString();
			}
		}
		SherlockActivity activity = open();

		assertEquals(label, activity.getSupportActionBar().getTitle());
		assertTrue(activity.findViewById(R.id.contentLayout) instanceof LinearLayout);
		// The shadow records only the URL; opening the asset proves the file exists and throws
		// IOException otherwise.
		assertEquals(defaultPage(), web(activity).getLastLoadedUrl());
		context.getAssets().open(page + "/index.html").close();
		// The home icon must be created from the button_grid resource.
		assertEquals(R.drawable.button_grid,
				shadowOf(((ImageView) bar(activity, android.R.id.home)).getDrawable()).getCreatedFromResId());
		// The page view must be logged at open, with the page named in the first TrackingHelper
		// line.
		assertTrue(ShadowLog.getLogsForTag("TrackingHelper").get(0).msg.contains(page));
	}

	@Test
	public void aPageExtraLoadsThatSubPageAndAnEmptyOneTheDefault() throws Exception {
		// The extra is appended to the page's asset folder, so "/more.html" gives
		// .../Custompage317877/more.html.
		assertEquals(subPage(),
				web(controller("/more.html").setup().get()).getLastLoadedUrl());
		context.getAssets().open(page + "/more.html").close();
		// An empty extra falls back to index.html, the same as a missing one.
		assertEquals(defaultPage(), web(controller("").setup().get()).getLastLoadedUrl());
	}

	@Test
	public void recreatingKeepsTheHistoryInsteadOfTheDefaultPage() throws Exception {
		ActivityController<? extends SherlockActivity> controller = controller(null).setup();
		// Two entries are pushed so that recreation must restore a stack that can go back, not
		// reload the default page.
		web(controller.get()).pushEntryToHistory(defaultPage());
		web(controller.get()).pushEntryToHistory(subPage());

		WebView restored = (WebView) controller.recreate().get().findViewById(R.id.webView1);

		// The last URL is the sub page, and canGoBack is true because the default page sits below
		// it.
		assertEquals(subPage(), shadowOf(restored).getLastLoadedUrl());
		assertTrue(restored.canGoBack());
	}

	@Test
	public void savingThePageKeepsTheWindowState() throws Exception {
		Bundle saved = new Bundle();
		// Activity's own onSaveInstanceState stores the window state under this key, so a page
		// override must still call it.
		controller(null).setup().saveInstanceState(saved);

		assertNotNull(saved.getBundle("android:viewHierarchyState"));
	}

	@Test
	public void backStepsThroughTheHistoryThenLeavesThePage() throws Exception {
		SherlockActivity activity = open();
		web(activity).pushEntryToHistory(defaultPage());
		web(activity).pushEntryToHistory(subPage());

		// With an entry below, the first back calls goBack once and keeps the page open.
		pressBack(activity);
		assertEquals(1, web(activity).getGoBackInvocations());
		assertFalse(activity.isFinishing());

		// Only the default entry is left, so the second back finishes the page without another
		// goBack.
		pressBack(activity);
		assertEquals(1, web(activity).getGoBackInvocations());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void refreshReloadsThePage() throws Exception {
		SherlockActivity activity = open();
		// Clicking the refresh view in the bar must call reload exactly once.
		bar(activity, R.id.refresh).performClick();
		assertEquals(1, web(activity).getReloadInvocations());
	}

	@Test
	public void theRefreshItemSpinsWhileAPageLoads() throws Exception {
		SherlockActivity activity = open();
		WebView webView = (WebView) activity.findViewById(R.id.webView1);
		// Before any load callback, the refresh item is a plain action view, not a ProgressBar.
		assertFalse(bar(activity, R.id.refresh) instanceof ProgressBar);

		// Drives the client the page installed, as the WebView would when a load starts.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, defaultPage(), null);
		assertTrue(bar(activity, R.id.refresh) instanceof ProgressBar);

		shadowOf(webView).getWebViewClient().onPageFinished(webView, defaultPage());
		assertFalse(bar(activity, R.id.refresh) instanceof ProgressBar);
	}

	@Test
	public void aLoadStartedBeforeTheMenuSpinsOnceTheMenuIsMade() throws Exception {
		// Create only, so onPageStarted fires before start and resume have built the menu.
		ActivityController<? extends SherlockActivity> controller = controller(null).create();
		WebView webView = (WebView) controller.get().findViewById(R.id.webView1);
		shadowOf(webView).getWebViewClient().onPageStarted(webView, defaultPage(), null);

		SherlockActivity activity = controller.start().resume().visible().get();
		// Idling lets the menu be built; it must pick up the load that is still running.
		shadowOf(activity.getMainLooper()).idle();

		assertTrue(bar(activity, R.id.refresh) instanceof ProgressBar);
	}

	@Test
	public void aDownloadIsHandedToTheAppThatOpensIt() throws Exception {
		SherlockActivity activity = open();
		// The other arguments are arbitrary, since only the URL reaches the intent.
		web(activity).getDownloadListener().onDownloadStart("https://example.com/report.pdf", "", "", "application/pdf", 10);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// getNextStartedActivity returns the intent the listener started, whose data is the
		// download URL unchanged.
		assertEquals("https://example.com/report.pdf", started.getDataString());
	}

	@Test
	public void theGeolocationAnswerFollowsTheFlag() throws Exception {
		SherlockActivity activity = open();
		List<Object> answers = new ArrayList<>();

		// This first prompt runs with the flag at its launch value, which is false.
		web(activity).getWebChromeClient().onGeolocationPermissionsShowPrompt("file://",
				(origin, allow, retain) -> answers.addAll(Arrays.asList(allow, retain)));
		// Setting the field directly shows that the client reads it at prompt time.
		ReflectionHelpers.setField(activity, "geolocationEnabled", true);
		web(activity).getWebChromeClient().onGeolocationPermissionsShowPrompt("file://",
				(origin, allow, retain) -> answers.addAll(Arrays.asList(allow, retain)));

		// Answers are recorded as allow, retain pairs, and retain is false in both.
		assertEquals(Arrays.<Object>asList(false, false, true, false), answers);
	}

	@Test
	public void theHomeButtonLeavesThePage() throws Exception {
		SherlockActivity activity = open();
		((View) bar(activity, android.R.id.home).getParent().getParent()).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aboutShowsTheDialogAndOkClosesIt() throws Exception {
		SherlockActivity activity = open();
		// Runs the About item through the window's options panel, as choosing it from the menu
		// would.
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.about, 0);

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(context.getString(R.string.app_name), shadowOf(dialog).getTitle());
		assertEquals(context.getString(R.string.about_text), shadowOf(dialog).getMessage());
		// OK must dismiss the dialog once the looper runs, leaving the page open.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(activity.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void theBarShowsTheStoredStyleOrTheDefault() throws Exception {
		// Colours come from the same array the helper indexes.
		int[] backgrounds = context.getResources().getIntArray(R.array.actionbar_backgrounds);
		// With nothing stored, the style defaults to 0.
		assertEquals(backgrounds[0], barColor(open()));

		// commit writes synchronously, so the next open reads index 2.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(ActionBarHelper.ACTION_BAR_STYLE_KEY, 2).commit();
		// A fresh page opened after the write picks up the stored style.
		assertEquals(backgrounds[2], barColor(open()));
	}
}
