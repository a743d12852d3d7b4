/*
 * Drives ChessMain through Launch as a player would: each test starts a fresh activity, lets it
 * settle, then feeds steps (board taps as "col,row", button ids, dialog answers, settings
 * changes). After each step it checks the board string from EngineTest.board, the message of the
 * dialog on screen, the sounds recorded by the SoundPool shadow, and saved preferences.
 * Launch.step settles after every step, so the computer's reply has landed before the next
 * assertion.
 */
package com.lemon.chess;

import static com.lemon.chess.EngineTest.START;
import static com.lemon.chess.EngineTest.board;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import com.lemon.settings.GameSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game's jobs from the start, as a person plays them through the launcher's steps. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	ChessMain main;

	@Before
	public void setUp() throws Exception {
		main = Launch.start();
		Launch.settle(main);
	}

	/**
	 * Only a dialog that is still showing counts, so a null result shows that the last answer
	 * closed it.
	 */
	static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? shadowOf(d).getMessage().toString() : null;
	}

	/**
	 * True once the clip was played since the pool was made or last cleared with clearPlayed.
	 */
	boolean played(int clip) {
		return shadowOf(main.Lemon.soundPool).wasResourcePlayed(clip);
	}

	void steps(String steps) throws Exception {
		for (String s : steps.split(" ")) {
			Launch.step(main, s);
		}
	}

	@Test
	public void startShowsBoardAndButtons() {
		assertEquals(START, board(main));
		// Each of the four buttons must be on screen, carry its label and have a click listener.
		int[] ids = { R.id.newgame, R.id.backchess, R.id.set, R.id.exit };
		String[] words = { "新局", "悔棋", "设置", "退出" };
		for (int i = 0; i < 4; i++) {
			Button b = main.findViewById(ids[i]);
			assertEquals(words[i], b.getText().toString());
			assertTrue(b.isShown() && b.hasOnClickListeners());
		}
		assertNull(message());
	}

	@Test
	public void playerMovesAndComputerAnswers() throws Exception {
		// Cell indexes run row by row, nine to a row, so column 7, row 7 is 7 * 9 + 7 = 70: the
		// red cannon in START.
		steps("7,7");
		assertEquals(70, main.m_SelMvFrom);
		assertTrue(played(R.raw.select));
		// The title names the level and the computer's reply, which must be one of the three
		// listed moves.
		steps("4,7");
		String title = main.getTitle().toString();
		assertTrue(title, title.matches("中级难度\\[(马8进7|炮8平5|炮2平5)\\]"));
		String game = board(main);
		// The selection fields now hold the computer's move: its from cell is empty and its to
		// cell holds a black piece (bitmap 0-6).
		assertEquals('.', game.charAt(main.m_SelMvFrom));
		assertTrue("0123456".indexOf(game.charAt(main.m_SelMvTo)) >= 0);
		// The chariot at 0,9 cannot jump its own soldier at 0,6 to reach 0,5, so the wrong sound
		// plays and the board stays as it was.
		steps("0,9 0,5");
		assertTrue(played(R.raw.wrong));
		assertEquals(game, board(main));
	}

	@Test
	public void newGameAsksDuringGame() throws Exception {
		steps("7,7 4,7 newgame");
		String game = board(main);
		assertEquals("当前局未结束，确定重新开始吗？", message());
		steps("no");
		assertEquals(game, board(main));
		steps("newgame ok");
		assertEquals(START, board(main));
		// A depth of 64 keeps the engine thinking long enough for the new-game press to land
		// mid-search.
		main.setDepth(64, 10000);
		Launch.touch(main, 0, 6);
		Launch.touch(main, 0, 5);
		assertTrue(main.m_mainView.thinking);
		// The button is clicked directly because Launch.step would settle, and settling waits for
		// the search to end.
		main.findViewById(R.id.newgame).performClick();
		Launch.answer(DialogInterface.BUTTON_POSITIVE);
		Launch.settle(main);
		steps("7,7");
		assertEquals(START, board(main));
		// After the restart, touching the cannon selects it again, so the abandoned search left no
		// stale state.
		assertEquals(70, main.m_SelMvFrom);
	}

	@Test
	public void undoTakesBackARound() throws Exception {
		steps("backchess");
		// With no moves made, undo fails and says so.
		assertEquals("悔棋失败！", message());
		// One round is a player move plus the reply, and one undo takes back both, back to START.
		steps("ok 7,7 4,7 backchess");
		assertNull(message());
		assertEquals(START, board(main));
	}

	@Test
	public void exitSavesAndNextStartResumes() throws Exception {
		steps("7,7 4,7 exit");
		assertEquals("系统会存储进度，您真的要退出吗？", message());
		steps("no");
		assertNull(message());
		String game = board(main);
		main.SavePanelToFile(); // what 退出 does before System.exit
		main = Launch.start();
		// A saved game prompts at the next start; "ok" restores the exact board.
		assertEquals("有未完成的对局，继续上一局吗？", message());
		steps("ok");
		assertEquals(game, board(main));
		main.SavePanelToFile();
		main = Launch.start();
		// Declining the prompt starts from START even though a save exists.
		steps("no");
		assertEquals(START, board(main));
		main.ClearPanelSave(); // what exit does once the game has ended
		Launch.start();
		assertNull(message());
	}

	@Test
	public void resultsAreShownCountedAndRestart() throws Exception {
		// In this position g4g9 wins (EngineTest.moveResults expects 6). Column 6, rows 5 and 0,
		// are g4 and g9.
		EngineTest.load(main, "b2b4d9e8b4g4c9a7");
		Launch.settle(main);
		steps("6,5 6,0");
		assertTrue(message().startsWith("你太棒了") && message().contains("胜利:1"));
		assertTrue(played(R.raw.gamewin));
		// After the neutral answer, touching a cell of the finished game asks whether to start
		// again.
		steps("other 3,3");
		assertEquals("当前局已经结束，重开一局吗？", message());
		steps("ok");
		assertEquals(START, board(main));

		// Here c0a2 (2,9 to 0,7) lets the computer reply with a winning move, so the game is lost.
		EngineTest.load(main, "h2e2b7b5d0e1b5g5");
		Launch.settle(main);
		steps("2,9 0,7");
		assertTrue(message().startsWith("承让承让") && message().contains("失败:1"));
		assertTrue(played(R.raw.gameover));
		steps("ok");

		// The knights have shuffled back and forth, so h0g2 (7,9 to 6,7) ends the game in a draw.
		EngineTest.load(main, "h0g2h9g7g2h0g7h9h0g2h9g7g2h0g7h9");
		Launch.settle(main);
		steps("7,9 6,7");
		assertTrue(message().startsWith("这么走来走去好辛苦") && message().contains("和棋:1"));
		steps("ok");
		assertEquals(START, board(main));
		assertEquals(0, main.m_State);
		// The draw is also counted in the preferences stored under StrPublishID.
		assertEquals(1, main.getSharedPreferences(ChessMain.StrPublishID, 0).getInt("HeCount2", 0));
	}

	@Test
	public void backKeyGoesHome() throws Exception {
		steps("7,7 4,7");
		String game = board(main);
		// Back sends a home intent without finishing the activity, so the game is kept.
		steps("back");
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertFalse(main.isFinishing());
		assertEquals(game, board(main));
	}

	@Test
	public void settingsAreAppliedAndKept() throws Exception {
		// "set" opens Settings; each key=value step goes through the preference's change listener
		// before the value is set.
		steps("set key_options_depth=1 key_options_chess=2 key_options_panel=6 key_options_voice=false");
		assertEquals("初级难度(1秒内走棋)", Launch.settings.get().findPreference("key_options_depth").getSummary());
		assertTrue(played(R.raw.button));
		steps("back");
		GameSettings s = main.Lemon;
		// The values chosen in Settings reach the game's settings object after back returns
		// RESULT_CANCELED.
		assertEquals("1 2 6 0", s.depthIndex + " " + s.chessIndex + " " + s.panelIndex + " " + s.soundOn);
		shadowOf(s.soundPool).clearPlayed();
		steps("7,7 4,7");
		assertTrue(main.getTitle().toString().startsWith("初级难度["));
		// With voice off, selecting a piece plays no sound.
		assertFalse(played(R.raw.select));

		// A new start reads the same values back, so they were stored.
		s = Launch.start().Lemon;
		assertEquals("1 2 6 0", s.depthIndex + " " + s.chessIndex + " " + s.panelIndex + " " + s.soundOn);
	}
}
