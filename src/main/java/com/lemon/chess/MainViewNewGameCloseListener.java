/*
 * Dialog button handler that starts a new game through ChessMain.uiinstance, after Play(1), then
 * invalidates the stored view for a redraw.
 */
package com.lemon.chess;

import android.content.DialogInterface;

class MainViewNewGameCloseListener implements DialogInterface.OnClickListener {
	MainViewNewGameCloseListener( MainView vu )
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
