package d0;

import android.os.Build;
import android.view.View;

import androidx.compose.foundation.MagnifierStyle;
import androidx.compose.foundation.Magnifier_androidKt;
import androidx.compose.foundation.PlatformMagnifier;
import androidx.compose.ui.unit.Density;

public interface U_2 {
    a_2 a = a_2.a;

    boolean a();

    PlatformMagnifier b(MagnifierStyle params, View view, Density metrics, float zoom);

    final class a_2 {
        public static final a_2 a = new a_2();

        public final U_2 a() {
            // Throws unless the platform magnifier is supported, i.e. on API level 28 and up.
            if (!Magnifier_androidKt.isPlatformMagnifierSupported$default(0, 1, null)) {
                throw new UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.");
            }
            // API level 28 gets V_2.b, and every other level that passes the check gets W_2.b.
            return Build.VERSION.SDK_INT == 28 ? V_2.b : W_2.b;
        }
    }
}
