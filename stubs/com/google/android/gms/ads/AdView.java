// Stand-in for the AdMob SDK's banner AdView (the ad service is not rebuilt): a plain, empty view
// that accepts a request and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		// No ad server: the banner stays empty.
	}
}
