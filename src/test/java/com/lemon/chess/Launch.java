package com.lemon.chess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

/**
 * The start: Robolectric is the phone here. It starts the app as Android would (the manifest's
 * application, then ChessMain), signs the package as the installer would, then carries out the
 * steps of -Dplay in order, as a person touching the screen, and writes the screen to
 * target/screen.png. -Dfirstday=YYYY-MM-DD says on which day the app first ran.
 * Run: mvn -q test -Dtest=Launch -Dplay="7,7 4,7"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	static ActivityController<Settings> settings;

	/** Signs the package, as the installer does on a device, then starts ChessMain. */
	public static ChessMain start() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("c0ffee") };
		return Robolectric.buildActivity(ChessMain.class).setup().get();
	}

	/** Lets the computer's move finish and the UI thread run what was posted to it, then draws the screen. */
	public static void settle(ChessMain main) throws InterruptedException {
		do {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		} while (main.m_mainView.thinking);
		screen(main);
	}

	/** Draws the activity's window, as the phone's display does. */
	public static Bitmap screen(Activity activity) {
		View root = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		return screen;
	}

	/** Touches the board cell at column col (from the left) and row (from the top). */
	public static void touch(ChessMain main, int col, int row) {
		MainView v = main.m_mainView;
		float x = v.boardLeft + v.cellSize / 4 + v.cellSize * col + v.cellSize / 2f;
		float y = v.boardTop + v.cellSize / 4 + v.cellSize * row + v.cellSize / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Presses the positive, negative or neutral button of the dialog on screen. */
	public static void answer(int which) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d.isShowing()) {
			d.getButton(which).performClick();
		}
	}

	public static void step(ChessMain main, String s) throws Exception {
		String[] kv = s.split("=", 2);
		if (s.matches("\\d,\\d")) {
			touch(main, s.charAt(0) - '0', s.charAt(2) - '0');
		} else if (s.equals("ok") || s.equals("no") || s.equals("other")) {
			answer(s.equals("ok") ? DialogInterface.BUTTON_POSITIVE
					: s.equals("no") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL);
		} else if (s.equals("back") && settings != null) {
			settings.get().finish();
			shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
			settings.pause().stop().destroy();
			settings = null;
		} else if (s.equals("back")) {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} else if (kv.length == 2 && settings != null) {
			Preference p = settings.get().findPreference(kv[0]);
			boolean check = p instanceof CheckBoxPreference;
			Object value = check ? (Object) Boolean.valueOf(kv[1]) : kv[1];
			Preference.OnPreferenceChangeListener l = p.getOnPreferenceChangeListener();
			if (l == null || l.onPreferenceChange(p, value)) {
				if (check) {
					((CheckBoxPreference) p).setChecked((Boolean) value);
				} else {
					((ListPreference) p).setValue(kv[1]);
				}
			}
		} else {
			int id = main.getResources().getIdentifier(s, "id", main.getPackageName());
			main.findViewById(id).performClick();
			ShadowActivity.IntentForResult started = shadowOf(main).peekNextStartedActivityForResult();
			if (started != null && settings == null) {
				settings = Robolectric.buildActivity(Settings.class, started.intent).setup();
			}
		}
		settle(main);
	}

	static void print(ChessMain main, String step) {
		System.out.println(step + " -> " + main.getTitle());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d.isShowing()) {
			System.out.println("   [" + shadowOf(d).getTitle() + "] " + shadowOf(d).getMessage());
		}
	}

	@Test
	public void play() throws Exception {
		String first = System.getProperty("firstday");
		if (first != null) {
			String[] ymd = first.split("-");
			RuntimeEnvironment.getApplication().getSharedPreferences(ChessMain.StrPublishID, 0).edit()
					.putInt("FirstYear", Integer.parseInt(ymd[0])).putInt("FirstMonth", Integer.parseInt(ymd[1]))
					.putInt("FirstDay", Integer.parseInt(ymd[2])).commit();
		}
		ChessMain main = start();
		settle(main);
		print(main, "start");
		for (String s : System.getProperty("play", "").trim().split("\\s+")) {
			if (!s.isEmpty()) {
				step(main, s);
				print(main, s);
			}
		}
		Bitmap screen = screen(settings != null ? settings.get() : main);
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screen.png");
	}
}
