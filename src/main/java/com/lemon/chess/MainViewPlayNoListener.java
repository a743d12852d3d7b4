/*
 * Dialog button handler that, for any button, only calls Play(1) on ChessMain.uiinstance.
 */
package com.lemon.chess;

import android.content.DialogInterface;

class MainViewPlayNoListener implements DialogInterface.OnClickListener {
	MainViewPlayNoListener( MainView vu )
	{
		view = vu;
	}
	final MainView view;
	public void onClick(DialogInterface dialog, int which) {
		ChessMain.uiinstance.Play( 1  );
	}
}
