/*
 * Static helpers that the pages call to colour their action bar from a stored style index, set up
 * the home icon and shared menu, and then route taps on those items. The style is read from
 * default shared preferences and used as an index into a colour array.
 */
package com.mivorio.dev516013.app546893;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Action bar style, home button and menu items shared by all pages.
 */
public class ActionBarHelper {

	/**
	 * Key in the default shared preferences; the test writes it directly to choose a style.
	 */
	static final String ACTION_BAR_STYLE_KEY = "actionBarStyle";

	/**
	 * The stored style: an index into R.array.actionbar_backgrounds, 0 when none is stored.
	 */
	public static int loadActionBarStyle(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(ACTION_BAR_STYLE_KEY, 0);
	}

	public static void applyActionBarStyle(Activity activity, ActionBar ab, int style) {
		updateActionBarStyle(ab, style);
	}

	public static void updateActionBarStyle(ActionBar ab, int style) {
		int[] backgrounds = ab.getThemedContext().getResources().getIntArray(R.array.actionbar_backgrounds);
		// style must lie inside the colour array: a stored 2 paints the bar with backgrounds[2],
		// and an index past the array's end throws ArrayIndexOutOfBoundsException.
		ab.setBackgroundDrawable(new ColorDrawable(backgrounds[style]));
	}

	public static void configureHomeButton(ActionBar ab, boolean showUp, int icon) {
		ab.setIcon(icon);
		// Enabling the home button makes the icon clickable even when showUp is false, so
		// handleMenuItem still receives android.R.id.home.
		ab.setHomeButtonEnabled(true);
		ab.setDisplayHomeAsUpEnabled(showUp);
	}

	public static void addCommonMenuItems(MenuInflater inflater, Menu menu) {
		inflater.inflate(R.menu.common_menu, menu);
	}

	/**
	 * Home leaves the page and About shows dialog 0. Returns false for any other item.
	 */
	public static boolean handleMenuItem(Activity activity, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			activity.finish();
			return true;

		case R.id.about:
			// showDialog keeps a managed dialog per id, so the dialog is built on the first tap
			// and reused on later ones.
			activity.showDialog(0);
			return true;

		default:
			return false;
		}
	}
}
