package d0;

import K0.P1_2;

public abstract class i_2 {
    /**
     * Wraps color in a P1_2 and pairs it with width in a new h_2.
     */
    public static final h_2 a(float width, long color) {
        return new h_2(width, new P1_2(color, null), null);
    }
}
