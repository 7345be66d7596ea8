/*
 * Draws the document-capture frame: a stroked outline (a rounded rectangle or corner brackets), an
 * optional custom drawable and logo placed relative to it, and a translucent black dim outside it.
 * setFrame fixes the frame geometry and clipping rectangle and can schedule a fade. Most setters
 * only store values without invalidating, and onDraw reads them all on the next draw. The fade is
 * a main-thread Runnable that sets the stroke color to transparent and invalidates.
 */
package com.ralnevio.documentreader.api.internal.utils;

import resources.Dimens;
import rotation.RotationUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.documentreader.api.DocumentReaderApi;
import com.ralnevio.documentreader.api.LayoutIds;

public class DrawRectangleView extends View {
    public final Paint framePaint;
    public final Paint clearPaint;
    public RectF clippingRectF;
    public Rect clippingRect;
    public Path path = new Path();
    /**
     * Length in pixels of each corner bracket arm when shapeType is 1; a value of zero or less
     * draws no outline for that shape.
     */
    public int cameraFrameLineLength;
    /**
     * frameLeft, frameTop, frameWidth and frameHeight describe the stroke's centerline rectangle
     * as set by setFrame, already inset by half the stroke width.
     */
    public int frameHeight;
    public int frameLeft;
    public int frameWidth;
    public int frameTop;

