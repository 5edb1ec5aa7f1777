/*
 * Stand-in for com.chimbori.colorpicker.ColorPickerView: the colour picker library is not served here.
 * A small working view with only the members ChooseColorDialog calls: it draws a band of hues over a
 * strip of the chosen colour; a touch picks the hue under the finger; setColor and getSelectedColor
 * set and read the chosen colour.
 */
package com.chimbori.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    private final Paint paint = new Paint();
    private int selectedColor;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the chosen colour; notify is kept for the caller's signature (no listeners here). */
    public void setColor(int color, boolean notify) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private int colorAt(float x) {
        float hue = 360f * Math.max(0f, Math.min(x, getWidth() - 1)) / Math.max(1, getWidth());
        return Color.HSVToColor(new float[]{hue, 1f, 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int band = getHeight() * 3 / 4;
        for (int x = 0; x < getWidth(); x++) {
            paint.setColor(colorAt(x));
            canvas.drawRect(x, 0, x + 1, band, paint);
        }
        paint.setColor(selectedColor);
        canvas.drawRect(0, band, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        setColor(colorAt(event.getX()), true);
        return true;
    }
}
