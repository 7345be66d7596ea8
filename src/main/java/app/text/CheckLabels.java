/*
 * Turns check types 0 through 9 into either display text or a fixed key string. getCheckText reads
 * a StringLookup via O0_2.J0().getLocalization() and returns the result of O0_2.J0().f for the
 * j1_2 constant its switch picks. getCheckKey needs no context and returns a literal. Both
 * switches cover the same ten types, so a new type needs a case in each.
 */
package app.text;

import android.content.Context;

import camera.StringLookup;

import com.ralnevio.documentreader.api.O0_2;
import com.ralnevio.documentreader.api.j1_2;

import java.lang.ref.Reference;

public abstract class CheckLabels {
    public static String getCheckText(final Context context, final int checkType) {
        // Without a context, the type comes back as decimal text, e.g. 3 gives "3"; the same
        // fallback is used after the switch for types outside 0..9.
        if (context == null)
            return String.valueOf(checkType);
        final Reference<StringLookup> reference = O0_2.J0().getLocalization();
        // Reference.get returns null for a cleared referent, so stringLookup may be null; it is
        // passed on regardless.
        final StringLookup stringLookup = reference != null ? reference.get() : null;
        switch (checkType) {
            case 0:
                return O0_2.J0().f(context, stringLookup, j1_2.Kl);
            case 1:
                return O0_2.J0().f(context, stringLookup, j1_2.Jl);
            case 2:
                return O0_2.J0().f(context, stringLookup, j1_2.qq);
            case 3:
                return O0_2.J0().f(context, stringLookup, j1_2.Il);
            case 4:
                return O0_2.J0().f(context, stringLookup, j1_2.So);
            case 5:
                return O0_2.J0().f(context, stringLookup, j1_2.Gl);
            case 6:
                return O0_2.J0().f(context, stringLookup, j1_2.q1);
            case 7:
                return O0_2.J0().f(context, stringLookup, j1_2.pp);
            case 8:
                return O0_2.J0().f(context, stringLookup, j1_2.p1);
            case 9:
                return O0_2.J0().f(context, stringLookup, j1_2.Hl);
        }
        return String.valueOf(checkType);
    }

    /**
     * Example: 4 returns "IQC_Perspective", while 10 or -1 return null rather than the number that
     * getCheckText gives.
     */
    public static String getCheckKey(final int checkType) {
        switch (checkType) {
            case 0:
                return "glaresCheck";
            case 1:
                return "focusCheck";
            case 2:
                return "dpiThreshold";
            case 3:
                return "colornessCheck";
            case 4:
                return "IQC_Perspective";
            case 5:
                return "documentPosition";
            case 6:
                return "moireCheck";
            case 7:
                return "IQC_Portrait";
            case 8:
                return "IQC_Handwritten";
            case 9:
                return "brightness";
        }
        return null;
    }

}
