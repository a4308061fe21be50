package com.fentetix.secondcalender;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView
{

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
     * This method have been overridden in order for the view height to depend on the view width.
     * This method is useful when using a GridView.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height follows the measured width, and the height spec is ignored, so each grid cell
        // is square.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
