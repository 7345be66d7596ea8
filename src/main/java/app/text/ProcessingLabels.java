/*
 * Turns a processing code into a String. A null context gives "". Otherwise the localization
 * Reference is unwrapped into a StringLookup that may be null, and the switch picks a j1_2
 * constant for O0_2.J0().f on a few codes, while every other code keeps its decimal text.
 */
package app.text;

import android.content.Context;

import camera.StringLookup;
import com.ralnevio.documentreader.api.O0_2;
import com.ralnevio.documentreader.api.j1_2;

import java.lang.ref.Reference;

public abstract class ProcessingLabels {
    public static String getProcessingLabel(Context context, int code){
        if (context == null)
            return "";

        Reference<StringLookup> lookup =  O0_2.J0().getLocalization();
        StringLookup stringLookup = null;
        if (lookup != null)
            stringLookup = lookup.get();

        // unknown codes are shown as their number
        String result = "" + code;
        // Only 6, 24 and 128 reach f; for example 7 returns "7" and -1 returns "-1".
        switch (code) {
            case 6:
                result = O0_2.J0().f(context, stringLookup, j1_2.Os);
                break;
            case 24:
                result = O0_2.J0().f(context, stringLookup, j1_2.Al);
                break;
            case 128:
                result = O0_2.J0().f(context, stringLookup, j1_2.ks);
                break;
            default:
                break;

        }
        return result;
    }
}
