/*
 * Dialog button handler that, for any button, runs Play(1) and StartNewPlay on
 * ChessMain.uiinstance and then invalidates the stored view.
 */
package com.lemon.chess;

import android.content.DialogInterface;

class MainViewNewGameCancelListener implements DialogInterface.OnClickListener {
	MainViewNewGameCancelListener( MainView vu )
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
