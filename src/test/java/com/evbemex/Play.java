package com.evbemex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: mvn -q test -Dtest=Play -Dbuy=2,12
 * Launches the activity as the launcher does, then buys each key in -Dbuy as the game's native
 * code does, from a thread of its own, and prints the toast that came back.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws InterruptedException {
		Robolectric.buildActivity(evbemex.class).setup();
		for (String buy : System.getProperty("buy", "").split(",")) {
			if (buy.isEmpty()) {
				continue;
			}
			int key = Integer.parseInt(buy);
			buy(key);
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("key " + key + ": " + ShadowToast.getTextOfLatestToast());
		}
		System.out.println("reached the game: " + ShadowEvbemex.flags);
	}

	/** Buys key as the game's native code does, from a thread of its own. */
	static void buy(final int key) throws InterruptedException {
		Thread game = new Thread(new Runnable() {
			@Override
			public void run() {
				((evbemex) evbemex.getActivity()).showPayDialog(key);
			}
		});
		game.start();
		game.join();
	}
}
