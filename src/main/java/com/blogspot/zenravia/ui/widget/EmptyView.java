/*
 * Placeholder view for an empty list. It reads a type attribute from XML, inflates a shared
 * layout, and fills the image, title and subtitle from one of five resource sets. It starts hidden
 * except in the layout editor, so the code that owns it decides when to show it.
 */
package com.blogspot.zenravia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blogspot.zenravia.R;


public final class EmptyView extends ConstraintLayout {

    /**
     * A single shared instance whose class has no members and cannot be constructed elsewhere.
     */
    public static final Companion Companion = new Companion();

    /**
     * These are looked up from the inflated layout and may be null if an id is missing, which is
     * why every setter below is guarded.
     */
    private ImageView imageView;
    private TextView titleView;
    private TextView subtitleView;

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With defStyleRes set to 0, values come only from the XML attributes and the theme
        // attribute named by defStyleAttr.
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.EmptyView, defStyleAttr, 0);
        // The first styleable attribute selects which empty state is shown
        String type = typedArray.getString(0);
        // Normalising null lets the string switch below run without throwing. An unset attribute
        // matches no case and leaves the layout's own content.
        if (type == null) {
            type = "";
        }
        // The TypedArray is recycled as soon as the string has been read and must not be touched
        // afterwards.
        typedArray.recycle();
        // Passing this as the root attaches the layout's children directly to this
        // ConstraintLayout, so the findViewById calls can locate them.
        View.inflate(context, R.layout.view_empty, this);
        imageView = findViewById(R.id.view_empty_iv_image);
        titleView = findViewById(R.id.view_empty_tv_title);
        subtitleView = findViewById(R.id.view_empty_subtitle);
        // Each type string from "0" to "4" picks one drawable and two strings. The cases are
        // independent, so their order does not matter.
        switch (type) {
            case "0":
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.ic_empty_utilities);
                }
                if (titleView != null) {
                    titleView.setText(R.string.utilities_empty);
                }
                if (subtitleView != null) {
                    subtitleView.setText(R.string.utilities_empty_description);
                }
                break;
            case "2":
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.ic_empty_reminders);
                }
                if (titleView != null) {
                    titleView.setText(R.string.reminders_empty);
                }
                if (subtitleView != null) {
                    subtitleView.setText(R.string.reminders_empty_description);
                }
                break;
            case "3":
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.ic_empty_tariffs);
                }
                if (titleView != null) {
                    titleView.setText(R.string.tariffs_empty);
                }
                if (subtitleView != null) {
                    subtitleView.setText(R.string.tariffs_empty_description);
                }
                break;
            case "1":
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.ic_empty_charts);
                }
                if (titleView != null) {
                    titleView.setText(R.string.charts_empty);
                }
                if (subtitleView != null) {
                    subtitleView.setText(R.string.charts_empty_description);
                }
                break;
            case "4":
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.ic_empty_regular_payments);
                }
                if (titleView != null) {
                    titleView.setText(R.string.regular_payments_empty);
                }
                if (subtitleView != null) {
                    subtitleView.setText(R.string.regular_payments_empty_description);
                }
                break;
            default:
                break;
        }
        setVisibility(GONE);
        // Making it visible in edit mode lets the layout preview render the placeholder that stays
        // hidden at runtime.
        if (isInEditMode()) {
            setVisibility(VISIBLE);
        }
    }

    public static final class Companion {

        private Companion() {
            // Singleton
        }

    }
}
