package com.lemon.chess;

import android.content.DialogInterface;

class NewGameConfirmListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// StartNewPlay must run before invalidate so the repaint shows the new board.
		owner.main.Play( 1 );
		owner.main.StartNewPlay();	// start a new play
		owner.main.m_mainView.invalidate(); // send invalidate signal to main view
	}
	final NewGameClickListener owner ;
	NewGameConfirmListener(NewGameClickListener owner)
	{
		this.owner = owner;
	}
}
