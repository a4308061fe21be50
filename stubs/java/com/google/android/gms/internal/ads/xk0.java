// Stand-in for the AdMob SDK's internal logger, which no registry here serves.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class xk0 {
    public static void d(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
