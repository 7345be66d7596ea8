package d0;

import android.os.Build;
import android.view.View;

public interface U_2 {
    a_2 a = a_2.a;

    boolean a();

    T_2 b(I_2 params, View view, t1.d_2 metrics, float zoom);

    final class a_2 {
        public static final a_2 a = new a_2();

        public final U_2 a() {
            // Throws unless H_2.c passes. The message ties support to API level 28 and up.
            if (!H_2.c(0, 1, null)) {
                throw new UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.");
            }
            // API level 28 gets V_2.b, and every other level that passes the check gets W_2.b.
            return Build.VERSION.SDK_INT == 28 ? V_2.b : W_2.b;
        }
    }
}
