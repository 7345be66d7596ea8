/*
 * Resolves a numeric processing code to display text. Codes 250, 201–207, 209–213 and 300–309 each
 * pick one j1_2 constant. That constant is passed, with the context and a StringLookup, to
 * O0_2.J0().f, and the result is returned unchanged. Any other code, or a null context, gives an
 * empty string.
 */
package app.text;

import android.content.Context;

import camera.StringLookup;

import com.ralnevio.documentreader.api.O0_2;
import com.ralnevio.documentreader.api.j1_2;

import java.lang.ref.Reference;

public abstract class ProcessingMessages {
    public static String getProcessingMessage(final Context context, final int code) {
        // The null check comes first, so no localization lookup happens without a context; unlike
        // CheckLabels, the fallback here is "" rather than the code itself.
        if (context == null)
            return "";
        final Reference<StringLookup> reference = O0_2.J0().getLocalization();
        // A missing reference and a cleared one both leave stringLookup null; it is passed on
        // anyway.
        final StringLookup stringLookup = reference != null ? reference.get() : null;

        switch (code) {
            case 250:
                return O0_2.J0().f(context, stringLookup, j1_2.go);
            // Code 201 uses j1_2.pp, the same constant CheckLabels uses for check type 7, so a
            // change to that constant affects both.
            case 201:
                return O0_2.J0().f(context, stringLookup, j1_2.pp);
            case 202:
                return O0_2.J0().f(context, stringLookup, j1_2.pk);
            case 203:
                return O0_2.J0().f(context, stringLookup, j1_2.Oj);
            case 204:
                return O0_2.J0().f(context, stringLookup, j1_2.Nq);
            case 205:
                return O0_2.J0().f(context, stringLookup, j1_2.lc);
            case 206:
                return O0_2.J0().f(context, stringLookup, j1_2.Ip);
            case 207:
                return O0_2.J0().f(context, stringLookup, j1_2.lk);
            // There is no case 208: it falls to the default and returns "", as do 200 and 214.
            case 209:
                return O0_2.J0().f(context, stringLookup, j1_2.cd);
            case 210:
                return O0_2.J0().f(context, stringLookup, j1_2.Tk);
            case 211:
                return O0_2.J0().f(context, stringLookup, j1_2.vr);
            case 212:
                return O0_2.J0().f(context, stringLookup, j1_2.vp);
            case 213:
                return O0_2.J0().f(context, stringLookup, j1_2.e6);
            // Codes 300 through 309 form an unbroken run, each mapped to its own case.
            case 300:
                return O0_2.J0().f(context, stringLookup, j1_2.kt);
            case 301:
                return O0_2.J0().f(context, stringLookup, j1_2.ft);
            case 302:
                return O0_2.J0().f(context, stringLookup, j1_2.ht);
            case 303:
                return O0_2.J0().f(context, stringLookup, j1_2.jt);
            case 304:
                return O0_2.J0().f(context, stringLookup, j1_2.gt);
            case 305:
                return O0_2.J0().f(context, stringLookup, j1_2.pt);
            case 306:
                return O0_2.J0().f(context, stringLookup, j1_2.lt);
            case 307:
                return O0_2.J0().f(context, stringLookup, j1_2.nt);
            case 308:
                return O0_2.J0().f(context, stringLookup, j1_2.ot);
            case 309:
                return O0_2.J0().f(context, stringLookup, j1_2.mt);
            default:
                return "";
        }
    }
}
