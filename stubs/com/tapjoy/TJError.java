// Stand-in for the Tapjoy offerwall SDK (the offerwall service is not rebuilt).
package com.tapjoy;

public class TJError {

	public final String message;

	public TJError(String message) {
		this.message = message;
	}
}
