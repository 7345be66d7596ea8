/*
 * Dims everything outside a rounded rectangle with translucent black. setRadius must come before
 * setRect, which builds an inverse-filled mask path; onDraw clips to that path and fills it with
 * black at backgroundMaskAlpha.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PreviewMaskView extends View {
    public final Paint maskPaint = new Paint();
    public Path maskPath;
    public int backgroundMaskAlpha;
    public float[] radii;


    public PreviewMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRect(Rect originRect) {
        // Without radii the call is ignored, so a rect passed before setRadius is lost.
        if (originRect == null || radii == null) {
            return;
        }

        maskPath = new Path();
        maskPaint.setColor(Color.TRANSPARENT);
        maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        // addRoundRect reads eight radii from the array, an x and y pair for each corner, starting
        // at top-left and going clockwise.
        maskPath.addRoundRect(new RectF(originRect), radii, Path.Direction.CW);
    }

    public void setBackgroundMaskAlpha(int backgroundMaskAlpha) {
        this.backgroundMaskAlpha = backgroundMaskAlpha;
    }

    public void setRadius(float[] radii) {
        this.radii = radii;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (maskPath == null) {
            return;
        }

        canvas.drawPath(maskPath, maskPaint);
        canvas.clipPath(maskPath);
        canvas.drawColor(Color.argb(backgroundMaskAlpha, 0, 0, 0));
    }
}
