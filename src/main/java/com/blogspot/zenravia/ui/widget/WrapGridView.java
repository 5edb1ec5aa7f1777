/*
 * A GridView that measures itself tall enough to show every row, so its height equals its content
 * height when placed inside a scrolling parent.
 */
package com.blogspot.zenravia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Makes height of {@code GridView} equal to content height.
 */
public final class WrapGridView extends GridView {

    public WrapGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through unchanged. AT_MOST with 2^29-1, which fits in the size
        // bits below the mode bits, lets the grid take the full height of all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }
}
