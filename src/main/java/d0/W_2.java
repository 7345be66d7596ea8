package d0;

import android.view.View;
import android.widget.Magnifier;

import androidx.compose.foundation.MagnifierStyle;
import androidx.compose.foundation.PlatformMagnifier;
import androidx.compose.ui.unit.Density;

/**
 * Stands in for Compose's PlatformMagnifierFactoryApi29Impl: the magnifier factory of API level
 * 29 and up, whose magnifier can take a zoom. It lives beside U_2 rather than in stubs/ because it
 * implements U_2.
 */
public final class W_2 implements U_2 {
    public static final W_2 b = new W_2();

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public PlatformMagnifier b(MagnifierStyle params, View view, Density metrics, float zoom) {
        Magnifier.Builder builder = new Magnifier.Builder(view);
        if (!Float.isNaN(zoom)) {
            builder.setInitialZoom(zoom);
        }
        return new PlatformMagnifier(builder.build());
    }
}
