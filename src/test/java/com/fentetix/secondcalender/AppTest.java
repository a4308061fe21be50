/*
 * Drives the launcher screen through a trip to the background and back, counting the messages
 * logged under the AppOpenManager tag. It also checks the ad unit string that AppController hands
 * out.
 */
package com.fentetix.secondcalender;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppTest extends AppTestCase {

    /**
     * Counts the AppOpenManager log entries whose text matches the message exactly, among those
     * logged so far in this test.
     */
    private static long logged(String message) {
        return ShadowLog.getLogsForTag("AppOpenManager").stream().filter(log -> log.msg.equals(message)).count();
    }

    @Test
    public void appOpenAdLoadsOnTheFirstForegroundAndShowsOnTheNext() throws Exception {
        launch();
        assertEquals(1, logged("Can not show ad."));
        assertEquals(0, logged("Will show ad."));

        ActivityController<?> home = started.get(0);
        home.pause().stop();
        // ProcessLifecycleOwner delays its stop event by a short time, so a second of main-looper
        // time must pass for the app to count as backgrounded before the screen returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.restart().resume();

        assertEquals(1, logged("Will show ad."));
        // The Ads tag records which activity the ad was shown over, and that must be the home
        // screen that came back.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.endsWith("shown over " + home.get())));
    }

    @Test
    public void nativeStringIsTheConfiguredAdUnit() {
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", AppController.getInstance().getNativeString());
    }
}
