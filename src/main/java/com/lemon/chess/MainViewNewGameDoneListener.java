/*
 * Dialog button handler: Play(1), then StartNewPlay on the static ChessMain.uiinstance, then
 * invalidate on the stored view so the board redraws.
 */
package com.lemon.chess;

import android.content.DialogInterface;

class MainViewNewGameDoneListener implements DialogInterface.OnClickListener {
	MainViewNewGameDoneListener( MainView vu )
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
