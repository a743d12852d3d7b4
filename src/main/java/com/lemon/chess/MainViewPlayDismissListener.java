/*
 * Dialog button handler whose only action, whichever button is pressed, is Play(1) on
 * ChessMain.uiinstance.
 */
package com.lemon.chess;

import android.content.DialogInterface;

class MainViewPlayDismissListener implements DialogInterface.OnClickListener {
	MainViewPlayDismissListener( MainView vu )
	{
		view = vu;
	}
	final MainView view;
	public void onClick(DialogInterface dialog, int which) {
		ChessMain.uiinstance.Play( 1  );
	}
}
