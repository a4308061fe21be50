// Stand-in for the AdMob SDK's ad error, which no registry here serves.
package com.google.android.gms.ads;

public class AdError {
}
