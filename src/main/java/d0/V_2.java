package d0;

import android.view.View;
import android.widget.Magnifier;

import androidx.compose.foundation.MagnifierStyle;
import androidx.compose.foundation.PlatformMagnifier;
import androidx.compose.ui.unit.Density;

/**
 * Stands in for Compose's PlatformMagnifierFactoryApi28Impl: the magnifier factory of API level
 * 28, whose magnifier has a fixed zoom. It lives beside U_2 rather than in stubs/ because it
 * implements U_2.
 */
public final class V_2 implements U_2 {
    public static final V_2 b = new V_2();

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public PlatformMagnifier b(MagnifierStyle params, View view, Density metrics, float zoom) {
        return new PlatformMagnifier(new Magnifier(view));
    }
}
