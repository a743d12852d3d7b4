package com.lemon.chess;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		main.Lemon.playSound( 1 );
        // start the settings activity
        Intent intent = new Intent( main, Settings.class);
        // The request code identifies this launch when its result is delivered.
        main.startActivityForResult(intent, ChessMain.REQ_OPTIONS_SETTINGS);	// this will call the onActivityResult after setting!
	}
	final ChessMain main;

	SettingsClickListener(ChessMain main)
	{
		this.main = main;
	}
}
