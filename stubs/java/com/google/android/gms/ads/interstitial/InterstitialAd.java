// Stand-in for the AdMob SDK's interstitial ad type, which no registry here serves. Nothing on it
// is called.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
