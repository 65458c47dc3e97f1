package cn.egame.terminal.smspay;

import android.app.Activity;

/**
 * Stand-in for the Egame SMS billing SDK (the SDK is not rebuilt): it sends no SMS and charges
 * nothing, so every payment answers unpaid, failing with NOT_SENT.
 */
public class EgamePay {

	private static final int NOT_SENT = -1;

	public static void pay(Activity activity, String payAlias, EgamePayListener listener) {
		listener.payFailed(payAlias, NOT_SENT);
	}
}
