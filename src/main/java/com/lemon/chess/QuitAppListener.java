/*
 * Dialog button handler that ends the process with System.exit(0) on any press, saving nothing
 * first.
 */
package com.lemon.chess;

import android.content.DialogInterface;

class QuitAppListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		System.exit(0);
	}

	final ChessMain main;

	QuitAppListener( ChessMain main)
	{
		this.main = main;
	}
}
