package com.lemon.chess;

import android.os.Handler;
import android.os.Message;

class ViewMessageHandler extends Handler {
	
	@Override
	public void handleMessage(Message message) {
		
		// The thinking flag is cleared before the turn switches.
		view.thinking = false;

		if(ChessMain.uiinstance.m_State != 2) // the player's turn unless the game is over
		{
			// The computer has moved, or a new game began while it thought; either way the player
			// moves next (state 0). State 2 is kept.
			ChessMain.uiinstance.m_State = 0;
		}
		view.showResult( message.what , false );

		ChessMain.uiinstance.m_mainView.invalidate();
	}

	final MainView view;

	ViewMessageHandler( MainView view )
	{
		this.view = view;
	}
}
