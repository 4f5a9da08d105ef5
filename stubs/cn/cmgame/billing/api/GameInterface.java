/*
 * Stand-in for the operator's billing SDK: no billing or sign-in service is reached. Billing
 * answers unpaid (2) unless a test's own call sets payResult; nothing answers the sign-in
 * listener by itself.
 */
package cn.cmgame.billing.api;

import android.app.AlertDialog;
import android.content.Context;

public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String arg1, Object arg2);
	}

	public interface ILoginCallback {
		void onResult(int resultCode, String arg1, Object arg2);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static boolean musicEnabled = true;
	public static int payResult = 2;
	public static String lastBillingIndex;
	public static String lastCpParam;
	public static ILoginCallback loginListener;

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	public static void doBilling(Context context, boolean bSms, boolean bRepeated, String billingIndex, String cpParam, IPayCallback callback) {
		lastBillingIndex = billingIndex;
		lastCpParam = cpParam;
		callback.onResult(payResult, billingIndex, null);
	}

	public static void setLoginListener(Context context, ILoginCallback callback) {
		loginListener = callback;
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context)
				.setMessage("确定退出游戏？")
				.setPositiveButton("退出", (dialog, which) -> callback.onConfirmExit())
				.setNegativeButton("取消", (dialog, which) -> callback.onCancelExit())
				.show();
	}
}
