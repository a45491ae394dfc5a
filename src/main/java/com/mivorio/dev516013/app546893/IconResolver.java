/*
 * Looks up a drawable id at run time by resource name within the app's own package.
 */
package com.mivorio.dev516013.app546893;

import android.content.Context;

/**
 * Finds one of the app's drawables by its name.
 */
public class IconResolver {

	/**
	 * Returns the drawable's id, or 0 when the app has none of that name.
	 */
	public int resolve(Context context, String name) {
		// Lookup by name is slower than an R constant; for example "button_grid" yields the same
		// id as R.drawable.button_grid.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
