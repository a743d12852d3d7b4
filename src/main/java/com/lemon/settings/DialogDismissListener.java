/*
 * Dialog button handler holding a GameSettings; its onClick is empty, so a click only dismisses
 * the dialog.
 */
package com.lemon.settings;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final GameSettings settings;

	DialogDismissListener(GameSettings set) {
		settings = set;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
	}
}
