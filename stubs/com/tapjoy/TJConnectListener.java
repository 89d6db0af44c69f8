// Stand-in for the Tapjoy offerwall SDK (the offerwall service is not rebuilt).
package com.tapjoy;

public interface TJConnectListener {

	void onConnectSuccess();

	void onConnectFailure();
}
