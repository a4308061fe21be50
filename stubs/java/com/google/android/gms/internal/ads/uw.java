// Stand-in for the AdMob SDK's internal holder of a banner's settings, which no registry here
// serves: it keeps the listener, the size and the ad unit id.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class uw {
    private AdListener listener;
    private AdSize adSize;
    private String adUnitId;

    public void m(AdListener listener) {
        this.listener = listener;
    }

    public AdListener e() {
        return listener;
    }

    public void o(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize f() {
        return adSize;
    }

    public void q(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String h() {
        return adUnitId;
    }
}
