package com.ralnevio.documentreader.api.internal.utils.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.documentreader.api.DimenIds;
import com.ralnevio.documentreader.api.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Four draggable corners over the crop screen's image: keys 0 top-left, 1 top-right, 2
 * bottom-left, 3 bottom-right. Points are set in the image view's pixels and drawn inside a margin
 * of the spacing dimension, which the crop fragment adds around the image; getPoints gives them in
 * image (bitmap) pixels through the scale.
 */
public class PolygonView extends View {
    private final Map<Integer, PointF> points = new HashMap<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float margin;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private int dragged = -1;

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        margin = getResources().getDimension(DimenIds.spacing);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(margin / 4);
        cornerPaint.setColor(getResources().getColor(R.color.corner_crop));
    }

    /**
     * Image pixels per view pixel, across and down.
     */
    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setPoints(Map<Integer, PointF> points) {
        this.points.clear();
        for (Map.Entry<Integer, PointF> entry : points.entrySet()) {
            this.points.put(entry.getKey(), new PointF(entry.getValue().x, entry.getValue().y));
        }
        invalidate();
    }

    /**
     * The four corners in image pixels, or an empty map while they do not make a valid shape.
     */
    public Map<Integer, PointF> getPoints() {
        Map<Integer, PointF> result = new HashMap<>();
        if (isValidShape(points)) {
            for (Map.Entry<Integer, PointF> entry : points.entrySet()) {
                result.put(entry.getKey(), new PointF(entry.getValue().x * scaleX, entry.getValue().y * scaleY));
            }
        }
        return result;
    }

    /**
     * True for four corners that go round a convex quadrilateral in the order top-left,
     * top-right, bottom-right, bottom-left, with no corner folded over another.
     */
    public boolean isValidShape(Map points) {
        if (points == null || points.size() != 4) {
            return false;
        }
        PointF[] ring = {(PointF) points.get(0), (PointF) points.get(1), (PointF) points.get(3), (PointF) points.get(2)};
        for (int i = 0; i < 4; i++) {
            PointF a = ring[i], b = ring[(i + 1) % 4], c = ring[(i + 2) % 4];
            if (a == null || b == null || c == null) {
                return false;
            }
            // In view coordinates (y down) a clockwise ring turns right at every corner.
            if ((b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x) <= 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points.size() != 4) {
            return;
        }
        linePaint.setColor(getResources().getColor(isValidShape(points) ? R.color.line_crop : R.color.invalid_crop));
        path.reset();
        int[] order = {0, 1, 3, 2};
        for (int i = 0; i < order.length; i++) {
            PointF point = points.get(order[i]);
            if (i == 0) {
                path.moveTo(point.x + margin, point.y + margin);
            } else {
                path.lineTo(point.x + margin, point.y + margin);
            }
        }
        path.close();
        canvas.drawPath(path, linePaint);
        for (PointF point : points.values()) {
            canvas.drawCircle(point.x + margin, point.y + margin, margin / 2, cornerPaint);
        }
    }

    /**
     * A touch within two margins of a corner picks it up; it follows the finger, held inside the
     * image, until the finger lifts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - margin;
        float y = event.getY() - margin;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = -1;
                float nearest = 2 * margin;
                for (Map.Entry<Integer, PointF> entry : points.entrySet()) {
                    float distance = (float) Math.hypot(entry.getValue().x - x, entry.getValue().y - y);
                    if (distance <= nearest) {
                        nearest = distance;
                        dragged = entry.getKey();
                    }
                }
                return dragged != -1;
            case MotionEvent.ACTION_MOVE:
                if (dragged != -1) {
                    points.get(dragged).set(Math.max(0, Math.min(x, getWidth() - 2 * margin)),
                            Math.max(0, Math.min(y, getHeight() - 2 * margin)));
                    invalidate();
                }
                return true;
            default:
                dragged = -1;
                return true;
        }
    }
}
