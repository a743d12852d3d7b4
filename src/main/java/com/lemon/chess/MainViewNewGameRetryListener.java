/*
 * Dialog button handler that runs Play(1) and StartNewPlay on the static ChessMain.uiinstance,
 * then invalidates the stored view so it repaints.
 */
package com.lemon.chess;

import android.content.DialogInterface;

class MainViewNewGameRetryListener implements DialogInterface.OnClickListener {
	MainViewNewGameRetryListener( MainView vu )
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
