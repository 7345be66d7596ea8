/*
 * Draws rounded rectangles at positions given in normalized coordinates and fades the view in when
 * rectangles first appear. setDocLivenessRects converts each input to pixels from the current view
 * size and pairs it with a new Paint. onDraw draws only the entries whose paint has a shader, and
 * clearRects empties the list and redraws.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class HologramRectView extends View {


    /**
     * Raw list of HologramRect entries; null or empty means nothing is drawn.
     */
    public List rects;
    public ValueAnimator animator;
    public float round;

    public HologramRectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        updateRound();
    }

    private float getRound() {
        // 10 dp converted to pixels, for example 25 px at density 2.5.
        return 10 * getResources().getDisplayMetrics().density;
    }

    public final void fadeIn() {
        // Animates the view's alpha property from 0 to 1 over 250 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        animator.setDuration(250);
        animator.start();
    }

    // Converts normalized coordinates (y measured from the bottom) to view pixels
    public final RectF toRectF(model.DocLivenessRect rect) {
        int width = getWidth();
        int height = getHeight();
        // Example: a 1000x500 view and a rect with x 0.1, y 0.2, width 0.5 and height 0.4 give
        // left 100, right 600, bottom 400 and top 200.
        int left = (int) (rect.x * width);
        int right = (int) (rect.width * width + left);
        int bottom = (int) ((1 - rect.y) * height);
        int top = (int) (bottom - rect.height * height);

        return new RectF(left, top, right, bottom);
    }

    public void updateRound() {
        round = getRound();
    }

    public void cancelAnimator() {
        // Cancels the animator only if it is running, but drops the reference in every case.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = null;
    }

    public void setDocLivenessRects(List<model.DocLivenessRect> rects) {
        // Null or empty input leaves the current rects untouched, and the fade-in runs only when
        // going from no rects to some. Conversion reads getWidth and getHeight at call time, so
        // before layout every rect maps to zero size.
        if (rects != null && rects.size() != 0) {
            if (this.rects == null || this.rects.size() == 0) {
                fadeIn();
            }
            this.rects = new ArrayList<>();
            for (model.DocLivenessRect rect : rects) {
                RectF rectF = toRectF(rect);
                Paint paint = new Paint();
                this.rects.add(new HologramRect(rectF, paint));
            }
        }
    }

    /**
     * Drops the rects, so nothing is drawn until setDocLivenessRects gives new ones.
     */
    public void clearRects() {
        rects = null;
        invalidate();
    }

    public static class HologramRect {
        public final Paint paint;
        public final RectF rect;

        public HologramRect(RectF rect, Paint paint) {
            this.rect = rect;
            this.paint = paint;
        }

        public Paint getPaint() {
            return paint;
        }

        public RectF getRect() {
            return rect;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (rects == null || rects.size() == 0) return;

        for (Object object : rects) {
            HologramRect hologramRect = (HologramRect) object;
            // Entries without a shader on their paint are skipped.
            if (hologramRect == null || hologramRect.getPaint() == null || hologramRect.getPaint().getShader() == null)
                continue;

            canvas.drawRoundRect(hologramRect.getRect(), round, round, hologramRect.getPaint());
        }
    }
}
