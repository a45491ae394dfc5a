/*
 * Creates, but does not show, an alert with the app name, the about text and an OK button.
 */
package com.mivorio.dev516013.app546893;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Builds the About dialog that the pages show as dialog 0.
 */
public class DialogFactory {

	public static Dialog createDialog(Activity activity) {
		// A null OK listener still dismisses the dialog, since AlertDialog closes on any button,
		// and the activity stays open.
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(R.string.about_text)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
