/*
 * Shows a full-screen app-open ad when the app process comes to the foreground, and keeps one
 * loaded ad cached for the next time. The constructor hooks the instance into activity callbacks,
 * which track the activity to show the ad on, and into the process lifecycle, whose ON_START runs
 * showAdIfAvailable. A start with no cached ad only triggers loadAd, so the first ad appears on a
 * later start. Dismissing an ad clears the cache and loads the next one. appOpenAd and the static
 * isShowingAd together keep a second ad from being shown while one is on screen.
 */
package com.fentetix.secondcalender;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Static, so every AppOpenManager instance shares this flag; it becomes true only once the SDK
     * reports the ad on screen, and it is cleared on dismissal.
     */
    private static boolean isShowingAd = false;

    /**
     * Holds the loaded, not yet shown ad; null means nothing is cached, which is exactly what
     * isAdAvailable tests.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * The most recently started or resumed activity, used as the host for show(); it becomes null
     * when an activity is destroyed and stays so until another starts or resumes.
     */
    private Activity currentActivity;
    private final Application application;

    /**
     * Constructor.
     */
    public AppOpenManager(Application myApplication) {
        this.application = myApplication;
        // These registrations keep the manager reachable through the application and the process
        // lifecycle, so the caller need not hold a reference to it.
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }



    public void loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }


           // A fresh callback is made for each load; on success it caches the ad, and on failure
           // it leaves appOpenAd null, so the next attempt waits for the next showAdIfAvailable
           // call.
           loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }

                };
        AdRequest request = buildAdRequest();
        // Loading is asynchronous: this returns at once and appOpenAd is set later by the
        // callback; the request is fixed to portrait orientation.
        AppOpenAd.load(
                this.application, "YOUR_APP_OPEN_AD_UNIT_ID", request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }


    /*** 
     * Checks whether a loaded ad is waiting to be shown.
     */

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

     //Shows the ad if one isn't already showing.
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
           FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            // Preloads a replacement so that the next foreground start has an ad
                            // ready.
                            loadAd();
                        }

                        // On a failed show, appOpenAd is kept and isShowingAd stays false, so the
                        // same ad is tried again on the next start.
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {}

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            // The callback is attached before show() so that display and dismissal events reach
            // this manager.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

            appOpenAd.show(currentActivity);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // Reached when no ad is cached or one is already showing; in the latter case loadAd
            // returns at once, because the showing ad is still cached.
            loadAd();

        }
    }

    /** LifecycleObserver methods */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The process ON_START fires when the app as a whole comes to the foreground, not on every
        // switch between activities.
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    /** ActivityLifecycleCallback methods */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // Both started and resumed record the activity, keeping currentActivity on the one most
        // recently brought forward.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }
}
