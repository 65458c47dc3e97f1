/*
 * Tests for the evbemex activity under Robolectric. Each test launches a fresh activity and buys
 * through Play.buy, which runs on a thread of its own. It then idles the main looper so the posted
 * work runs, and checks the latest toast and the flags that ShadowEvbemex recorded. Unless a test
 * applies ShadowEgamePay, every payment fails with -1.
 */
package com.evbemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.util.Arrays;

import cn.egame.terminal.smspay.EgamePay;
import cn.egame.terminal.smspay.EgamePayListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EvbemexTest {

	/** Billing that the player pays, or cancels, as the test sets it. */
	@Implements(EgamePay.class)
	public static class ShadowEgamePay {
		/**
		 * This field is static and launch never resets it, so each test that uses this shadow sets
		 * it before buying.
		 */
		static boolean paid;

		@Implementation
		public static void pay(Activity activity, String payAlias, EgamePayListener listener) {
			// Answers paySuccess when paid is true and payCancel when it is false. It never calls
			// payFailed.
			if (paid) {
				listener.paySuccess(payAlias);
			} else {
				listener.payCancel(payAlias);
			}
		}
	}

	private evbemex activity;
	private AlertDialog dialog;

	@Before
	public void launch() {
		// The flags list is static and shared by all tests, so it is cleared before each launch to
		// keep counts per test.
		ShadowEvbemex.flags.clear();
		activity = Robolectric.buildActivity(evbemex.class).setup().get();
		// Reads the activity's private dialog by reflection, so renaming that field breaks every
		// click.
		dialog = ReflectionHelpers.getField(activity, "mDialog");
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int button) {
		// The dialog is shown first because getButton returns null until an AlertDialog is shown.
		dialog.show();
		dialog.getButton(button).performClick();
		idle();
	}

	private void assertOutcome(String toast, Integer... flags) {
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// The flags must match exactly and in order. For example, (toast, 1, 1) means two
		// successes and nothing else.
		assertEquals(Arrays.asList(flags), ShadowEvbemex.flags);
	}

	@Test
	public void buyingUnpaidReportsFailureOnce() throws InterruptedException {
		assertSame(activity, evbemex.getActivity());
		assertSame(activity, evbemex.getContext());
		Play.buy(1);
		// The buy has returned, but its outcome stays queued on the main looper until idle runs
		// it.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowEvbemex.flags.isEmpty());
		idle();
		assertOutcome("道具(123736)支付失败：-1", -1);
	}

	@Test
	@Config(shadows = ShadowEgamePay.class)
	public void paidAndCancelledReportOnce() throws InterruptedException {
		ShadowEgamePay.paid = true;
		Play.buy(12);
		idle();
		assertOutcome("道具(119978)支付成功。", 1);
		// Confirming repeats the last key's payment, adding a second 1 while the toast text stays
		// the same.
		click(DialogInterface.BUTTON_POSITIVE);
		assertOutcome("道具(119978)支付成功。", 1, 1);
		ShadowEgamePay.paid = false;
		Play.buy(12);
		idle();
		assertOutcome("道具(119978)支付操作被取消。", 1, 1, -1);
		click(DialogInterface.BUTTON_POSITIVE);
		assertOutcome("道具(119978)支付操作被取消。", 1, 1, -1, -1);
	}

	@Test
	public void keyOutsideOneToTwelveThrows() throws InterruptedException {
		Play.buy(0);
		// Keys 0 and 13 throw only when the main looper runs the queued work, leaving no toast and
		// no flag.
		assertThrows(ArrayIndexOutOfBoundsException.class, this::idle);
		Play.buy(13);
		assertThrows(ArrayIndexOutOfBoundsException.class, this::idle);
		assertEquals(0, ShadowToast.shownToastCount());
		assertTrue(ShadowEvbemex.flags.isEmpty());
	}

	@Test
	public void confirmPaysLastHandledKey() throws InterruptedException {
		click(DialogInterface.BUTTON_POSITIVE);
		// No key has been handled yet, so the parentheses in the toast are empty.
		assertOutcome("道具()支付失败：-1", -1);
		Play.buy(3);
		idle();
		click(DialogInterface.BUTTON_POSITIVE);
		assertOutcome("道具(127174)支付失败：-1", -1, -1, -1);
	}

	@Test
	public void cancelReportsFailureAndPaysNothing() {
		// Cancelling adds a -1 flag but shows no toast.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(Arrays.asList(-1), ShadowEvbemex.flags);
	}
}
