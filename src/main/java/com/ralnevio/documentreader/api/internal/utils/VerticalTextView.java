/*
 * Shows TextView text rotated a quarter turn: clockwise by default, and counter-clockwise when the
 * vertical gravity is bottom. Measuring swaps the width and height specs and then the results, so
 * layout sees the rotated size, and onDraw rotates the canvas before drawing the text layout.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView extends AppCompatTextView {
    public final boolean clockwise;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final int gravity = getGravity();
        // Bottom gravity is replaced by top and selects the counter-clockwise direction, while the
        // horizontal part of the gravity is kept.
        if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            clockwise = false;

        } else {
            clockwise = true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        final Layout layout = getLayout();
        if (layout != null) {
            final TextPaint paint = getPaint();
            paint.setColor(getCurrentTextColor());
            paint.drawableState = getDrawableState();

            canvas.save();

            if (clockwise) {
                // Translating then rotating 90 degrees maps the text's top-left corner to the
                // view's top-right corner; the other branch maps it to the bottom-left corner.
                canvas.translate(getWidth(), 0);
                canvas.rotate(90);
            } else {
                canvas.translate(0, getHeight());
                canvas.rotate(-90);
            }

            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are passed swapped so the text is laid out for the rotated box, and the
        // measured size is then swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
}
