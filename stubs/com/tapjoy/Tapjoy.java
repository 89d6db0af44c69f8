// Stand-in for the Tapjoy offerwall SDK (the offerwall service is not rebuilt): connects at once
// and keeps the virtual-currency balance in memory. As from the real service, every answer
// arrives later on the main thread, never inside the call. The balance is 0 until
// creditCurrency, which only a test calls, adds to it.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {

	static final String CURRENCY_NAME = "coins";

	private static int balance;
	private static TJEarnedCurrencyListener earnedCurrencyListener;

	static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags,
			final TJConnectListener listener) {
		post(() -> listener.onConnectSuccess());
	}

	public static void onActivityStart(Context context) {
	}

	public static void onActivityStop(Context context) {
	}

	public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
		earnedCurrencyListener = listener;
	}

	public static void getCurrencyBalance(final TJGetCurrencyBalanceListener listener) {
		final int current = balance;
		post(() -> listener.onGetCurrencyBalanceResponse(CURRENCY_NAME, current));
	}

	public static void spendCurrency(final int amount, final TJSpendCurrencyListener listener) {
		if (amount > balance) {
			post(() -> listener.onSpendCurrencyResponseFailure("Balance too low"));
			return;
		}
		balance -= amount;
		final int current = balance;
		post(() -> listener.onSpendCurrencyResponse(CURRENCY_NAME, current));
	}

	/** Credits currency as a completed offer would. */
	public static void creditCurrency(final int amount) {
		balance += amount;
		final TJEarnedCurrencyListener listener = earnedCurrencyListener;
		if (listener != null) {
			post(() -> listener.onEarnedCurrency(CURRENCY_NAME, amount));
		}
	}
}
