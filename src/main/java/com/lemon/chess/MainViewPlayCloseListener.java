/*
 * Dialog button handler that only calls Play(1) on the static ChessMain.uiinstance, whichever
 * button is pressed.
 */
package com.lemon.chess;

import android.content.DialogInterface;

class MainViewPlayCloseListener implements DialogInterface.OnClickListener {
	MainViewPlayCloseListener( MainView vu )
	{
		view = vu;
	}
	final MainView view;
	public void onClick(DialogInterface dialog, int which) {
		ChessMain.uiinstance.Play( 1 );
	}
}
