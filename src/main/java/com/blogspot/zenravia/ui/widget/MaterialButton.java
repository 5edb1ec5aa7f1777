/*
 * A horizontal, vertically centred LinearLayout that inflates widget_button into itself and styles
 * its tv_text TextView from XML attributes. Clicks land on that TextView, which forwards them
 * through onClick to the listener stored by the overridden setOnClickListener. getText, setText
 * and setTextColor all act on the inner TextView.
 */
package com.blogspot.zenravia.ui.widget;

import a.f.e.a_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.StyleableAttributes;

public class MaterialButton extends LinearLayout
        implements View.OnClickListener {

    TextView textView;
    View.OnClickListener clickListener;

    public MaterialButton(Context context) {
        this(context, null);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        String text;
        int textColor;
        boolean allCaps;
        Drawable bg;

        // Attributes are read by position in the StyleableAttributes.MaterialButton array, so
        // indices 17, 19, 18 and 4 must match its order.
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableAttributes.MaterialButton,
                0, 0);
        text = a.getString(17);
        textColor = a.getColor(19, 0);
        allCaps = a.getBoolean(18, false);
        bg = a.getDrawable(4);
        a.recycle();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        View view = LayoutInflater.from(context)
                .inflate(R.layout.widget_button, this, true);

        textView = view.findViewById(R.id.tv_text);
        if (!TextUtils.isEmpty(text))
            textView.setText(text);
        // Zero doubles as "no color given", so a fully transparent color attribute keeps the
        // layout's own text color.
        if (textColor != 0)
            textView.setTextColor(textColor);
        textView.setOnClickListener(this);
        textView.setAllCaps(allCaps);

        if (bg != null) textView.setBackground(bg);
    }

    public String getText() {
        return textView.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Passes the TextView, not this layout, as v; with no listener set the click is dropped.
        if (clickListener != null) clickListener.onClick(v);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    public void setText(String text) {
        textView.setText(text);
        textView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    public void setTextColor(int color) {
        // Unlike the XML color, this value goes through a_2.b with the view's context before use.
        textView.setTextColor(a_2.b(getContext(), color));
    }
}
