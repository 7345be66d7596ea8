/*
 * Turns an integer file-type code into a String. getFileTypeName returns "" for a null context;
 * otherwise it unwraps the localization Reference into a StringLookup that may be null and
 * switches on the code. Most cases return O0_2.J0().f for a chosen j1_2 constant. Codes 101 to 121
 * add a " (DGn)" suffix to that result, some codes return a fixed literal without calling f, and
 * unlisted codes return "".
 */
package app.text;

import android.content.Context;

import camera.StringLookup;
import com.ralnevio.documentreader.api.O0_2;
import com.ralnevio.documentreader.api.j1_2;

import java.lang.ref.Reference;

/**
 * Abstract with a single static method, so it is used through the class name and cannot be
 * instantiated directly.
 */
public abstract class FileTypeLabels {

    /**
     * A null context gives "", and so does any fileType with no case; every other result comes
     * either from the f call or from a literal below.
     */
    public static String getFileTypeName(Context context, int fileType){
        // Initialized to "" so that the null-context path and the default branch both return an
        // empty string, never null.
        String res = "";

        if (context == null)
            return res;

        // getLocalization may return null, and get() on a cleared Reference also returns null, so
        // stringLookup can be null when it reaches f.
        Reference<StringLookup> lookup =  O0_2.J0().getLocalization();
        StringLookup stringLookup = null;
        if (lookup != null)
            stringLookup = lookup.get();

        // The cases are not in numeric order: 1 appears near the top while 2 to 23 are listed in
        // descending order further down, so check the whole switch before adding a code, since a
        // repeated label will not compile.
        switch (fileType){
            // Codes 0 and 1000 return fixed literals that skip the f call, so they come out the
            // same whatever stringLookup holds.
            case 0:
                res = "DFT_UNSPECIFIED";
                break;
            case 1:
                res = O0_2.J0().f(context, stringLookup, j1_2.xd);
                break;
            case 1000:
                res = "DFT_USERDEFINED";
                break;
            // Each code from 101 to 121 appends " (DG" plus the code minus 100 plus ")"; for
            // example 110 gives f(..., j1_2.An) followed by " (DG10)".
            case 101:
                res = O0_2.J0().f(context, stringLookup, j1_2.Sp) + " (DG1)";
                break;
            case 102:
                res = O0_2.J0().f(context, stringLookup, j1_2.Pl) + " (DG2)";
                break;
            case 103:
                res = O0_2.J0().f(context, stringLookup, j1_2.ai) + " (DG3)";
                break;
            case 104:
                res = O0_2.J0().f(context, stringLookup, j1_2.Uk) + " (DG4)";
                break;
            case 105:
                res = O0_2.J0().f(context, stringLookup, j1_2.Wj) + " (DG5)";
                break;
            case 106:
                res = O0_2.J0().f(context, stringLookup, j1_2.Pb) + " (DG6)";
                break;
            case 107:
                res = O0_2.J0().f(context, stringLookup, j1_2.Ga) + " (DG7)";
                break;
            case 108:
                res = O0_2.J0().f(context, stringLookup, j1_2.Wh) + " (DG8)";
                break;
            case 109:
                res = O0_2.J0().f(context, stringLookup, j1_2.ip) + " (DG9)";
                break;
            case 110:
                res = O0_2.J0().f(context, stringLookup, j1_2.An) + " (DG10)";
                break;
            case 111:
                res = O0_2.J0().f(context, stringLookup, j1_2.Mq) + " (DG11)";
                break;
            case 112:
                res = O0_2.J0().f(context, stringLookup, j1_2.co) + " (DG12)";
                break;
            // Codes 113 to 116 all use j1_2.Hn, so their results differ only in the suffix, for
            // example " (DG13)" against " (DG16)".
            case 113:
                res = O0_2.J0().f(context, stringLookup, j1_2.Hn) + " (DG13)";
                break;
            case 114:
                res = O0_2.J0().f(context, stringLookup, j1_2.Hn) + " (DG14)";
                break;
            case 115:
                res = O0_2.J0().f(context, stringLookup, j1_2.Hn) + " (DG15)";
                break;
            case 116:
                res = O0_2.J0().f(context, stringLookup, j1_2.Hn) + " (DG16)";
                break;
            // 117 and 118 share j1_2.kp and differ only in their suffix.
            case 117:
                res = O0_2.J0().f(context, stringLookup, j1_2.kp) + " (DG17)";
                break;
            case 118:
                res = O0_2.J0().f(context, stringLookup, j1_2.kp) + " (DG18)";
                break;
            case 119:
                res = O0_2.J0().f(context, stringLookup, j1_2.dt) + " (DG19)";
                break;
            case 120:
                res = O0_2.J0().f(context, stringLookup, j1_2.et) + " (DG20)";
                break;
            // 121 uses the same j1_2.co as 112, so only " (DG21)" against " (DG12)" distinguishes
            // them.
            case 121:
                res = O0_2.J0().f(context, stringLookup, j1_2.co) + " (DG21)";
                break;

            // Codes 150 to 165 each use a j1_2 constant, but 150 shares j1_2.aj with code 23 and
            // 165 shares j1_2.fj with code 21, so those pairs yield the same string.
            case 150:
                res = O0_2.J0().f(context, stringLookup, j1_2.aj);
                break;
            case 151:
                res = O0_2.J0().f(context, stringLookup, j1_2.Mi);
                break;
            case 152:
                res = O0_2.J0().f(context, stringLookup, j1_2.Si);
                break;
            case 153:
                res = O0_2.J0().f(context, stringLookup, j1_2.Ti);
                break;
            case 154:
                res = O0_2.J0().f(context, stringLookup, j1_2.Ui);
                break;
            case 155:
                res = O0_2.J0().f(context, stringLookup, j1_2.Vi);
                break;
            case 156:
                res = O0_2.J0().f(context, stringLookup, j1_2.Wi);
                break;
            case 157:
                res = O0_2.J0().f(context, stringLookup, j1_2.Xi);
                break;
            case 158:
                res = O0_2.J0().f(context, stringLookup, j1_2.Yi);
                break;
            case 159:
                res = O0_2.J0().f(context, stringLookup, j1_2.Zi);
                break;
            case 160:
                res = O0_2.J0().f(context, stringLookup, j1_2.Ni);
                break;
            case 161:
                res = O0_2.J0().f(context, stringLookup, j1_2.Oi);
                break;
            case 162:
                res = O0_2.J0().f(context, stringLookup, j1_2.Pi);
                break;
            case 163:
                res = O0_2.J0().f(context, stringLookup, j1_2.Qi);
                break;
            case 164:
                res = O0_2.J0().f(context, stringLookup, j1_2.Ri);
                break;
            case 165:
                res = O0_2.J0().f(context, stringLookup, j1_2.fj);
                break;
            // 166 and 167 return literals rather than calling f, unlike the rest of the 150 to 167
            // block.
            case 166:
                res = "DFT_DL_CE";
                break;
            case 167:
                res = "DFT_DL_CVCA";
                break;

            // 200, 201 and 202 map to three distinct j1_2 constants.
            case 200:
                res = O0_2.J0().f(context, stringLookup, j1_2.cj);
                break;
            case 201:
                res = O0_2.J0().f(context, stringLookup, j1_2.dj);
                break;
            case 202:
                res = O0_2.J0().f(context, stringLookup, j1_2.ej);
                break;

            // 400, 500 and 501 return fixed literals that do not pass through f.
            case 501:
                res = "DFT_ESIGN_SIGNEDDATA";
                break;
            case 500:
                res = "DFT_ESIGN_PK";
                break;
            case 400:
                res = "DFT_ATR";
                break;
            // Codes 23 down to 2 each call f with their own j1_2 constant; code 1 is handled near
            // the top of the switch.
            case 23:
                res = O0_2.J0().f(context, stringLookup, j1_2.aj);
                break;
            case 22:
                res = O0_2.J0().f(context, stringLookup, j1_2.bj);
                break;
            case 21:
                res = O0_2.J0().f(context, stringLookup, j1_2.fj);
                break;
            case 20:
                res = O0_2.J0().f(context, stringLookup, j1_2.Jd);
                break;
            case 19:
                res = O0_2.J0().f(context, stringLookup, j1_2.Hd);
                break;
            case 18:
                res = O0_2.J0().f(context, stringLookup, j1_2.Gd);
                break;
            case 17:
                res = O0_2.J0().f(context, stringLookup, j1_2.Fd);
                break;
            case 16:
                res = O0_2.J0().f(context, stringLookup, j1_2.Ed);
                break;
            case 15:
                res = O0_2.J0().f(context, stringLookup, j1_2.Dd);
                break;
            case 14:
                res = O0_2.J0().f(context, stringLookup, j1_2.Cd);
                break;
            case 13:
                res = O0_2.J0().f(context, stringLookup, j1_2.Bd);
                break;
            case 12:
                res = O0_2.J0().f(context, stringLookup, j1_2.Ad);
                break;
            case 11:
                res = O0_2.J0().f(context, stringLookup, j1_2.zd);
                break;
            case 10:
                res = O0_2.J0().f(context, stringLookup, j1_2.yd);
                break;
            case 9:
                res = O0_2.J0().f(context, stringLookup, j1_2.Qd);
                break;
            case 8:
                res = O0_2.J0().f(context, stringLookup, j1_2.Pd);
                break;
            case 7:
                res = O0_2.J0().f(context, stringLookup, j1_2.Od);
                break;
            case 6:
                res = O0_2.J0().f(context, stringLookup, j1_2.Nd);
                break;
            case 5:
                res = O0_2.J0().f(context, stringLookup, j1_2.Md);
                break;
            case 4:
                res = O0_2.J0().f(context, stringLookup, j1_2.Ld);
                break;
            case 3:
                res = O0_2.J0().f(context, stringLookup, j1_2.Kd);
                break;
            case 2:
                res = O0_2.J0().f(context, stringLookup, j1_2.Id);
                break;

            // 300 and 301 call f, while 601 to 603 below return literals.
            case 300:
                res = O0_2.J0().f(context, stringLookup, j1_2.hn);
                break;
            case 301:
                res = O0_2.J0().f(context, stringLookup, j1_2.in);
                break;
            case 601:
                res = "DFT_MASTERLIST";
                break;
            case 602:
                res = "DFT_DEFECTLIST";
                break;
            case 603:
                res = "DFT_DEVIATIONLIST";
                break;
            // Among the 700 codes only 700 calls f; 701 to 703 return literals.
            case 700:
                res = O0_2.J0().f(context, stringLookup, j1_2.vd);
                break;
            case 701:
                res = "DFT_SESSION";
                break;
            case 702:
                res = "DFT_LOGDATA";
                break;
            case 703:
                res = "DFT_CHIP_PROPERTIES";
                break;
            // 600 sits after the 700 codes but matches the same way, since case order does not
            // affect matching.
            case 600:
                res = O0_2.J0().f(context, stringLookup, j1_2.wd);
                break;

            // Unlisted codes such as 24, 122 or 999 leave res at "".
            default:
                break;
        }

        return res;
    }
}
