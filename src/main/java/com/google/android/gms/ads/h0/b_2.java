/*
 * A ViewGroup that forwards its listener, size and unit-id accessors to a uw object built in the
 * constructor, and that lays out only its first child, centered. Measuring uses the first child's
 * size when that child is visible; otherwise it uses the pixel size of the stored AdSize. In both
 * cases the result is at least the suggested minimum, resolved against the parent's specs.
 */
package com.google.android.gms.ads.h0;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.ads.uw;
import com.google.android.gms.internal.ads.xk0;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class b_2 extends ViewGroup {

    /**
     * Created in the constructor and used by every accessor; each getter and setter is a single
     * call on it.
     */
    @NotOnlyInitialized
    private uw settings;

    /**
     * Because the class is final, this protected constructor can be called only from code in the
     * same package.
     */
    protected b_2(Context context) {
        super(context);
        this.settings = new uw();
    }
    public void setAdListener(@RecentlyNonNull AdListener listener) {
        this.settings.m(listener);
    }

    public void setAdSize(@RecentlyNonNull AdSize adSize) {
        this.settings.o(adSize);
    }
    public void setAdUnitId(@RecentlyNonNull String adUnitId) {
        this.settings.q(adUnitId);
    }
    @RecentlyNonNull
    public AdListener getAdListener() {
        return this.settings.e();
    }

    @RecentlyNullable
    public AdSize getAdSize() {
        return this.settings.f();
    }
    @RecentlyNonNull
    public String getAdUnitId() {
        return this.settings.h();
    }

    // Centers the first child inside this view.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childTop;
        // Only the child at index 0 is positioned; any further children get no layout call here.
        View child = this.getChildAt(0);
        // A missing or gone child is not laid out at all.
        if(child != null && child.getVisibility() != View.GONE) {
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Coordinates are relative to this view: a width of 400 and a child width of 320 give
            // childLeft (400 - 320) / 2 = 40, and integer division drops half pixels, so a width
            // of 401 also gives 40.
            int childLeft = (right - left - childWidth) / 2;
            childTop = (bottom - top - childHeight) / 2;
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
    }

    // Without a visible child, the view is sized from the ad size.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        AdSize adSize;
        View child = this.getChildAt(0);
        int width = 0;
        if(child == null || child.getVisibility() == View.GONE) {
            try {
                // A NullPointerException from the accessor is passed to xk0.d with a message and
                // then treated as a missing size.
                adSize = this.getAdSize();
            }
            catch(NullPointerException e) {
                xk0.d("Unable to retrieve ad size.", e);
                adSize = null;
            }

            if(adSize != null) {
                Context context = this.getContext();
                // For example, a 320 x 50 AdSize at density 2 gives 640 x 100 pixels.
                width = adSize.getWidthInPixels(context);
                height = adSize.getHeightInPixels(context);
            }
            else {
                // Without a size, both dimensions stay 0, which leaves only the suggested minimum.
                height = 0;
            }
        }
        else {
            // A visible child is measured with this view's own specs, and its measured size
            // becomes the wanted size.
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
        }

        int measuredWidth = Math.max(width, this.getSuggestedMinimumWidth());
        // resolveSize applies the parent's specs: under an AT_MOST width of 600 a wanted 640
        // becomes 600, under EXACTLY the spec size wins, and under UNSPECIFIED 640 is kept.
        this.setMeasuredDimension(View.resolveSize(measuredWidth, widthMeasureSpec), View.resolveSize(Math.max(height, this.getSuggestedMinimumHeight()), heightMeasureSpec));
    }
}