    /**
     * Posted by setFrame when animate is true. It changes only the stroke color, so the drawable,
     * logo and dim are still drawn after the fade.
     */
    public Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            setDrawingColor(Color.TRANSPARENT);
            invalidate();
        }
    };
    public float cornerRadius;
    /**
     * 0 draws a rounded rectangle and 1 draws corner brackets; any other value draws no outline
     * but still dims outside the clipping rectangle.
     */
    public int shapeType;
    public int drawingColor = Color.WHITE;
    public int strokeWidth = 10;
    /**
     * Opacity from 0 to 255 of the black dim drawn outside the clipping rectangle.
     */
    public int alpha;
    public Drawable customDrawable;
    public int framePadding;
    /**
     * Delay in milliseconds before clearRunnable hides the outline.
     */
    public int fadeAfter;
    public int frameWidthOffset;
    public boolean showLogo;
    public double framePositionMultiplier, docFrameRatio;
    /**
     * Bound to the main looper so that clearRunnable runs on the UI thread, where invalidate may
     * be called.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int orientation;

    public DrawRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.STROKE);

        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        shapeType = 0;
        // Dimension resources are read in pixels and truncated to int.
        cameraFrameLineLength = (int) context.getResources().getDimension(Dimens.cameraFrameLineLength);
        framePadding = (int) context.getResources().getDimension(Dimens.framePadding);
        clippingRect = new Rect();
        // Starts as an empty rectangle, so a draw before setFrame dims the whole view.
        clippingRectF = new RectF(clippingRect);
        setCornerRadius(10);
    }

    /**
     * Builds four L-shaped brackets, one per corner, each with two arms of crossLength meeting at
     * the corner; the moveTo calls keep them as separate open subpaths. For example, left=0, top=0
     * and crossLength=20 give a top-left bracket from (0,20) to (0,0) to (20,0).
     */
    public static Path createCornerPath(float left, float top, float right, float bottom, float crossLength) {
        Path path = new Path();
        path.moveTo(left, top + crossLength);
        path.lineTo(left, top);
        path.lineTo(left + crossLength, top);

        path.moveTo(right - crossLength, top);
        path.lineTo(right, top);
        path.lineTo(right, top + crossLength);

        path.moveTo(left, bottom - crossLength);
        path.lineTo(left, bottom);
        path.lineTo(left + crossLength, bottom);

        path.moveTo(right - crossLength, bottom);
        path.lineTo(right, bottom);
        path.lineTo(right, bottom - crossLength);
        return path;
    }

    /**
     * Fits the drawable inside the frame while keeping its aspect ratio, centers it, then rotates
     * the canvas about (frameWidth/2, frameHeight/2) by the orientation's angle. For orientations
     * 1 and 2 the bounds are laid out with width and height swapped.
     */
    public final void drawCustomDrawable(Canvas canvas) {
        if (canvas != null && customDrawable != null) {
            try {
                int left, top, width, height;
                double frameWidthHeightRatio;
                // Orientations 1 and 2 are the rotated (landscape) ones
                if (orientation == 1 || orientation == 2) {
                    // For the rotated orientations the frame ratio is taken as height over width,
                    // to match the swapped bounds set below.
                    frameWidthHeightRatio = (double) frameHeight / frameWidth;
                } else {
                    frameWidthHeightRatio = (double) frameWidth / frameHeight;
                }
                // Uses the drawable's minimum size as its intrinsic size. This is double division,
                // so a zero minimum height gives Infinity or NaN rather than an exception.
                double drawableWidthHeightRatio = (double) customDrawable.getMinimumWidth() / customDrawable.getMinimumHeight();

                // Example, unrotated: a 400x200 frame (ratio 2.0) and a 100x100 drawable (ratio
                // 1.0). The frame is wider, so height becomes 200 and width becomes 200, and the
                // default branch below places it at frameLeft + 100, frameTop.
                if (frameWidthHeightRatio > drawableWidthHeightRatio) {
                    if (orientation == 1 || orientation == 2) {
                        width = frameWidth;
                        height = (int) (width * drawableWidthHeightRatio);
                    } else {
                        height = frameHeight;
                        width = (int) (height * drawableWidthHeightRatio);
                    }
                } else {
                    if (orientation == 1 || orientation == 2) {
                        height = frameHeight;
                        width = (int) (height / drawableWidthHeightRatio);
                    } else {
                        width = frameWidth;
                        height = (int) (width / drawableWidthHeightRatio);
                    }
                }

                // In the rotated cases the bounds use height as the horizontal extent and width as
                // the vertical one. They are shifted by the frame offsets along the opposite axes,
                // with opposite signs for orientations 1 and 2, to match the rotation applied
                // below.
                switch (orientation) {
                    case 1:
                        left = (frameWidth - height) / 2 + frameTop;
                        top = (frameHeight - width) / 2 - frameLeft;
                        customDrawable.setBounds(left, top, left + height, top + width);
                        break;
                    case 2:
                        left = (frameWidth - height) / 2 - frameTop;
                        top = (frameHeight - width) / 2 + frameLeft;
                        customDrawable.setBounds(left, top, left + height, top + width);
                        break;
                    default:
                        left = frameLeft + (frameWidth - width) / 2;
                        top = frameTop + (frameHeight - height) / 2;
                        customDrawable.setBounds(left, top, left + width, top + height);
                        break;
                }
                // save and restore confine the rotation to this drawable, so the logo and outline
                // drawn afterwards are not affected.
                canvas.save();
                canvas.rotate(RotationUtils.toDegrees(orientation), frameWidth / 2, frameHeight / 2);
                customDrawable.draw(canvas);
                canvas.restore();
            } catch (Exception e) {
                DocumentReaderApi.getInstance().logger.logException(e);
            }
        }
    }

    /**
     * Inflates the logo layout on every draw and lays it out at its measured size. It then
     * translates to a frame corner inset by padding, stroke and half the corner radius:
     * bottom-right by default, bottom-left for orientation 1 and top-right for orientation 2.
     * Finally it draws the logo rotated.
     */
    public final void drawLogo(Canvas canvas) {
        if (canvas != null && showLogo) {
            View logoView = LayoutInflater.from(getContext()).inflate(LayoutIds.logo, null);
            // UNSPECIFIED mode lets the logo take its own desired size in both directions.
            logoView.measure(View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED));
            logoView.layout(0, 0, logoView.getMeasuredWidth(), logoView.getMeasuredHeight());
            canvas.save();
            switch (orientation) {
                case 1:
                    canvas.translate(frameLeft + logoView.getMeasuredHeight() + framePadding + strokeWidth,
                            frameTop + frameHeight - logoView.getMeasuredWidth() - framePadding - cornerRadius / 2 - strokeWidth);
                    break;
                case 2:
                    canvas.translate(frameLeft + frameWidth - logoView.getMeasuredHeight() - framePadding - strokeWidth,
                            frameTop + logoView.getMeasuredWidth() + framePadding + cornerRadius / 2 + strokeWidth);
                    break;
                default:
                    canvas.translate(frameLeft + frameWidth - logoView.getMeasuredWidth() - framePadding - cornerRadius / 2 - strokeWidth,
                            frameTop + frameHeight - logoView.getMeasuredHeight() - framePadding - strokeWidth);
                    break;
            }
            // The rotation comes after the translation, so it pivots at the chosen corner point
            // rather than at the canvas origin.
            canvas.rotate(RotationUtils.toDegrees(orientation));
            logoView.draw(canvas);
            canvas.restore();
        }
    }


    public Rect getClippingRect() {
        return clippingRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Color and width are applied on every draw, so setter changes and the fade take effect on
        // the next draw.
        framePaint.setColor(drawingColor);
        framePaint.setStrokeWidth(strokeWidth);

        if (canvas == null) {
            return;
        }

        // Drawing order is drawable and logo, then outline, then the dim, which the clip keeps out
        // of the frame interior.
        drawCustomDrawable(canvas);
        drawLogo(canvas);

        // path is reused across draws; reset drops the previous draw's clip shape before it is
        // rebuilt below.
        path.reset();

        final int left = frameLeft;
        final int top = frameTop;

        switch (shapeType) {
            case 0:
                canvas.drawRoundRect(left, top, left + frameWidth, top + frameHeight, cornerRadius, cornerRadius, framePaint);
                break;
            case 1:
                int len = cameraFrameLineLength;
                if (len <= 0) {
                    break;
                }
                // With a positive radius each corner is an arc of that radius plus straight arms
                // that run from the arc's end to cameraFrameLineLength from the corner. The arms
                // are drawn only when the length exceeds the radius. For example, radius 10 and
                // length 40 give a 30-pixel straight arm on each side of every arc.
                float radius = cornerRadius;
                if (radius > 0) {
                    if (len > radius) {
                        canvas.drawLine(left + radius, top, left + len, top, framePaint);
                        canvas.drawLine(left, top + cornerRadius, left, top + cameraFrameLineLength, framePaint);
                        canvas.drawLine(left + cornerRadius, top + frameHeight, left + cameraFrameLineLength, top + frameHeight, framePaint);
                        canvas.drawLine(left, top + frameHeight - cornerRadius, left, top + frameHeight - cameraFrameLineLength, framePaint);
                        canvas.drawLine(left + frameWidth - cameraFrameLineLength, top, left + frameWidth - cornerRadius, top, framePaint);
                        canvas.drawLine(left + frameWidth, top + cornerRadius, left + frameWidth, top + cameraFrameLineLength, framePaint);
                        canvas.drawLine(left + frameWidth - cameraFrameLineLength, top + frameHeight, left + frameWidth - cornerRadius, top + frameHeight, framePaint);
                        canvas.drawLine(left + frameWidth, top + frameHeight - cameraFrameLineLength, left + frameWidth, top + frameHeight - cornerRadius, framePaint);
                    }
                    // Start angles 180, 90, 270 and 0, each with a 90-degree sweep, select the
                    // top-left, bottom-left, top-right and bottom-right quarters of each corner's
                    // bounding circle.
                    canvas.drawArc(left, top, left + radius * 2, top + radius * 2, 180, 90, false, framePaint);
                    canvas.drawArc(left, top + frameHeight - radius * 2, left + radius * 2, top + frameHeight, 90, 90, false, framePaint);
                    canvas.drawArc(left + frameWidth - radius * 2, top, left + frameWidth, top + radius * 2, 270, 90, false, framePaint);
                    canvas.drawArc(left + frameWidth - radius * 2, top + frameHeight - radius * 2, left + frameWidth, top + frameHeight, 0, 90, false, framePaint);
                } else {
                    // A radius of zero or less draws square brackets instead of arcs.
                    canvas.drawPath(createCornerPath(left, top, left + frameWidth, top + frameHeight, len), framePaint);
                }
                break;
        }

        // The expression simplifies to cornerRadius + strokeWidth/2, the radius of the stroke's
        // outer edge; for example, radius 10 and stroke 10 give 15. strokeWidth is divided by a
        // float here, so no integer truncation occurs.
        float clipRectRadius = Math.max((1 + ((strokeWidth / cornerRadius) / 2)) * cornerRadius, cornerRadius);
        path.addRoundRect(clippingRectF, clipRectRadius, clipRectRadius, Path.Direction.CW);
        // INVERSE_EVEN_ODD makes the path cover everything outside the rounded rectangle, so the
        // clip limits the dim to the area around the frame.
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.drawPath(path, clearPaint);
        canvas.clipPath(path);
        canvas.drawColor(Color.argb(alpha, 0, 0, 0));
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    public void setDrawingColor(int drawingColor) {
        this.drawingColor = drawingColor;
    }

    public void setDocFrameRatio(double docFrameRatio) {
        this.docFrameRatio = docFrameRatio;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public void setCameraFrameLineLength(int cameraFrameLineLength) {
        this.cameraFrameLineLength = cameraFrameLineLength;
    }


    public void setFramePositionMultiplier(double framePositionMultiplier) {
        this.framePositionMultiplier = framePositionMultiplier;
    }

    @Override
    public void setAlpha(float alpha) {
        // The 0 to 1 float is scaled to a 0 to 255 dim alpha and stored, instead of changing the
        // view's own opacity; for example, 0.5 gives 127.
        this.alpha = (int) (alpha * 255.0f);
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setCustomDrawable(Drawable customDrawable) {
        this.customDrawable = customDrawable;
    }

    public void setCameraFrameLineCap(Paint.Cap cap) {
        framePaint.setStrokeCap(cap);
    }

    public void setFrameWidthOffset(int frameWidthOffset) {
        this.frameWidthOffset = frameWidthOffset;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    /**
     * Takes the frame's outer bounds and insets them by half the stroke plus the frameInset
     * dimension on each side; the clipping rectangle is then widened by half a stroke. Example:
     * left 0, width 300, stroke 10 and inset 4 give frameLeft 9 and frameWidth 282, with the clip
     * running from 4 to 296.
     */
    public void setFrame(int left, int top, int width, int height, boolean animate) {
        float inset = getResources().getDimension(Dimens.frameInset);

        frameLeft = (int) (left + strokeWidth / 2 + inset);
        frameTop = (int) (top + strokeWidth / 2 + inset);
        frameWidth = (int) (width - strokeWidth - inset * 2);
        frameHeight = (int) (height - strokeWidth - inset * 2);

        clippingRect = new Rect(frameLeft - strokeWidth / 2, frameTop - strokeWidth / 2, frameLeft + frameWidth + strokeWidth / 2, frameTop + frameHeight + strokeWidth / 2);
        clippingRectF = new RectF(clippingRect);

        // Cancels any pending fade, so repeated calls restart the delay; without animate, no fade
        // is scheduled.
        handler.removeCallbacks(clearRunnable);
        if (animate)
            handler.postDelayed(clearRunnable, fadeAfter);
        invalidate();
    }

    public void setFadeAfter(int fadeAfter) {
        this.fadeAfter = fadeAfter;
    }
}
