/*
 * Works out the preview frame's size from the container, the camera preview and the requested
 * ratio, and builds its outline. createShape makes a FrameShape whose path is rebuilt on every
 * resize. createBackground puts that shape in a ShapeDrawable over a solid colour and sets up its
 * Paint. FrameShape sets only the stroke width at draw time, so the colour, style and cap come
 * from the Paint that createBackground prepares.
 */
package overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

import com.ralnevio.documentreader.api.internal.utils.DrawRectangleView;

/**
 * Sizes the camera overlay's preview frame and builds the drawable that outlines it.
 */
public final class PreviewFrame {
    private PreviewFrame() {
    }

    /**
     * The frame's size in the container. "max" and "none", or ratios that are not positive, give
     * the part of the container the camera preview covers; other modes give the largest frame of
     * widthRatio : heightRatio that fits inside the padding and the stroke. In the landscape
     * orientations the layout is turned, so the preview's sides are swapped.
     */
    public static Size measure(String mode, int orientation, int containerWidth, int containerHeight,
                               int previewWidth, int previewHeight, double heightRatio, double widthRatio,
                               float strokeWidth, int padding) {
        // Any nonzero orientation counts as landscape.
        if (orientation != 0) {
            int swap = previewWidth;
            previewWidth = previewHeight;
            previewHeight = swap;
        }
        // Any other mode name takes the ratio branch, but only when both ratios are positive.
        if (mode.equals("max") || mode.equals("none") || widthRatio <= 0 || heightRatio <= 0) {
            // When the preview size is unknown, the whole container is used.
            if (previewWidth <= 0 || previewHeight <= 0) {
                return new Size(containerWidth, containerHeight);
            }
            // Fits the preview inside the container while keeping its aspect. A 1000x1000
            // container with a 480x640 preview gives scale min(2.08, 1.5625) = 1.5625, which makes
            // 750x1000.
            double scale = Math.min((double) containerWidth / previewWidth, (double) containerHeight / previewHeight);
            return new Size((int) (previewWidth * scale), (int) (previewHeight * scale));
        }
        // Padding counts on both sides but the stroke only once. The clamp turns a container too
        // small for them into 0, not a negative size.
        double availableWidth = Math.max(containerWidth - 2 * padding - strokeWidth, 0);
        double availableHeight = Math.max(containerHeight - 2 * padding - strokeWidth, 0);
        // Full width is tried first, and height limits it only when needed. With 1000x800
        // available and widthRatio 1.5 to heightRatio 1, the height is 666.7, which fits, so the
        // frame is 1000x666.
        double aspect = widthRatio / heightRatio;
        double width = availableWidth;
        double height = width / aspect;
        if (height > availableHeight) {
            height = availableHeight;
            width = height * aspect;
        }
        // Both sides are truncated toward zero.
        return new Size((int) width, (int) height);
    }

    /**
     * The frame outline for a w x h frame: 0 is a whole rounded rect, 1 is the four corner
     * brackets, any other type draws nothing. The line is borderWidth wide and lies inside the
     * bounds.
     */
    public static Shape createShape(int shapeType, float cornerRadius, int borderWidth, int width, int height) {
        // resize runs onResize and builds the path for this size; a ShapeDrawable given other
        // bounds resizes the shape again.
        Shape shape = new FrameShape(shapeType, cornerRadius, borderWidth);
        shape.resize(width, height);
        return shape;
    }

    /**
     * The frame's background: the fill colour under the outline, drawn in frameColor with the
     * given line cap.
     */
    public static Drawable createBackground(Shape shape, Paint.Cap cap, int backgroundColor, int frameColor) {
        ShapeDrawable outline = new ShapeDrawable(shape);
        Paint paint = outline.getPaint();
        paint.setAntiAlias(true);
        // STROKE paints only the outline, so the colour layer stays visible inside it.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(frameColor);
        // A null cap keeps the paint's current cap.
        if (cap != null) {
            paint.setStrokeCap(cap);
        }
        // The colour is the bottom layer and the outline is drawn on top of it.
        return new LayerDrawable(new Drawable[]{new ColorDrawable(backgroundColor), outline});
    }

    /**
     * An immutable pair of width and height in pixels.
     */
    public static class Size {
        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private static class FrameShape extends Shape {
        private final int shapeType;
        private final float cornerRadius;
        private final int borderWidth;
        /**
         * Reused: it is reset and filled again on every resize.
         */
        private final Path path = new Path();

        FrameShape(int shapeType, float cornerRadius, int borderWidth) {
            this.shapeType = shapeType;
            this.cornerRadius = cornerRadius;
            this.borderWidth = borderWidth;
        }

        @Override
        protected void onResize(float width, float height) {
            path.reset();
            // Half the stroke falls on each side of the path, so an inset of half the width keeps
            // the whole line inside the bounds. A 4 px border on a 100 px side gives a path from 2
            // to 98.
            float inset = borderWidth / 2f;
            float left = inset, top = inset, right = width - inset, bottom = height - inset;
            // Any type other than 0 or 1 leaves the path empty, so nothing is drawn.
            if (shapeType == 0) {
                path.addRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, Path.Direction.CW);
            } else if (shapeType == 1) {
                // Each bracket arm is a quarter of the shorter inner side. A 100x50 frame with a 4
                // px border has a 96x46 inner box, so each arm is 11.5.
                float arm = Math.min(right - left, bottom - top) / 4;
                path.set(DrawRectangleView.createCornerPath(left, top, right, bottom, arm));
            }
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            // A zero or negative border draws nothing, even when a path exists.
            if (borderWidth <= 0) {
                return;
            }
            // The width is set on every draw because the Paint belongs to the drawable, not to
            // this shape.
            paint.setStrokeWidth(borderWidth);
            canvas.drawPath(path, paint);
        }
    }
}
