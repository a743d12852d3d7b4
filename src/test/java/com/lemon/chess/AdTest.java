package com.lemon.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The banner: none on the first day, one on later days, and when it may be closed. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {
	/** Stores a first day (of the app, or of its first ad) long ago, as if the app had run before. */
	static void ranBefore(String key) {
		RuntimeEnvironment.getApplication().getSharedPreferences(ChessMain.StrPublishID, 0).edit()
				.putInt(key + "Year", 2020).putInt(key + "Month", 1).putInt(key + "Day", 1).commit();
	}

	static ViewGroup ad(ChessMain main) {
		return main.findViewById(R.id.ad2);
	}

	/** Touches the banner's close control; true when the banner went away. */
	static boolean close(ChessMain main) {
		ViewGroup banner = (ViewGroup) ad(main).getChildAt(0);
		banner.getChildAt(1).performClick();
		return ad(main).getChildCount() == 0;
	}

	@Test
	public void firstDayHasNoBanner() {
		ChessMain main = Launch.start();
		assertNull(ad(main));
		assertNull(main.mController);
	}

	@Test
	public void laterDayShowsBanner() {
		ranBefore("First");
		ChessMain main = Launch.start();
		assertEquals(1, ad(main).getChildCount());
		assertEquals(1, main.iReceiveCount);
	}

	@Test
	public void bannerClosesOnFirstAdDayAfterAClickOrAfterEightShows() {
		ranBefore("First");
		ChessMain main = Launch.start();
		assertTrue(close(main)); // the first day an ad came

		ranBefore("FirstGG");
		main.mController.load();
		assertFalse(main.CheckClickedGG());
		assertFalse(close(main));
		assertEquals("点击一次或展示八次后可关闭！", GameTest.message());
		((ViewGroup) ad(main).getChildAt(0)).getChildAt(0).performClick();
		assertTrue(main.CheckClickedGG());
		assertTrue(close(main));

		main = Launch.start();
		for (int i = 0; i < 8; i++) {
			main.mController.load();
		}
		assertEquals(9, main.iReceiveCount);
		assertTrue(close(main));
	}
}
