/*
 * Measures view b_2 under AT_MOST specs and checks the sizes and child bounds that result: with
 * one visible child, with no child, and with an AdSize set and only a GONE child.
 */
package com.google.android.gms.ads.h0;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class b_2Test {
    private final b_2 view = new b_2(RuntimeEnvironment.getApplication());

    /**
     * AT_MOST lets the view pick any size up to the bounds, so the results show the size it asks
     * for itself.
     */
    private void measure(int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
    }

    @Test
    public void centresItsChildAndTakesItsSize() {
        View child = new View(RuntimeEnvironment.getApplication());
        view.addView(child, new ViewGroup.LayoutParams(300, 100));

        measure(400, 300);
        view.layout(0, 0, 400, 200);

        assertEquals(300, view.getMeasuredWidth());
        assertEquals(100, view.getMeasuredHeight());
        // Laid out in 400 by 200, the 300 by 100 child is centred at left (400 - 300) / 2 = 50 and
        // top (200 - 100) / 2 = 50.
        assertEquals(50, child.getLeft());
        assertEquals(50, child.getTop());
        assertEquals(350, child.getRight());
    }

    @Test
    public void withoutAVisibleChildItTakesTheAdSizeOrNothing() {
        measure(1000, 300);
        // With no child and no ad size, the view measures as empty.
        assertEquals(0, view.getMeasuredWidth());
        assertEquals(0, view.getMeasuredHeight());

        // The GONE child does not count, so this size decides the measurement: 320 by 50 dp,
        // turned into pixels with the display density and rounded.
        view.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(RuntimeEnvironment.getApplication(), 320));
        View gone = new View(RuntimeEnvironment.getApplication());
        gone.setVisibility(View.GONE);
        view.addView(gone);
        measure(1000, 300);
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        assertEquals(Math.round(320 * density), view.getMeasuredWidth());
        assertEquals(Math.round(50 * density), view.getMeasuredHeight());
    }
}
