package com.lemon.chess;

import android.os.Handler;
import android.os.Message;

class ViewMessageHandler extends Handler {
	
	@Override
	public void handleMessage(Message message) {
		
		// The thinking flag is cleared before the turn switches.
		view.thinking = false;

		if(ChessMain.uiinstance.m_State != 2) // switch turns unless the game is over
		{
			// Toggles between 0 and 1 (0 becomes 1, 1 becomes 0); state 2 is kept.
			ChessMain.uiinstance.m_State = 1 - ChessMain.uiinstance.m_State;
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
