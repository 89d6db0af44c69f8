// Stand-in for the AdMob SDK's AdRequest (the ad service is not rebuilt): an ad request that no
// server receives.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
