package d0;

import android.os.Build;
import android.view.View;

import androidx.compose.foundation.MagnifierStyle;
import androidx.compose.foundation.Magnifier_androidKt;
import androidx.compose.foundation.PlatformMagnifier;
import androidx.compose.ui.unit.Density;

public interface PlatformMagnifierFactory {
    Companion COMPANION = Companion.INSTANCE;

    boolean getCanUpdateZoom();

    PlatformMagnifier create(MagnifierStyle style, View view, Density density, float zoom);

    final class Companion {
        public static final Companion INSTANCE = new Companion();

        public final PlatformMagnifierFactory getForCurrentPlatform() {
            // Throws unless the platform magnifier is supported, i.e. on API level 28 and up.
            if (!Magnifier_androidKt.isPlatformMagnifierSupported$default(0, 1, null)) {
                throw new UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.");
            }
            // API level 28 gets the Api28 factory, and every other level that passes the check the Api29 one.
            return Build.VERSION.SDK_INT == Build.VERSION_CODES.P ? PlatformMagnifierFactoryApi28Impl.INSTANCE : PlatformMagnifierFactoryApi29Impl.INSTANCE;
        }
    }
}
