/*
 * Opens the detail pager from the wallpaper grid and exercises its buttons: share, set as, save to
 * gallery and the wallpaper popup. It checks the intents started, the file written to the external
 * cache, the gallery insert and the bitmaps held by WallpaperManager. Each image is recognised by
 * the colour at its centre, which the image host gives per id. Screens are opened through openGrid
 * and follow, so each test starts from the launcher as a user would.
 */
package com.fentetix.secondcalender;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends AppTestCase {
    /** The colours of the image host's files for DetailActivity's ids 0 to 3. */
    static final int[] COLOURS = {Color.rgb(0, 150, 136), Color.rgb(121, 85, 72), Color.rgb(96, 125, 139), Color.rgb(156, 39, 176)};

    /** Opens the detail screen as a tap on the grid cell that shows image {@code id} does. */
    private DetailActivity openDetail(int id) throws Exception {
        MainActivity grid = openGrid();
        // The grid shows the list rotated by randomOffset, so cell c holds image (offset + c) %
        // 72, and this line inverts that. Adding 72 keeps the left operand non-negative, since
        // Java's % keeps the dividend's sign. With offset 70 and id 1, (1 - 70 + 72) % 72 = 3, and
        // cell 3 shows (70 + 3) % 72 = 1.
        grid.onItemClick((id - AppController.getInstance().randomOffset + 72) % 72);
        return follow(grid);
    }

    private static void assertColour(int expected, Bitmap image) {
        // Samples the centre pixel and lets each channel differ by less than 8, which absorbs
        // small drift from decoding and scaling.
        int actual = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(actual) - Color.red(expected)) < 8
                && Math.abs(Color.green(actual) - Color.green(expected)) < 8 && Math.abs(Color.blue(actual) - Color.blue(expected)) < 8);
    }

    private static Bitmap sharedFile(Activity detail) {
        // Share and set as both write the current page's image to this one name in the external
        // cache, so the file holds whichever image was sent last.
        return BitmapFactory.decodeFile(new File(detail.getExternalCacheDir(), "logicchip.png").getPath());
    }

    private static Bitmap pageImage(DetailActivity detail, int page) throws InterruptedException {
        ViewPager pager = detail.findViewById(R.id.container);
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so the page's fragment can be found without going through the adapter.
        ImageView image = detail.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + page).getView().findViewById(R.id.detail_image);
        // Waits until the page shows a loaded bitmap rather than the place_holder drawable it
        // starts with.
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.place_holder);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void pagerOpensAtTheTappedImageAndLoadsTheBanner() throws Exception {
        DetailActivity detail = openDetail(1);

        ViewPager pager = detail.findViewById(R.id.container);
        // There is one page per image in the grid's list, and the pager starts on the page of the
        // tapped image.
        assertEquals(72, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertColour(COLOURS[1], pageImage(detail, 1));
        // The home screen's banner, the grid's, then the detail screen's.
        assertEquals(3, ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith("loadAd")).count());
    }

    @Test
    public void savePutsTheImageIntoTheGallery() throws Exception {
        DetailActivity detail = openDetail(2);

        detail.findViewById(R.id.cl3).performClick();
        // Saving finishes after the click returns, and the toast marks its end; by then the
        // MediaStore insert has been recorded.
        idleUntil(() -> "IMAGE SAVED To GALLERY".equals(ShadowToast.getTextOfLatestToast()));

        ShadowContentResolver.InsertStatement insert = shadowOf(detail.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertTrue(insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("Image-"));
    }

    @Test
    public void shareAfterASwipeSendsThatPagesImageThroughTheFileProvider() throws Exception {
        // Sharing must follow the page the pager shows now, not the one tapped to open it, so the
        // file must end up with image 3's colour.
        DetailActivity detail = openDetail(1);
        ((ViewPager) detail.findViewById(R.id.container)).setCurrentItem(3);

        detail.findViewById(R.id.cl1).performClick();
        // The chooser is started only once the image is ready, which can be after the click
        // returns.
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.fentetix.secondcalender.provider", stream.getAuthority());
        assertColour(COLOURS[3], sharedFile(detail));
    }

    @Test
    public void setAsOffersTheImageToAttachOrSaysItFailed() throws Exception {
        DetailActivity detail = openDetail(0);

        detail.findViewById(R.id.cl2).performClick();
        idleUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadowOf(detail).getNextStartedActivityForResult();
        // Set as is started for a result with request code 200, and the chooser wraps an
        // ATTACH_DATA intent whose data is a FileProvider URI for the cached file.
        assertEquals(200, chooser.requestCode);
        Intent attach = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/png", attach.getType());
        assertEquals("com.fentetix.secondcalender.provider", attach.getData().getAuthority());
        assertEquals("image ready", ShadowToast.getTextOfLatestToast());
        assertColour(COLOURS[0], sharedFile(detail));

        // The host has no image for id 10.
        ((ViewPager) detail.findViewById(R.id.container)).setCurrentItem(10);
        // On a page whose id the host lacks, loading fails: only a failure toast shows, and no
        // chooser is started.
        detail.findViewById(R.id.cl2).performClick();
        idleUntil(() -> "failed to load".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(detail).getNextStartedActivityForResult());
    }

    @Test
    public void wallpaperPopupSetsTheChosenScreens() throws Exception {
        DetailActivity detail = openDetail(1);
        WallpaperManager wallpapers = WallpaperManager.getInstance(detail);

        detail.findViewById(R.id.cl4).performClick();
        // Choosing a screen in the popup dismisses it at once, before the wallpaper has been set.
        detail.popupWindow.getContentView().findViewById(R.id.homescreen).performClick();
        assertFalse(detail.popupWindow.isShowing());
        idleUntil(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertColour(COLOURS[1], shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // With the home screen chosen, the lock screen bitmap stays unset.
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));

        ((ViewPager) detail.findViewById(R.id.container)).setCurrentItem(2);
        detail.findViewById(R.id.cl4).performClick();
        detail.popupWindow.getContentView().findViewById(R.id.lockscreen).performClick();
        idleUntil(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertColour(COLOURS[2], shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));

        ((ViewPager) detail.findViewById(R.id.container)).setCurrentItem(3);
        detail.findViewById(R.id.cl4).performClick();
        detail.popupWindow.getContentView().findViewById(R.id.both).performClick();
        // The system bitmap already holds image 1 from the first choice, so the wait is for it to
        // turn to image 3's exact colour.
        idleUntil(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0) == COLOURS[3]);
        // Each screen's success is told once its wallpaper is set.
        idleUntil(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("Wallpaper set succesfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesThePopupBeforeLeaving() throws Exception {
        DetailActivity detail = openDetail(1);
        detail.findViewById(R.id.cl4).performClick();
        assertTrue(detail.popupWindow.isShowing());

        // The first back press only dismisses the open popup, and the second finishes the
        // activity.
        detail.onBackPressed();
        assertFalse(detail.popupWindow.isShowing());
        assertFalse(detail.isFinishing());

        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void olderPhonesSetTheWallpaperAtOnce() throws Exception {
        DetailActivity detail = openDetail(2);
        int sdk = Build.VERSION.SDK_INT;
        // Setting the field to 23 makes the click take the path for API 23, where no popup is
        // built and the wallpaper is set at once. The finally block puts the real level back for
        // the tests that follow.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            detail.findViewById(R.id.cl4).performClick();
            assertNull(detail.popupWindow);
            idleUntil(() -> "Wallpaper set succesfully".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // With no screen to choose, the image goes to the system (home) wallpaper.
        assertColour(COLOURS[2], shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
