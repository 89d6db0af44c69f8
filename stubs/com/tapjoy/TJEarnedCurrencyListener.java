// Stand-in for the Tapjoy offerwall SDK (the offerwall service is not rebuilt).
package com.tapjoy;

public interface TJEarnedCurrencyListener {

	void onEarnedCurrency(String currencyName, int amount);
}
