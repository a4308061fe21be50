/*
 * Checks the wallpaper grid: the URLs its cells get from GRID_BASE and the file id lists, and how
 * randomOffset rotates and wraps them. It also covers the image or error drawable each cell shows,
 * the banner, the adapter swap after the background load, and what a tap starts. Several tests set
 * AppController's randomOffset or MainActivity's static id lists before starting the screen, and
 * put the shared statics back in finally blocks.
 */
package com.fentetix.secondcalender;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GridTest extends AppTestCase {
    /**
     * The image host's port comes from the images.port system property of the test run.
     */
    static final String GRID_BASE = "http://127.0.0.1:" + System.getProperty("images.port") + "/grid/";

    @Test
    public void gridShowsEveryImageFromTheBaseUrlRotatedByTheOffset() throws Exception {
        MainActivity grid = openGrid();

        // This is the progress dialog shown while the list loads; openGrid has already waited for
        // it to close.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        GridView cells = grid.findViewById(R.id.my_grid_art);
        assertEquals(72, cells.getAdapter().getCount());
        int offset = AppController.getInstance().randomOffset;
        for (int i = 0; i < 72; i++) {
            String url = ((ImageItem) cells.getAdapter().getItem(i)).getUrl();
            // Cell i holds primary id (offset + i) % 72, so the list starts at the offset and
            // wraps round to the front.
            assertEquals(GRID_BASE + MainActivity.primaryFileIds[(offset + i) % 72], url);
        }
        assertTrue(cells.getChildAt(0) instanceof SquareImageView);
        int widthDp = (int) (grid.getResources().getDisplayMetrics().widthPixels / grid.getResources().getDisplayMetrics().density);
        // The home screen's banner, then the grid's.
        assertTrue(ShadowLog.getLogsForTag("Ads").get(1).msg.endsWith(widthDp + "x50"));
        assertTrue(((ViewGroup) grid.findViewById(R.id.unitybanner)).getChildAt(0) instanceof BannerView);
    }

    @Test
    public void offsetWrapsAroundAndCategoryOneUsesTheSecondList() throws Exception {
        String[] second = MainActivity.secondaryFileIds;
        MainActivity.secondaryFileIds = new String[]{"a", "b", "c"};
        try {
            // With offset 70 and three ids, cell 0 gets (70 + 0) % 3 = 1, which is "b", and cell 2
            // gets (70 + 2) % 3 = 0, which is "a". This shows the offset wraps by the list's own
            // length, not by 72.
            AppController.getInstance().randomOffset = 70;
            // The extra arr = 1 picks the secondary id list, and AppController records it as its
            // category.
            MainActivity grid = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("arr", 1));
            idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

            GridView cells = grid.findViewById(R.id.my_grid_art);
            assertEquals(3, cells.getAdapter().getCount());
            assertEquals(GRID_BASE + "b", ((ImageItem) cells.getAdapter().getItem(0)).getUrl());
            assertEquals(GRID_BASE + "a", ((ImageItem) cells.getAdapter().getItem(2)).getUrl());
            assertEquals(1, AppController.getInstance().category);
        } finally {
            MainActivity.secondaryFileIds = second;
        }
    }

    @Test
    public void cellsShowTheHostsImageOrTheErrorPlaceholder() throws Exception {
        // Offset 0 keeps the list in file order, so cells 0 and 5 are fixed ids: the host serves
        // the first and has no file for the sixth.
        AppController.getInstance().randomOffset = 0;
        MainActivity grid = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        GridView cells = grid.findViewById(R.id.my_grid_art);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ImageView hosted = (ImageView) cells.getChildAt(0);
        ImageView missing = (ImageView) cells.getChildAt(5);
        idleUntil(() -> hosted.getDrawable() instanceof BitmapDrawable
                && shadowOf(missing.getDrawable()).getCreatedFromResId() == R.drawable.error);

        Bitmap image = ((BitmapDrawable) hosted.getDrawable()).getBitmap();
        assertEquals(Color.rgb(0, 150, 136), image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
    }

    @Test
    public void reloadLeavesTheShownListAloneAndBindsANewOne() throws Exception {
        List<Runnable> background = new ArrayList<>();
        // Background AsyncTask work is queued into this list instead of running, so the test
        // decides when the reload happens.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        MainActivity grid = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        GridView cells = grid.findViewById(R.id.my_grid_art);
        ImageGridAdapter shown = (ImageGridAdapter) cells.getAdapter();
        Object first = shown.getItem(0);

        background.forEach(Runnable::run);
        // Running the load leaves the adapter already shown untouched, and its first item is still
        // the same object.
        assertSame(first, shown.getItem(0));
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Once the main looper delivers the result, the grid binds a new adapter holding the full
        // list.
        assertNotSame(shown, cells.getAdapter());
        assertEquals(72, cells.getAdapter().getCount());
    }

    @Test
    public void tappingACellOpensTheDetailWithTheListAndPosition() throws Exception {
        MainActivity grid = openGrid();
        GridView cells = grid.findViewById(R.id.my_grid_art);

        cells.getChildAt(4).performClick();
        Intent detail = shadowOf(grid).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4, detail.getIntExtra("pos", -1));
        ArrayList<ImageItem> items = detail.getParcelableArrayListExtra("data");
        assertEquals(72, items.size());

        // With an ad ready, the tap shows it first, which leaves one UnityAds log line, and still
        // opens the detail for cell 2.
        UnityAds.load(grid.getString(R.string.uii));
        cells.getChildAt(2).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("UnityAds").size());
        assertEquals(2, shadowOf(grid).getNextStartedActivity().getIntExtra("pos", -1));
    }
}
