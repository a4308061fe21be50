/*
 * Tests three small app classes on their own: ImageItem through a parcel round trip,
 * FadeScalePageTransformer at three page positions, and SquareImageView's measuring.
 */
package com.fentetix.secondcalender;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class PartsTest extends AppTestCase {

    @Test
    public void imageItemsSurviveTheIntentsParcel() {
        ImageItem item = new ImageItem();
        item.setTitle("a");
        item.setUrl("http://host/id");
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        items.add(new ImageItem());
        Intent intent = new Intent().putParcelableArrayListExtra("data", items);

        // Writing the whole Intent out and reading it back uses the same parcel path as an
        // activity start. The extras class loader must be set so that ImageItem can be rebuilt.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        copy.setExtrasClassLoader(ImageItem.class.getClassLoader());
        ArrayList<ImageItem> read = copy.getParcelableArrayListExtra("data");

        assertEquals("a", read.get(0).getTitle());
        assertEquals("http://host/id", read.get(0).getUrl());
        // An item with no URL set comes back with null, so a null field survives the parcel.
        assertEquals(null, read.get(1).getUrl());
    }

    @Test
    public void pagesLeftStayPagesRightFadeAndShrinkPagesFarRightHide() {
        View page = new View(RuntimeEnvironment.getApplication());
        page.layout(0, 0, 200, 100);
        FadeScalePageTransformer transformer = new FadeScalePageTransformer();

        // Position -1 is a page wholly to the left, and it is left at full opacity, full size and
        // no shift.
        transformer.transformPage(page, -1F);
        assertEquals(1F, page.getAlpha(), 0F);
        assertEquals(1F, page.getScaleX(), 0F);
        assertEquals(0F, page.getTranslationX(), 0F);

        // Halfway to the right on a 200-pixel-wide page, alpha is 0.5 and the page is shifted back
        // by half its width, -100, to hold it in place while it shrinks.
        transformer.transformPage(page, 0.5F);
        assertEquals(0.5F, page.getAlpha(), 1e-6F);
        assertEquals(-100F, page.getTranslationX(), 1e-6F);
        assertEquals(0.875F, page.getScaleY(), 1e-6F);

        // At position 2, beyond one page to the right, the page is fully transparent.
        transformer.transformPage(page, 2F);
        assertEquals(0F, page.getAlpha(), 0F);
    }

    @Test
    public void squareImageViewIsAsHighAsItIsWide() {
        SquareImageView view = new SquareImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        // Given exactly 120 wide and exactly 40 high, it still measures 120 by 120, because the
        // height follows the width and ignores the height spec.
        view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));

        assertEquals(120, view.getMeasuredWidth());
        assertEquals(120, view.getMeasuredHeight());
    }
}
