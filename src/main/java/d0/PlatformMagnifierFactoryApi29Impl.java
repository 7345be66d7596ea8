/*
 * Builds the platform magnifier for a view on API 29 and up and reports that its zoom can be
 * updated. Of the arguments, only the view and the zoom are used; the style and density are not
 * applied.
 */
package d0;

import android.view.View;
import android.widget.Magnifier;

import androidx.compose.foundation.MagnifierStyle;
import androidx.compose.foundation.PlatformMagnifier;
import androidx.compose.ui.unit.Density;

/**
 * The magnifier factory of API level 29 and up, whose magnifier can take a zoom.
 */
public final class PlatformMagnifierFactoryApi29Impl implements PlatformMagnifierFactory {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final PlatformMagnifierFactoryApi29Impl INSTANCE = new PlatformMagnifierFactoryApi29Impl();

    @Override
    public boolean getCanUpdateZoom() {
        return true;
    }

    @Override
    public PlatformMagnifier create(MagnifierStyle style, View view, Density density, float zoom) {
        Magnifier.Builder builder = new Magnifier.Builder(view);
        // NaN means no zoom was given, and then the builder keeps the platform's default zoom.
        if (!Float.isNaN(zoom)) {
            builder.setInitialZoom(zoom);
        }
        return new PlatformMagnifier(builder.build());
    }
}
