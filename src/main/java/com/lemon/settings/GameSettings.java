/*
 * Holds the sound, piece, board and difficulty settings, saves them in the ChessMain.StrPublishID
 * preferences, plays sounds through a SoundPool and keeps first-run dates. Every method that
 * touches preferences, resources or dialogs goes through ChessMain.uiinstance, so that must be set
 * first. isNewDay and isFirstGGDayToday each compare today's date with a stored year, month and
 * day, recording today on their first call.
 */
package com.lemon.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.lemon.chess.ChessMain;
import com.lemon.chess.R;

import java.util.Calendar;
import java.util.HashMap;

public class GameSettings {
	public SoundPool soundPool;
	public int soundOn;
	public int chessIndex;
	public int panelIndex;
	public int depthIndex;
	
	private HashMap<Integer, Integer> soundIds;
	/**
	 * Field defaults match loadSettings defaults; soundOn stays 0 until loadSettings runs.
	 */
	public GameSettings(){
		chessIndex = 1;
		panelIndex = 2;
		depthIndex = 2;
	}
	
	final int maxLevel = 6;
	final boolean enabled = true;
	
	/**
	 * Reads the first signing certificate of the installed package into m_playid and builds,
	 * without showing, a warning dialog kept in m_dialog.
	 */
	public void checkSignature(int siglen){
		try {
			ChessMain.uiinstance.m_playid = ChessMain.uiinstance.getPackageManager().getPackageInfo(ChessMain.uiinstance.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
		    ChessMain.uiinstance.m_dialog = new AlertDialog.Builder(ChessMain.uiinstance).setTitle("严重警告").setNegativeButton("确定", new DialogDismissListener(this))
		       .setMessage("Error！").create();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * True on any calendar date other than the recorded first-run date; on the very first call
	 * that date is recorded, so the result is false.
	 */
	public boolean isNewDay(){
		return !isFirstDayToday();
	}
	
	/**
	 * A null context or no active network gives false.
	 */
	public boolean isNetworkAvailable(Context context) {
	    if (context != null) {
	        ConnectivityManager connectivity = (ConnectivityManager) context
	          .getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo info = connectivity.getActiveNetworkInfo();
	        if (info != null) {
	            return info.isAvailable();
	        }
	    }
	    return false;
	}
	
	public void saveSettings() {
		String settingsname=ChessMain.StrPublishID;
		SharedPreferences settings = ChessMain.uiinstance.getSharedPreferences(settingsname, ChessMain.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("SoundOpened", soundOn);
		editor.putInt("ChessIndex", chessIndex);
		editor.putInt("PanelIndex", panelIndex);
		editor.putInt("DepthIndex", depthIndex);
		  
		editor.commit();
	}

	/**
	 * sound goes straight to SoundPool.play as the sound ID, at full left and right volume,
	 * priority 0, no loop and normal rate.
	 */
	public void playSound(int sound) { 
		if (soundOn>0) {
			soundPool.play(sound, 1.0F, 1.0F, 0, 0, 1.0F);
		}
	}

	public void loadSettings() {
		String settingsname=ChessMain.StrPublishID;
		SharedPreferences settings = ChessMain.uiinstance.getSharedPreferences(settingsname, ChessMain.MODE_PRIVATE);
		// Missing keys fall back to sound on, pieces 1, board 2 and depth 2.
		soundOn = settings.getInt("SoundOpened", 1); //1 on 0 off
		chessIndex = settings.getInt("ChessIndex", 1); 
		panelIndex = settings.getInt("PanelIndex", 2); 
		depthIndex = settings.getInt("DepthIndex", 2); 
	}

	

	/**
	 * SoundPool.load returns at once and decodes in the background, so a sound played immediately
	 * may not yet be ready.
	 */
	public void initSounds() {
		// Allows up to 4 streams at once.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundIds = new HashMap<Integer, Integer>();
		
		// Keys 1 to 8 map to the IDs SoundPool assigns, which need not equal the keys.
		soundIds.put(1, soundPool.load(
				ChessMain.uiinstance, R.raw.button, 1));
		soundIds.put(2, soundPool.load(
				ChessMain.uiinstance, R.raw.select, 1));
		soundIds.put(3, soundPool.load(
				ChessMain.uiinstance, R.raw.go, 1));
		soundIds.put(4, soundPool.load(
				ChessMain.uiinstance, R.raw.eat, 1));
		soundIds.put(5, soundPool.load(
				ChessMain.uiinstance, R.raw.gameover, 1));
		soundIds.put(6, soundPool.load(
				ChessMain.uiinstance, R.raw.gamewin, 1));
		soundIds.put(7, soundPool.load(
				ChessMain.uiinstance, R.raw.wrong, 1));
		soundIds.put(8, soundPool.load(
				ChessMain.uiinstance, R.raw.dange, 1));
	}
	
	/**
	 * FirstYear 0 means no date stored yet: today is saved and true returned; otherwise true only
	 * when year, month and day all match today.
	 */
	public boolean isFirstDayToday() {
		boolean res=false;
		String settingsname=ChessMain.StrPublishID;
		SharedPreferences settings = ChessMain.uiinstance.getSharedPreferences(settingsname, ChessMain.MODE_PRIVATE);
		
		int fd=settings.getInt("FirstYear", 0);
		if (fd==0) {
			saveFirstDay();
			res=true;
		} else {
			int fy = settings.getInt("FirstYear", 0);
			int fm = settings.getInt("FirstMonth", 0);
			int fday = settings.getInt("FirstDay", 0);
			Calendar c = Calendar.getInstance();
			int cy = c.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so adding 1 gives months 1 to 12, the same form
			// saveFirstDay stores.
			int cm = c.get(Calendar.MONTH)+1;
			int cday = c.get(Calendar.DATE);
			Log.v("onCreate", "datecompare:"+fy+","+cy+","+fm+","+cm+","+fday+","+cday);
			if (fy==cy && fm==cm && fday==cday) {
				res=true;
			}
			
		}
		 
		return res;		
	} 

	public void saveFirstDay() {
		Log.v("Main", "SaveFirstDay");
		String settingsname=ChessMain.StrPublishID;
		SharedPreferences settings = ChessMain.uiinstance.getSharedPreferences(settingsname, ChessMain.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		Calendar c = Calendar.getInstance();
		int cy = c.get(Calendar.YEAR);
		int cm = c.get(Calendar.MONTH) + 1;
		int cd = c.get(Calendar.DATE);
		editor.putInt("FirstYear", cy);
		editor.putInt("FirstMonth", cm);
		editor.putInt("FirstDay", cd);
		 
		editor.commit();
	}
	
	/**
	 * Same check as isFirstDayToday, kept under separate FirstGG keys so the two dates are
	 * recorded independently.
	 */
	public boolean isFirstGGDayToday() {
		boolean res=false;
		String settingsname=ChessMain.StrPublishID;
		SharedPreferences settings = ChessMain.uiinstance.getSharedPreferences(settingsname, ChessMain.MODE_PRIVATE);
		
		int fd=settings.getInt("FirstGGYear", 0);
		if (fd==0) {
			saveFirstGGDay();
			res=true;
		} else {
			int fy = settings.getInt("FirstGGYear", 0);
			int fm = settings.getInt("FirstGGMonth", 0);
			int fday = settings.getInt("FirstGGDay", 0);
			Calendar c = Calendar.getInstance();
			int cy = c.get(Calendar.YEAR);
			int cm = c.get(Calendar.MONTH)+1;
			int cday = c.get(Calendar.DATE);
			Log.v("onCreate", "datecompare:"+fy+","+cy+","+fm+","+cm+","+fday+","+cday);
			if (fy==cy && fm==cm && fday==cday) {
				res=true;
			}
			
		}
		 
		return res;		
	} 

	public void saveFirstGGDay() {
		Log.v("Main", "SaveFirstGGDay");
		String settingsname=ChessMain.StrPublishID;
		SharedPreferences settings = ChessMain.uiinstance.getSharedPreferences(settingsname, ChessMain.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		Calendar c = Calendar.getInstance();
		int cy = c.get(Calendar.YEAR);
		int cm = c.get(Calendar.MONTH) + 1;
		int cd = c.get(Calendar.DATE);
		editor.putInt("FirstGGYear", cy);
		editor.putInt("FirstGGMonth", cm);
		editor.putInt("FirstGGDay", cd);
		 
		editor.commit();
	}
	 
	
}
