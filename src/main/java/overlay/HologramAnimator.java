/*
 * Runs two endless, reversing animations of the same 1.5 s period. An ObjectAnimator rocks the
 * image between -15 and 15 degrees. A ValueAnimator shifts each rect's gradient shader across it
 * and redraws the rect view each frame. start always calls stop first, so only one tilt runs at a
 * time, and stop resets all three rotations whichever mode ran. The sweep animator is not kept
 * here; it is stored on the rect view, and stop ends it through that view.
 */
package overlay;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;

import com.ralnevio.documentreader.api.internal.utils.HologramRectView;

/**
 * Plays the white-light (hologram) hint: the document image tilts to and fro while a light band
 * sweeps over the liveness rects in step with it.
 */
public class HologramAnimator {
    /**
     * One swing in milliseconds, shared by both animators so the tilt and the light band stay in
     * step.
     */
    private static final long PERIOD = 1500;
    private final ImageView image;
    private final HologramRectView rectView;
    /**
     * Null whenever no tilt is running: stop clears it and start sets it again.
     */
    private ObjectAnimator tilt;

    public HologramAnimator(ImageView hologramImage, HologramRectView rects) {
        image = hologramImage;
        rectView = rects;
    }

    /**
     * Mode 1 tilts the image forward and back (around the x axis), mode 2 turns it in its plane,
     * any other mode tilts it left and right (around the y axis).
     */
    public void start(int mode) {
        // Clears any earlier run first, so repeated start calls never stack animators.
        stop();
        image.setVisibility(View.VISIBLE);
        // Any mode other than 1 or 2, e.g. 0, falls back to rotationY.
        String property = mode == 1 ? "rotationX" : mode == 2 ? "rotation" : "rotationY";
        tilt = ObjectAnimator.ofFloat(image, property, -15f, 15f);
        tilt.setDuration(PERIOD);
        tilt.setRepeatMode(ValueAnimator.REVERSE);
        tilt.setRepeatCount(ValueAnimator.INFINITE);
        tilt.start();

        // With no rects only the tilt runs; no sweep is created or handed to the rect view.
        if (rectView.rects == null || rectView.rects.isEmpty()) {
            return;
        }
        for (Object object : rectView.rects) {
            HologramRectView.HologramRect rect = (HologramRectView.HologramRect) object;
            RectF bounds = rect.getRect();
            // The band spans one rect width ending at the rect's left edge; CLAMP repeats the
            // transparent end colours, so nothing outside the band is lit. For a 100 px rect the
            // bright middle sits 50 px left of it at share 0, on its centre at share 0.5 and 50 px
            // past its right edge at share 1.
            rect.getPaint().setShader(new LinearGradient(bounds.left - bounds.width(), bounds.top, bounds.left, bounds.bottom,
                    new int[]{Color.TRANSPARENT, Color.argb(160, 255, 255, 255), Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
        }
        ValueAnimator sweep = ValueAnimator.ofFloat(0f, 1f);
        sweep.setDuration(PERIOD);
        sweep.setRepeatMode(ValueAnimator.REVERSE);
        sweep.setRepeatCount(ValueAnimator.INFINITE);
        sweep.addUpdateListener(animation -> {
            float share = (float) animation.getAnimatedValue();
            // The rects are read again on every frame, and the loop copes with them becoming null
            // after start.
            for (Object object : rectView.rects == null ? java.util.Collections.emptyList() : rectView.rects) {
                HologramRectView.HologramRect rect = (HologramRectView.HologramRect) object;
                Shader shader = rect.getPaint().getShader();
                // A rect without a shader, such as one added after start, is skipped.
                if (shader != null) {
                    // setTranslate replaces the previous offset, so the shift never accumulates
                    // across frames.
                    Matrix matrix = new Matrix();
                    matrix.setTranslate(rect.getRect().width() * 2 * share, 0);
                    shader.setLocalMatrix(matrix);
                }
            }
            // One redraw per frame, after every shader has moved.
            rectView.invalidate();
        });
        rectView.animator = sweep;
        sweep.start();
    }

    /**
     * Stops both animations, puts the image back level and hides it.
     */
    public void stop() {
        if (tilt != null) {
            tilt.cancel();
            tilt = null;
        }
        rectView.cancelAnimator();
        // All three axes are reset because the mode of the last run is not recorded.
        image.setRotationX(0);
        image.setRotationY(0);
        image.setRotation(0);
        // INVISIBLE, unlike GONE, keeps the image's space in the layout.
        image.setVisibility(View.INVISIBLE);
    }
}
