package cn.egame.terminal.smspay;

/**
 * Stand-in for the Egame SMS billing SDK's listener (the SDK is not rebuilt): the outcome of
 * one payment, each naming the pay code that was paid.
 */
public interface EgamePayListener {

	void paySuccess(String payCodeString);

	void payFailed(String payCodeString, int error);

	void payCancel(String payCodeString);
}
