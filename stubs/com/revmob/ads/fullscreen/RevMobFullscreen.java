// Stand-in for the RevMob ad SDK's fullscreen ad (the ad service is not rebuilt): only the type
// MainActivity declares a field of.
package com.revmob.ads.fullscreen;

public class RevMobFullscreen {
}
