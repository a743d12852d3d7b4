package com.lemon.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.AssetManager;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscAssetInputStream;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** The engine, through ChessMain's native methods as the app calls them. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	/** The board as MainView shows it: a bitmap index a cell (0-6 black, 7-d red), '.' when empty. */
	static final String START = "432101234" + "........." + ".5.....5." + "6.6.6.6.6" + "........."
			+ "........." + "d.d.d.d.d" + ".c.....c." + "........." + "ba98789ab";

	ChessMain main;

	@Before
	public void setUp() {
		main = Launch.start();
		main.setDepth(2, 1000);
	}

	/** The square of an ICCS coordinate such as "h2": files a-i from the left, ranks 0-9 from the bottom. */
	static short sq(String s) {
		return (short) ((12 - (s.charAt(1) - '0')) * 16 + s.charAt(0) - 'a' + 3);
	}

	/** Brings back a game from its moves, four ICCS characters a ply, as the resume path does. */
	static void load(ChessMain main, String moves) {
		int n = moves.length() / 4;
		byte[] b = new byte[4 + 2 * n];
		b[0] = 'L';
		b[1] = 'C';
		b[2] = (byte) (n >> 8);
		b[3] = (byte) n;
		for (int i = 0; i < 2 * n; i++) {
			b[4 + i] = (byte) sq(moves.substring(2 * i, 2 * i + 2));
		}
		main.SetMoveData(b, b.length);
	}

	static String board(ChessMain main) {
		byte[] cells = new byte[90];
		main.ReadBoardData(cells);
		StringBuilder s = new StringBuilder();
		for (byte c : cells) {
			s.append(c == 0 ? '.' : "0123456789abcd".charAt(main.m_mainView.pieceToBitmapIndex(c)));
		}
		return s.toString();
	}

	int user(String move) {
		return main.UserMakeMove(sq(move.substring(0, 2)), sq(move.substring(2)));
	}

	/** Each "move+" must be legal for red and each "move-" not, after the moves of game. */
	void rules(String game, String moves) {
		load(main, game);
		for (String m : moves.split(" ")) {
			assertEquals(m, m.endsWith("+"), main.LegalMove(sq(m.substring(0, 2)), sq(m.substring(2, 4))));
		}
	}

	@Test
	public void pieceRules() {
		assertEquals(START, board(main));
		// horse leg, elephant, chariot, cannon screen, soldier, king and advisor in the palace
		rules("", "b0c2+ b0a2+ b0d1- c0e2+ c0a2+ c0e1- a0a2+ a0a4- b2b9+ b2b7- b2b8- b2b6+ a3a4+ a3b3- a3a2- "
				+ "e0e1+ e0d0- e0e2- d0e1+ d0c1- h2h9+ i0i3-");
		// the king on the elephant's eye; the cannon over two screens
		rules("e0e1h9g7e1d1g7h9b2a2b9c7", "c0e2- a2a6+ a2a9- a2a5- d1d2+ d1c1-");
		// the elephant stays home; the soldier goes sideways once over the river
		rules("c0e2h9g7e2c4g7h9e3e4h9g7e4e5g7h9", "c4e6- c4a6- c4e2+ e5d5+ e5f5+ e5e4- e5e6+");
		// the last screen between the kings must stay on the file
		rules("e3e4e6e5e4e5h9g7", "e5d5- e5e6+");
		assertFalse(main.LegalMove(sq("b9"), sq("c7")));
	}

	@Test
	public void moveResults() {
		assertEquals(0, user("h2e2"));
		load(main, "");
		assertEquals(9, user("b2b9"));
		load(main, "a0a1e9e8b2b4e8e7");
		assertEquals(8, user("b4e4"));
		String checked = board(main);
		assertEquals(-1, main.ComputerThink(1));
		assertEquals(checked, board(main));
		load(main, "b2b4d9e8b4g4c9a7");
		assertEquals(6, user("g4g9"));
		load(main, "h2e2b7b5d0e1b5g5");
		assertEquals(0, user("c0a2"));
		assertEquals(6, main.ComputerThink(1));
	}

	@Test
	public void drawRules() {
		String shuffle = "h0g2h9g7g2h0g7h9h0g2h9g7g2h0g7h9";
		load(main, shuffle);
		assertEquals(1, user("h0g2"));
		load(main, "a3a4b7b0" + shuffle);
		assertEquals(4, user("h0g2"));
		String capturesAll = "b2b9a9b9h2h9i9h9b0a2b7e7i3i4e7e3a2c1e3a3a0a3b9b8a3a6b8b1a6c6b1c1c6e6g9e7e6g6c1c3g6i6c3g3i0i3g3i3"
				+ "i6i9i3i4i9i4h7h1i4i6h1h6i6h6h9h6c0e2h6h0g0i2h0f0e0f0";
		load(main, capturesAll.substring(0, capturesAll.length() - 4));
		assertEquals(2, user("e0f0"));
		String quiet = "b2b9h9i7a0a1h7h6a1h1a9a8g3g4b7d7h2h3i9i8b0c2h6h4b9b2a8b8h1c1b8c8h0i2c8d8c1d1i8f8h3g3f8e8e3e4d7e7"
				+ "b2b6d8d5b6b2e8g8g3d3h4h1e0e1g8g7d1c1e7d7b2b0d7f7i2h0h1f1b0b7f7d7c0e2d5i5d3d5g6g5e1e0f1d1b7c7d7f7"
				+ "c7b7d9e8b7b2g7g6b2b6f7b7d0e1b7b9d5d3a6a5d3d9c6c5d9d4i5h5c1c0h5h3i0i1i7g8e1d2h3h8c0b0e8f7e4e5h8h3"
				+ "d4b4d1e1e2c4h3h5b0c0c9e7i3i4h5h8c4a2e1e2i1g1f9e8b6c6b9b5c0c1h8h3c1d1g6f6g1i1b5b9h0i2e2f2b4b1f2g2"
				+ "i1h1h3h7d1e1g2h2c6c8";
		load(main, quiet.substring(0, 400));
		assertEquals(5, user(quiet.substring(400)));
	}

	@Test
	public void undoAndSaveData() {
		byte[] data = new byte[4096];
		assertFalse(main.Undo());
		assertTrue(main.ReadMoveData(data, 4096) < 5);
		user("h2e2");
		main.ComputerThink(1);
		String round = board(main);
		int len = main.ReadMoveData(data, 4096);
		assertTrue(len >= 5);
		assertTrue(main.Undo());
		assertEquals(START, board(main));
		assertFalse(main.Undo());

		main.SetMoveData(data, len);
		assertEquals(round, board(main));
		assertTrue(main.Undo());
		assertEquals(START, board(main));
		load(main, "h2e2h9g7h0g2");
		assertEquals(0, user("h0g2"));
		assertFalse(main.LegalMove(sq("h0"), sq("g2")));
	}

	@Test
	public void bookOnlyWhenGiven() {
		main.StartNewPlay();
		user("h2e2");
		assertEquals(10, main.ComputerThink(1));
		main.NewPlay();
		main.InitBookData(new byte[0], -1);
		user("h2e2");
		assertNotEquals(10, main.ComputerThink(1));
	}

	/** An asset stream that hands over at most 64 bytes a read, as compressed ones may. */
	@Implements(AssetManager.AssetInputStream.class)
	public static class ShortReads extends ShadowArscAssetInputStream {
		@RealObject AssetManager.AssetInputStream real;

		@Implementation
		protected int read(byte[] b, int off, int len) throws IOException {
			return reflector(Read.class, real).read(b, off, Math.min(len, 64));
		}

		@ForType(AssetManager.AssetInputStream.class)
		interface Read {
			@Direct
			int read(byte[] b, int off, int len);
		}
	}

	@Test
	@Config(shadows = ShortReads.class)
	public void bookReadWhole() {
		main.StartNewPlay();
		user("b2d2");
		assertEquals(10, main.ComputerThink(1));
	}
}
