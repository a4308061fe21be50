/*
 * Launches the app from its launcher intent and checks the home screen: its two images and two
 * banners, the game and quiz links, the two wallpaper sets and the back dialog. Where a UnityAds
 * placement is loaded before a tap, the tap goes through the ad, which logs once under UnityAds,
 * before the page or screen opens.
 */
package com.fentetix.secondcalender;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenTest extends AppTestCase {

    @Test
    public void startOpensHomeScreenWithImagesAndBanners() throws Exception {
        Activity home = launch();

        assertTrue(home instanceof ChooseOption);
        // The launcher activity runs inside the same Application object that AppController keeps
        // as its instance.
        assertSame(home.getApplication(), AppController.getInstance());
        ImageView games = home.findViewById(R.id.gamegif);
        ImageView quiz = home.findViewById(R.id.gamegif2);
        idleUntil(() -> games.getDrawable() != null && quiz.getDrawable() != null);
        int widthDp = (int) (home.getResources().getDisplayMetrics().widthPixels / home.getResources().getDisplayMetrics().density);
        // The first Ads log line is the home banner: the bannerid unit at the screen width in
        // whole dp, truncated, by 50.
        assertEquals("loadAd " + home.getString(R.string.bannerid) + " " + widthDp + "x50", ShadowLog.getLogsForTag("Ads").get(0).msg);
        assertTrue(((ViewGroup) home.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        assertTrue(((ViewGroup) home.findViewById(R.id.unitybanner)).getChildAt(0) instanceof BannerView);
    }

    @Test
    public void linksOpenTheirPageAtOnceOrAfterTheAd() throws Exception {
        Activity home = launch();

        home.findViewById(R.id.gamebutton).performClick();
        Intent tab = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        // With no ad loaded, the game link opens its page at once.
        assertEquals("https://www.gamezop.com/?id=YOUR_PARTNER_ID", tab.getDataString());

        String placement = home.getString(R.string.uii);
        UnityAds.load(placement);
        home.findViewById(R.id.quiz).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("UnityAds").size());
        assertEquals("https://quizzop.com/?id=YOUR_PARTNER_ID", shadowOf(home).getNextStartedActivity().getDataString());
        // The finished ad is loaded again for the next tap.
        assertTrue(UnityAds.isReady(placement));
    }

    @Test
    public void linkWithNoTabToOpenItOpensTheWallpapers() throws Exception {
        Activity home = launch();
        // With checkActivities on, starting an activity that nothing installed resolves throws.
        // The quiz1 link therefore cannot open its page and falls back to the wallpaper grid.
        shadowOf(home.getApplication()).checkActivities(true);

        home.findViewById(R.id.quiz1).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wallpaperSetsOpenTheGridWithTheirCategoryAndAFreshOffset() throws Exception {
        Activity home = launch();

        home.findViewById(R.id.wallpaper2).performClick();
        Intent second = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(1, second.getIntExtra("arr", -1));
        int offset = AppController.getInstance().randomOffset;
        // The tap draws a new randomOffset, and this test only pins its range, 5 to 80 inclusive.
        assertTrue(offset >= 5 && offset <= 80);

        UnityAds.load(home.getString(R.string.uii));
        home.findViewById(R.id.wallpaper).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("UnityAds").size());
        assertEquals(0, shadowOf(home).getNextStartedActivity().getIntExtra("arr", -1));
    }

    @Test
    public void backAsksBeforeExitAndMoreAppsSearchesThePublisher() throws Exception {
        Activity home = launch();

        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's positive button searches the store for the publisher's apps and leaves the
        // home screen open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/search?q=pub:" + home.getString(R.string.moreapps), store.getDataString());
        assertFalse(home.isFinishing());
    }
}
