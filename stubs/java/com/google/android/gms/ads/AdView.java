// Stand-in for the AdMob SDK's banner view, which no registry here serves. There is no ad network:
// the view keeps its unit id and size and logs each load request; no ad is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        // No ad network: no ad event ever reaches the listener.
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "loadAd " + adUnitId + " " + adSize);
    }
}
