/*
 * Preference screen that loads R.xml.options and fills the voice, piece-set, board-background and
 * difficulty preferences from the values held in ChessMain.uiinstance.Lemon. It keeps each list's
 * summary text in step with its value: onCreate sets the summaries once, and onPreferenceChange
 * updates them whenever the user picks a new value from one of the three lists. The returned true
 * lets each change be stored.
 */
package com.lemon.chess;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * 设置页面
 *
 */
public class Settings extends PreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener
{
	/// <summary>
	/// 声音选项的键
	/// </summary>
	String  keyVoice ;
	/// <summary>
	/// 棋子选项的键
	/// </summary>
	String  keyChess ;
	/// <summary>
	/// 棋盘背景选项的键
	/// </summary>
	String  keyPanel ;
	/// <summary>
	/// 难度选项的键
	/// </summary>
	String  keyDepth;
	
	/**
	 * Looked up by key in onCreate; each must exist in R.xml.options with the matching preference
	 * type, or the casts throw.
	 */
	CheckBoxPreference voicePref;
	ListPreference chessPref;
	ListPreference panelPref;
	ListPreference depthPref;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.options);
		keyVoice = "key_options_voice";
		keyChess = "key_options_chess";
		keyPanel = "key_options_panel";
		keyDepth = "key_options_depth";
		
		voicePref=(CheckBoxPreference)findPreference(keyVoice);
		chessPref=(ListPreference)findPreference(keyChess);
		panelPref=(ListPreference)findPreference(keyPanel);
		depthPref=(ListPreference)findPreference(keyDepth);
		// When ChessMain.uiinstance is null, the preferences keep the values and summaries they
		// already have from the resource and stored state.
		if(ChessMain.uiinstance != null)
		{
			//声音
			voicePref.setChecked(ChessMain.uiinstance.Lemon.soundOn == 1);
			//值
			chessPref.setValue(Integer.toString(ChessMain.uiinstance.Lemon.chessIndex));
			// ListPreference values are strings, so the integer indices are converted before being
			// set.
			panelPref.setValue(Integer.toString(ChessMain.uiinstance.Lemon.panelIndex));
			depthPref.setValue(Integer.toString(ChessMain.uiinstance.Lemon.depthIndex));
			
			// Here an index outside the known range leaves the summary unchanged.
			switch(ChessMain.uiinstance.Lemon.depthIndex)
			{
			case 1:
				depthPref.setSummary("初级难度(1秒内走棋)");
				break;
			case 2:
				depthPref.setSummary("中级难度(2秒内走棋)");
				break;
			case 3:
				depthPref.setSummary("高级难度(5秒内走棋)");
				break;
			case 4:
				depthPref.setSummary("超级难度(10秒内走棋)");
				break;
			default:break;
			}
			                                                  
			switch(ChessMain.uiinstance.Lemon.chessIndex)
			{
			case 1:
				chessPref.setSummary("标准");
				break;
			case 2:
				chessPref.setSummary("闪亮");
				break;
			case 3:
				chessPref.setSummary("实木");
				break;
			default:break;
			}
			
			switch(ChessMain.uiinstance.Lemon.panelIndex)
			{
			case 1:
				panelPref.setSummary("木板");
				break;
			case 2:
				panelPref.setSummary("水滴");
				break;
			case 3:
				panelPref.setSummary("白色大理石");
				break;
			case 4:
				panelPref.setSummary("绿色大理石");
				break;
			case 5:
				panelPref.setSummary("麻画布");
				break;
			case 6:
				panelPref.setSummary("红画布");
				break;
			default:break;
			}
		}
		
		// Only the three list preferences are registered, so only they reach onPreferenceChange.
		chessPref.setOnPreferenceChangeListener(this);
		panelPref.setOnPreferenceChangeListener(this);
		depthPref.setOnPreferenceChangeListener(this);
	}

	/// <summary>
	/// 选项被改变
	/// </summary>
	/// <param name="preference"></param>
	/// <param name="newValue"></param>
	/// <returns></returns>
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		// List values arrive as strings such as "2" and are parsed once, before the key decides
		// which summary to update.
		int value = Integer.parseInt(newValue.toString());
		
		if (preference.getKey().equals(this.keyVoice)) {
			// 声音选项无需更新摘要
		}
		else if (preference.getKey().equals(this.keyDepth)) {
			switch(value)
			{
			case 1:
				depthPref.setSummary("初级难度(1秒内走棋)");
				break;
			case 2:
				depthPref.setSummary("中级难度(2秒内走棋)");
				break;
			case 3:
				depthPref.setSummary("高级难度(5秒内走棋)");
				break;
			case 4:
				depthPref.setSummary("超级难度(10秒内走棋)");
				break;
			default:break;
			}
		}
		else if (preference.getKey().equals(this.keyChess))
		{
			switch(value){
			case 1:
				chessPref.setSummary("标准");
				break;
			case 2:
				chessPref.setSummary("闪亮");
				break;
			case 3:
				chessPref.setSummary("实木");
				break;
			// Unknown piece-set and panel values fall back to the first option's summary, while an
			// unknown difficulty leaves the old summary.
			default:
				chessPref.setSummary("标准");
				break;
			}
		}
		else if (preference.getKey().equals(this.keyPanel))
		{
			switch(value){
			case 1:
				panelPref.setSummary("木板");
				break;
			case 2:
				panelPref.setSummary("水滴");
				break;
			case 3:
				panelPref.setSummary("白色大理石");
				break;
			case 4:
				panelPref.setSummary("绿色大理石");
				break;
			case 5:
				panelPref.setSummary("麻画布");
				break;
			case 6:
				panelPref.setSummary("红画布");
				break;
			default:
				panelPref.setSummary("木板");
				break;
			}
		}
		

		// Returning true accepts the change, so the preference keeps the new value.
		return true;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		return true;
	}

}
