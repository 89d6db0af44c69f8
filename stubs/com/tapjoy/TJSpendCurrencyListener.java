// Stand-in for the Tapjoy offerwall SDK (the offerwall service is not rebuilt).
package com.tapjoy;

public interface TJSpendCurrencyListener {

	void onSpendCurrencyResponse(String currencyName, int balance);

	void onSpendCurrencyResponseFailure(String error);
}
