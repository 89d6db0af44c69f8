// Stand-in for the RevMob ad SDK (the ad service is not rebuilt): only the type MainActivity
// declares a field of; its interstitial is switched off (Constants.SHOW_REVMOB_INTERSTITIAL).
package com.revmob;

public class RevMob {
}
