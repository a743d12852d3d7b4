package com.lemon.chess;

import android.content.DialogInterface;

class LoadMoveListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// m_board and m_rlen must already be filled in before this button is pressed.
		main.Play( 1 );
		// apply the new panel
		main.SetMoveData(main.m_board, main.m_rlen);
		// need to update the view
		main.m_mainView.invalidate();
	}

	final ChessMain main;

	LoadMoveListener(ChessMain main)
	{
		this.main = main;
	}
}
