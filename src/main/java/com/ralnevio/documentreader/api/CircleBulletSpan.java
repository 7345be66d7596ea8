/*
 * Draws a filled circular bullet in a paragraph's leading margin and reserves room for it. The
 * bullet appears only on the line where the span starts, centered vertically on that line, and the
 * paint's color and style are swapped in for the draw and restored afterwards.
 */
package com.ralnevio.documentreader.api;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public class CircleBulletSpan implements LeadingMarginSpan {
    /**
     * Built once per span, from its radius, on its first hardware-accelerated draw.
     */
    public Path circlePath;
    public final int gapWidth;
    public final int radius;
    public final boolean useColor;
    public final int color;

    /**
     * The margin argument becomes the gap between the bullet and the text, and useColor is always
     * true here, so the given color is always applied.
     */
    public CircleBulletSpan(int radius, int margin, int color) {
        this.gapWidth = margin;
        this.radius = radius;
        this.useColor = true;
        this.color = color;
    }

    /**
     * Reserves the bullet's diameter plus the gap on every line of the paragraph; for example,
     * radius 4 and gap 10 give 18 pixels.
     */
    public int getLeadingMargin(boolean first) {
        return 2 * this.radius + this.gapWidth;
    }

    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // Only the line whose start equals the span start gets a bullet, so wrapped lines keep the
        // margin but stay blank.
        if (((Spanned)text).getSpanStart(this) == start) {
            Paint.Style style = p.getStyle();
            int oldcolor = 0;
            if (this.useColor) {
                oldcolor = p.getColor();
                p.setColor(this.color);
            }

            p.setStyle(Paint.Style.FILL);
            // The accelerated branch translates the canvas and draws a cached path of radius times
            // 1.2, so with radius 5, x 0 and dir 1 the center lands at 7. The other branch draws
            // directly at x plus dir times (radius plus 1).
            if (c.isHardwareAccelerated()) {
                if (circlePath == null) {
                    circlePath = new Path();
                    circlePath.addCircle(0.0F, 0.0F, (float) this.radius * 1.2F, Path.Direction.CW);
                }

                c.save();
                c.translate((float) x + (float) dir * ((float) this.radius * 1.2F + 1.0F), ((float) top + (float) bottom) / 2.0F);
                c.drawPath(circlePath, p);
                c.restore();
            } else {
                c.drawCircle((float) x + (float) (dir * (this.radius + 1)), ((float) top + (float) bottom) / 2.0F, (float) this.radius, p);
            }

            if (this.useColor) {
                p.setColor(oldcolor);
            }

            p.setStyle(style);
        }
    }
}
