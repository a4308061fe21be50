// Stand-in for the AdMob SDK's ad listener, which no registry here serves. Every callback is
// optional.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void m() {
    }

    public void t() {
    }

    public void u() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClicked() {
    }
}
