/*
 * Supplies the magnifier for API level 28. create builds the platform Magnifier from the view
 * alone, ignoring the style, density and zoom it is passed, and getCanUpdateZoom reports false.
 */
package d0;

import android.view.View;
import android.widget.Magnifier;

import androidx.compose.foundation.MagnifierStyle;
import androidx.compose.foundation.PlatformMagnifier;
import androidx.compose.ui.unit.Density;

/**
 * The magnifier factory of API level 28, whose magnifier has a fixed zoom.
 */
public final class PlatformMagnifierFactoryApi28Impl implements PlatformMagnifierFactory {
    public static final PlatformMagnifierFactoryApi28Impl INSTANCE = new PlatformMagnifierFactoryApi28Impl();

    @Override
    public boolean getCanUpdateZoom() {
        return false;
    }

    @Override
    public PlatformMagnifier create(MagnifierStyle style, View view, Density density, float zoom) {
        return new PlatformMagnifier(new Magnifier(view));
    }
}
