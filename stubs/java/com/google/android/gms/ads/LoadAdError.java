// Stand-in for the AdMob SDK's load error, which no registry here serves.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
