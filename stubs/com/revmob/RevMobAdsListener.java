// Stand-in for the RevMob ad SDK's listener (the ad service is not rebuilt): only the type
// MainActivity declares a field of.
package com.revmob;

public abstract class RevMobAdsListener {
}
