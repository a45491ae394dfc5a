/*
 * Launches one page by class name as the launcher would and prints its title, loaded URL, home
 * icon resource name and menu item titles. The page and extra come from system properties, and the
 * page defaults to Custompage317877. It runs as a single Robolectric test so the build can start
 * it.
 */
package com.mivorio.dev516013.app546893;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * Starts one page under Robolectric, the app's host here, and prints what it shows:
 * mvn -q test -Dtest=StartPage -Dpage=Custompage317877 [-Dextra=/more.html]
 */
@RunWith(RobolectricTestRunner.class)
public class StartPage {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String page = System.getProperty("page", "Custompage317877");
		// getActivityInfo throws NameNotFoundException when the package declares no activity of
		// that name, so a misspelt -Dpage fails here.
		ActivityInfo info = context.getPackageManager().getActivityInfo(
				new ComponentName(context.getPackageName(), context.getPackageName() + "." + page), 0);
		Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(context, info.name);
		if (System.getProperty("extra") != null) {
			// The extra is added only when the property is set; without it, the page loads its
			// default URL.
			intent.putExtra("com.mivorio.dev516013.app546893.NAVIGATION_PAGE", System.getProperty("extra"));
		}
		SherlockActivity activity = (SherlockActivity) Robolectric
				.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();

		ImageView home = activity.getWindow().getDecorView().findViewById(android.R.id.home);
		// RoboMenu is filled directly through onCreatePanelMenu, so the printed items are those
		// the page creates for its options panel.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < menu.size(); i++) {
			// Joins titles with commas, so three items give "A, B, C".
			items.append(i == 0 ? "" : ", ").append(menu.getItem(i).getTitle());
		}
		// The home icon is printed as its resource entry name, such as button_grid, rather than
		// its numeric id.
		System.out.println("page:      " + page
				+ "\ntitle:     " + activity.getSupportActionBar().getTitle()
				+ "\nurl:       " + shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl()
				+ "\nhome icon: " + context.getResources().getResourceEntryName(shadowOf(home.getDrawable()).getCreatedFromResId())
				+ "\nmenu:      " + items);
	}
}
