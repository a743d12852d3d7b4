/*
 * Dialog button handler: for any button, calls Play(1) and StartNewPlay on ChessMain.uiinstance,
 * then invalidates the stored view.
 */
package com.lemon.chess;

import android.content.DialogInterface;

class MainViewNewGameNoListener implements DialogInterface.OnClickListener {
	MainViewNewGameNoListener( MainView vu )
	{
		view = vu;
	}
	final MainView view;
	public void onClick(DialogInterface dialog, int which) {
		ChessMain.uiinstance.Play( 1 );
		ChessMain.uiinstance.StartNewPlay();
		view.invalidate();
	}
}
