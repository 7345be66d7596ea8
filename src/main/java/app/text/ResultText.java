/*
 * Turns an integer code into a text string by picking one j1_2 field per known code and passing it
 * to f on the object returned by O0_2.J0(), along with the caller's context and the current
 * StringLookup. The lookup is read from the Reference that getLocalization returns at each call,
 * so a null Reference or a cleared one leaves it null, and that null is passed to f as is. Codes
 * without a case return their own decimal digits. A null context returns an empty string before
 * anything else is read. Nothing is kept between calls.
 */
package app.text;

import android.content.Context;

import camera.StringLookup;

import com.ralnevio.documentreader.api.O0_2;
import com.ralnevio.documentreader.api.j1_2;

import java.lang.ref.Reference;

/**
 * Stateless holder for one static lookup. Every call reads the current lookup source fresh, so
 * results follow whatever O0_2.J0().getLocalization() holds at call time.
 */
public abstract class ResultText {

    /**
     * The method works in three stages: a null-context guard, reading the lookup from the current
     * Reference, then a switch that picks one j1_2 field for a known code and passes it to f
     * together with the context and lookup. Known codes are 0–200, 220–221, 251–336 and 340–691.
     * Any other int, negatives included, returns String.valueOf(field). For example, getText(ctx,
     * 3) passes j1_2.ai, while getText(ctx, 210) returns "210". The value from f is returned as it
     * comes, with no trimming and no replacement of null.
     */
    public static String getText(Context context, int field) {

        // The guard runs before O0_2.J0() is called, so a null context never reaches
        // getLocalization or f. It also takes priority over the default branch. getText(null, 999)
        // returns "" rather than "999", and getText(null, 0) returns "" rather than any text for
        // j1_2.xi.
        if (context == null) {
            return "";
        }

        // This is declared without a value. Every case, and the default, assigns it once before
        // its break, and that is what lets the compiler accept the return at the end. A new branch
        // that breaks without assigning it makes the method fail to compile, so it cannot return a
        // stale value.
        String TextFieldValue;
        // The Reference is read at every call and never stored, so a change in its source between
        // two calls shows up in the second one. This read also happens for codes that end in the
        // default branch, where the lookup is never used. O0_2.J0() is called here and again
        // inside the chosen case, and each call's own result is what gets used.
        Reference<StringLookup> reference = O0_2.J0().getLocalization();
        // Starting from null puts a missing Reference and a cleared one into the same state, and
        // in both f gets null as its lookup argument. No fallback lookup is put in its place.
        StringLookup stringLookup = null;
        // When the Reference itself is null, get() is skipped, which avoids a
        // NullPointerException. When the Reference exists but its referent has been cleared, get()
        // returns null, and the result is the same as the skipped case.
        if (reference != null) {
            // Holding the referent in a local keeps it strongly reachable for the rest of this
            // call, so it cannot be cleared between here and the call to f. It fails with
            // ClassCastException if the Reference holds anything other than a StringLookup.
            stringLookup = reference.get();
        }

        // The codes are not dense. 201–219, 222–250 and 337–339 have no case and go to the
        // default, as does any value below 0 or above 691. Reusing a label value is a compile
        // error (duplicate case label), so changing what an existing code returns means editing
        // its current branch. The order of the labels does not decide which branch runs; only the
        // label value does.
        switch (field) {
            // Code 0 maps to j1_2.xi. Every branch builds the same three-argument call and differs
            // only in the j1_2 field. So the pairing of code to field is the whole content of this
            // table and must be kept exact when it is edited.
            case 0:
                // The context and lookup fetched above are passed unchanged. stringLookup can be
                // null at this point, and no check on it comes before f is called.
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.xi);
                // Each break ends the switch after one assignment. Without it, control would fall
                // into the next case and overwrite the value. Code 0 would then return the text
                // for j1_2.Nl instead of j1_2.xi.
                break;
            case 1:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Nl);
                break;
            case 2:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ai);
                break;
            case 3:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ai);
                break;
            case 4:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.fi);
                break;
            case 5:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Wh);
                break;
            case 6:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ip);
                break;
            case 7:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.No);
                break;
            case 8:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.zr);
                break;
            case 9:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Uk);
                break;
            case 10:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.xn);
                break;
            case 11:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.An);
                break;
            case 12:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Mq);
                break;
            case 13:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.el);
                break;
            case 14:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ss);
                break;
            case 15:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Pj);
                break;
            case 16:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.bl);
                break;
            case 17:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ja);
                break;
            case 18:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Gi);
                break;
            case 19:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Uq);
                break;
            case 20:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Sd);
                break;
            case 21:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Bh);
                break;
            case 22:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Eh);
                break;
            case 23:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Hh);
                break;
            case 24:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Vb);
                break;
            case 25:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ar);
                break;
            case 26:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Bn);
                break;
            case 27:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.po);
                break;
            case 28:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Cl);
                break;
            case 29:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Bs);
                break;
            case 30:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.As);
                break;
            case 31:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Is);
                break;
            case 32:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Hm);
                break;
            case 33:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Im);
                break;
            case 34:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Jm);
                break;
            case 35:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Mm);
                break;
            case 36:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Zn);
                break;
            case 37:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.yi);
                break;
            case 38:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Pl);
                break;
            case 39:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.gp);
                break;
            case 40:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ci);
                break;
            case 41:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Yh);
                break;
            case 42:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ci);
                break;
            case 43:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Po);
                break;
            case 44:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ok);
                break;
            case 45:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ro);
                break;
            case 46:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.El);
                break;
            case 47:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ds);
                break;
            case 48:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Cr);
                break;
            case 49:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ns);
                break;
            case 50:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.go);
                break;
            case 51:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Km);
                break;
            case 52:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.zn);
                break;
            case 53:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.yn);
                break;
            case 54:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ii);
                break;
            case 55:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.hi);
                break;
            case 56:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Di);
                break;
            case 57:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.dq);
                break;
            case 58:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.aq);
                break;
            case 59:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Yp);
                break;
            case 60:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Wp);
                break;
            case 61:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.bq);
                break;
            case 62:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.cq);
                break;
            case 63:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.kq);
                break;
            case 64:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ka);
                break;
            case 65:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ab);
                break;
            case 66:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ma);
                break;
            case 67:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Va);
                break;
            case 68:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ta);
                break;
            case 69:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.kp);
                break;
            case 70:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ki);
                break;
            case 71:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.oq);
                break;
            case 72:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.pq);
                break;
            case 73:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Wb);
                break;
            case 74:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.jp);
                break;
            case 75:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ep);
                break;
            case 76:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.bb);
                break;
            case 77:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Oa);
                break;
            case 78:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Wa);
                break;
            case 79:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Za);
                break;
            case 80:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Bi);
                break;
            case 81:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Xh);
                break;
            case 82:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.bi);
                break;
            case 83:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Oo);
                break;
            case 84:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.nk);
                break;
            case 85:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.qo);
                break;
            case 86:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Dl);
                break;
            case 87:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Cs);
                break;
            case 88:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Br);
                break;
            case 89:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ms);
                break;
            // Codes 90–95 pass Do, Eo, Ho, Fo, Io and Go in that order, which is not name order.
            // Pairing fields to codes by sorting them would change results: today 92 gives Ho and
            // 93 gives Fo.
            case 90:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Do);
                break;
            case 91:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Eo);
                break;
            case 92:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ho);
                break;
            case 93:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Fo);
                break;
            case 94:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Io);
                break;
            case 95:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Go);
                break;
            case 96:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ll);
                break;
            case 97:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Nn);
                break;
            case 98:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.cn);
                break;
            case 99:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.En);
                break;
            case 100:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Js);
                break;
            case 101:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ks);
                break;
            case 102:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ls);
                break;
            case 103:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ii);
                break;
            case 104:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.On);
                break;
            case 105:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ni);
                break;
            case 106:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.on);
                break;
            case 107:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Us);
                break;
            case 108:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ps);
                break;
            case 109:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.dd);
                break;
            case 110:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.xa);
                break;
            case 111:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ba);
                break;
            case 112:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ca);
                break;
            case 113:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ya);
                break;
            case 114:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Aa);
                break;
            case 115:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.za);
                break;
            case 116:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Qm);
                break;
            case 117:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Nm);
                break;
            case 118:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Om);
                break;
            case 119:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Pm);
                break;
            case 120:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Rb);
                break;
            case 121:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Bl);
                break;
            case 122:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Np);
                break;
            case 123:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Vl);
                break;
            case 124:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Tl);
                break;
            case 125:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ul);
                break;
            case 126:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Wj);
                break;
            case 127:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Vk);
                break;
            case 128:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Es);
                break;
            case 129:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.gk);
                break;
            case 130:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.hk);
                break;
            case 131:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Dr);
                break;
            case 132:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.dp);
                break;
            case 133:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Xb);
                break;
            case 134:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ol);
                break;
            case 135:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Cn);
                break;
            case 136:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.sj);
                break;
            case 137:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.tj);
                break;
            case 138:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Qc);
                break;
            case 139:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.rj);
                break;
            case 140:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.qj);
                break;
            case 141:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.xs);
                break;
            case 142:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ul);
                break;
            case 143:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ld);
                break;
            case 144:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.no);
                break;
            case 145:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Dq);
                break;
            case 146:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.fn);
                break;
            case 147:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.gq);
                break;
            case 148:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.hq);
                break;
            case 149:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.iq);
                break;
            // Codes 150–155 pass nm, qm, tm, om, rm and um, which interleave rather than follow
            // name order. The code for a given field has to be read from its label, not inferred
            // from its position among its neighbours.
            case 150:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.nm);
                break;
            case 151:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.qm);
                break;
            case 152:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.tm);
                break;
            case 153:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.om);
                break;
            case 154:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.rm);
                break;
            case 155:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.um);
                break;
            case 156:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.eq);
                break;
            case 157:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.fq);
                break;
            case 158:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.jq);
                break;
            case 159:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Mc);
                break;
            case 160:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ym);
                break;
            case 161:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ed);
                break;
            case 162:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.qr);
                break;
            case 163:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Hr);
                break;
            case 164:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.as);
                break;
            case 165:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Dc);
                break;
            case 166:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Sc);
                break;
            case 167:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.md);
                break;
            case 168:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Kq);
                break;
            case 169:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Hi);
                break;
            case 170:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Da);
                break;
            case 171:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Tr);
                break;
            case 172:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Lm);
                break;
            case 173:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Rd);
                break;
            case 174:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Fh);
                break;
            case 175:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Dh);
                break;
            case 176:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ah);
                break;
            case 177:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ch);
                break;
            case 178:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.jn);
                break;
            case 179:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.qi);
                break;
            case 180:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ac);
                break;
            case 181:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Hq);
                break;
            case 182:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Xp);
                break;
            case 183:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Zp);
                break;
            case 184:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.cs);
                break;
            case 185:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ib);
                break;
            case 186:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.xk);
                break;
            case 187:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Qs);
                break;
            case 188:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ya);
                break;
            case 189:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Xa);
                break;
            case 190:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Eq);
                break;
            case 191:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Rn);
                break;
            case 192:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ik);
                break;
            case 193:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Tp);
                break;
            case 194:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.bo);
                break;
            case 195:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ao);
                break;
            case 196:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Fs);
                break;
            case 197:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Hs);
                break;
            case 198:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Gs);
                break;
            case 199:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ps);
                break;
            // Code 200, which passes j1_2.Ep, ends the first unbroken run that starts at 0. The
            // next label is 220, so 201 through 219 all reach the default and return their own
            // digits; 205, for example, gives "205".
            case 200:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ep);
                break;
            // 220 and 221 are the only codes between the first and second runs. 222 through 250
            // have no case, so getText(ctx, 230) returns "230" and never calls f.
            case 220:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.kk);
                break;
            case 221:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.sd);
                break;
            // This starts the run 251–336, which has no gaps: each value from here up to 336 has
            // its own label.
            case 251:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.yr);
                break;
            case 252:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.kc);
                break;
            case 253:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ic);
                break;
            case 254:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Pb);
                break;
            case 255:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ga);
                break;
            case 256:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.gb);
                break;
            case 257:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.eb);
                break;
            case 258:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.dt);
                break;
            case 259:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.et);
                break;
            case 260:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.bt);
                break;
            // j1_2.Ys is passed again for code 666, so 261 and 666 give the same text for the same
            // context and lookup. Editing one of these branches leaves the other unchanged.
            case 261:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ys);
                break;
            case 262:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.at);
                break;
            case 263:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Zs);
                break;
            case 264:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ct);
                break;
            case 265:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Hc);
                break;
            case 266:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Gh);
                break;
            case 267:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ts);
                break;
            case 268:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.mm);
                break;
            case 269:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.pj);
                break;
            case 270:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.tq);
                break;
            case 271:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.hd);
                break;
            case 272:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Xj);
                break;
            case 273:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.tk);
                break;
            case 274:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.gn);
                break;
            case 275:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Kj);
                break;
            case 276:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.eo);
                break;
            case 277:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.oi);
                break;
            case 278:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.yo);
                break;
            case 279:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Op);
                break;
            case 280:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.qc);
                break;
            case 281:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.tr);
                break;
            case 282:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ur);
                break;
            case 283:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.rr);
                break;
            case 284:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.lq);
                break;
            case 285:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.js);
                break;
            case 286:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Oc);
                break;
            case 287:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.id);
                break;
            case 288:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.tl);
                break;
            case 289:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.jd);
                break;
            case 290:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ui);
                break;
            case 291:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.pm);
                break;
            case 292:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.sm);
                break;
            case 293:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.vm);
                break;
            case 294:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.gj);
                break;
            case 295:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ea);
                break;
            case 296:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.tc);
                break;
            case 297:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Jp);
                break;
            case 298:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.jk);
                break;
            case 299:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.wr);
                break;
            case 300:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.zq);
                break;
            case 301:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.yq);
                break;
            case 302:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Zh);
                break;
            case 303:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ws);
                break;
            case 304:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.so);
                break;
            case 305:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.cc);
                break;
            case 306:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.yc);
                break;
            case 307:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.xc);
                break;
            case 308:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.wc);
                break;
            case 309:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.uc);
                break;
            case 310:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.vc);
                break;
            case 311:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.To);
                break;
            case 312:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Gp);
                break;
            case 313:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Yr);
                break;
            case 314:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Qo);
                break;
            case 315:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.jo);
                break;
            case 316:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.td);
                break;
            case 317:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ho);
                break;
            case 318:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Vn);
                break;
            case 319:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Pr);
                break;
            case 320:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ji);
                break;
            case 321:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ro);
                break;
            case 322:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.io);
                break;
            case 323:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ko);
                break;
            case 324:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Lo);
                break;
            case 325:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Mo);
                break;
            case 326:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Jo);
                break;
            case 327:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Jh);
                break;
            case 328:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Kh);
                break;
            case 329:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Lh);
                break;
            case 330:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Mh);
                break;
            case 331:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.us);
                break;
            case 332:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.gs);
                break;
            case 333:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.fb);
                break;
            case 334:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.zi);
                break;
            case 335:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ph);
                break;
            // This is the last code of the middle run. 337, 338 and 339 have no labels, so
            // getText(ctx, 338) returns "338" and never reaches f.
            case 336:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.rl);
                break;
            // This opens the final run, 340–691, the longest stretch without gaps. Each code in it
            // has exactly one label.
            case 340:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Mk);
                break;
            case 341:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.pi);
                break;
            case 342:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Rr);
                break;
            case 343:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.rb);
                break;
            case 344:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Vq);
                break;
            case 345:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.nd);
                break;
            case 346:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.rd);
                break;
            case 347:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.sr);
                break;
            case 348:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.wi);
                break;
            case 349:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Em);
                break;
            case 350:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Nh);
                break;
            case 351:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.wa);
                break;
            case 352:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.mo);
                break;
            case 353:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Jk);
                break;
            case 354:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Zr);
                break;
            case 355:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.vk);
                break;
            case 356:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ei);
                break;
            case 357:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Bq);
                break;
            case 358:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.gi);
                break;
            case 359:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Gc);
                break;
            case 360:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Vp);
                break;
            case 361:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Up);
                break;
            case 362:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.wq);
                break;
            case 363:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.mq);
                break;
            case 364:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.nq);
                break;
            case 365:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.hj);
                break;
            case 366:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.fd);
                break;
            case 367:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Rc);
                break;
            case 368:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.kb);
                break;
            case 369:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.nb);
                break;
            case 370:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Wr);
                break;
            case 371:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Hk);
                break;
            case 372:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ik);
                break;
            case 373:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ak);
                break;
            case 374:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.lo);
                break;
            case 375:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.wl);
                break;
            case 376:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.vl);
                break;
            case 377:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ys);
                break;
            case 378:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Td);
                break;
            case 379:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Vd);
                break;
            case 380:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ud);
                break;
            case 381:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ce);
                break;
            case 382:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.he);
                break;
            case 383:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ge);
                break;
            // Codes 381–386 pass ce, he, ge and then ue, ze, ve, so within each group of three the
            // fields are not in name order. When one of these branches is changed, check the code
            // and the field together against the branches next to it.
            case 384:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ue);
                break;
            case 385:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ze);
                break;
            case 386:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ve);
                break;
            case 387:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.De);
                break;
            case 388:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Fe);
                break;
            case 389:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ee);
                break;
            case 390:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ve);
                break;
            case 391:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Xe);
                break;
            case 392:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.We);
                break;
            case 393:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.bf);
                break;
            case 394:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.df);
                break;
            case 395:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.cf);
                break;
            case 396:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.nf);
                break;
            case 397:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.pf);
                break;
            case 398:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.of);
                break;
            case 399:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.re);
                break;
            case 400:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.te);
                break;
            case 401:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.se);
                break;
            case 402:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ae);
                break;
            case 403:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ce);
                break;
            case 404:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Be);
                break;
            case 405:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Se);
                break;
            case 406:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ue);
                break;
            case 407:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Te);
                break;
            case 408:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ye);
                break;
            case 409:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.af);
                break;
            case 410:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ze);
                break;
            case 411:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.kf);
                break;
            case 412:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.mf);
                break;
            case 413:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.lf);
                break;
            case 414:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Bg);
                break;
            case 415:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Gg);
                break;
            case 416:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Cg);
                break;
            case 417:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.pg);
                break;
            case 418:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.xg);
                break;
            case 419:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.tg);
                break;
            case 420:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.fh);
                break;
            case 421:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.qh);
                break;
            case 422:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.mh);
                break;
            case 423:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.de);
                break;
            case 424:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.fe);
                break;
            case 425:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ee);
                break;
            case 426:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Wd);
                break;
            case 427:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Yd);
                break;
            case 428:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Xd);
                break;
            case 429:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ie);
                break;
            case 430:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ke);
                break;
            case 431:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.je);
                break;
            case 432:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Er);
                break;
            case 433:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.bd);
                break;
            case 434:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Pn);
                break;
            case 435:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Qn);
                break;
            case 436:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.bn);
                break;
            case 437:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Kk);
                break;
            case 438:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Li);
                break;
            case 439:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Bp);
                break;
            case 440:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Zm);
                break;
            case 441:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.an);
                break;
            case 442:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ds);
                break;
            case 443:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.bs);
                break;
            case 444:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ia);
                break;
            case 445:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.np);
                break;
            case 446:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.rk);
                break;
            case 447:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.zo);
                break;
            case 448:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Mn);
                break;
            case 449:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Co);
                break;
            case 450:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Cp);
                break;
            case 451:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Fl);
                break;
            case 452:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Lp);
                break;
            case 453:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Rq);
                break;
            case 454:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.gd);
                break;
            case 455:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ob);
                break;
            case 456:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.pb);
                break;
            case 457:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.lb);
                break;
            case 458:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.mb);
                break;
            case 459:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.lm);
                break;
            case 460:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.yl);
                break;
            case 461:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Lj);
                break;
            case 462:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Zj);
                break;
            case 463:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ko);
                break;
            case 464:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Gm);
                break;
            case 465:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.In);
                break;
            case 466:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Kn);
                break;
            case 467:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Jn);
                break;
            case 468:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Pc);
                break;
            case 469:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Zd);
                break;
            case 470:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.be);
                break;
            case 471:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ae);
                break;
            case 472:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ge);
                break;
            case 473:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ie);
                break;
            case 474:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.He);
                break;
            case 475:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.oe);
                break;
            case 476:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.qe);
                break;
            case 477:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.pe);
                break;
            case 478:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ef);
                break;
            case 479:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.gf);
                break;
            case 480:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ff);
                break;
            case 481:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.le);
                break;
            case 482:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ne);
                break;
            case 483:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.me);
                break;
            case 484:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Rf);
                break;
            case 485:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Tf);
                break;
            case 486:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Sf);
                break;
            case 487:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.gg);
                break;
            case 488:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ig);
                break;
            case 489:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.hg);
                break;
            case 490:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.mg);
                break;
            case 491:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.og);
                break;
            case 492:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ng);
                break;
            case 493:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.fc);
                break;
            case 494:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.gc);
                break;
            case 495:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Qr);
                break;
            case 496:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.cl);
                break;
            case 497:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Xk);
                break;
            case 498:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Gq);
                break;
            case 499:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.wn);
                break;
            // Codes 499–510 pass wn, tn, fk, ck, sn, bk, un, dk, vn, ek, rn and ak. Fields ending
            // in k and fields ending in n take turns, so neighbouring codes do not pass
            // neighbouring field names.
            case 500:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.tn);
                break;
            case 501:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.fk);
                break;
            case 502:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ck);
                break;
            case 503:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.sn);
                break;
            case 504:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.bk);
                break;
            case 505:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.un);
                break;
            case 506:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.dk);
                break;
            case 507:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.vn);
                break;
            case 508:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ek);
                break;
            case 509:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.rn);
                break;
            case 510:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ak);
                break;
            case 511:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Qh);
                break;
            case 512:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Vh);
                break;
            case 513:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.fp);
                break;
            case 514:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.wb);
                break;
            case 515:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Rs);
                break;
            case 516:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Yb);
                break;
            case 517:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Sj);
                break;
            case 518:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.yk);
                break;
            case 519:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ih);
                break;
            case 520:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.sq);
                break;
            case 521:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Hp);
                break;
            case 522:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.jb);
                break;
            case 523:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Xs);
                break;
            case 524:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.we);
                break;
            case 525:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.xe);
                break;
            case 526:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ye);
                break;
            case 527:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Je);
                break;
            case 528:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ke);
                break;
            case 529:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Le);
                break;
            case 530:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.zf);
                break;
            case 531:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Af);
                break;
            case 532:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Bf);
                break;
            case 533:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Lf);
                break;
            case 534:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Mf);
                break;
            case 535:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Nf);
                break;
            case 536:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ff);
                break;
            case 537:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Gf);
                break;
            case 538:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Hf);
                break;
            case 539:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Cf);
                break;
            case 540:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Df);
                break;
            case 541:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ef);
                break;
            case 542:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.If);
                break;
            case 543:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Jf);
                break;
            case 544:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Kf);
                break;
            case 545:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Of);
                break;
            case 546:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Pf);
                break;
            case 547:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Qf);
                break;
            case 548:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Xf);
                break;
            case 549:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Yf);
                break;
            case 550:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.cg);
                break;
            case 551:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.dg);
                break;
            case 552:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.eg);
                break;
            case 553:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.fg);
                break;
            case 554:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.jg);
                break;
            case 555:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.kg);
                break;
            case 556:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.lg);
                break;
            case 557:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.qg);
                break;
            case 558:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.rg);
                break;
            case 559:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.sg);
                break;
            case 560:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Hg);
                break;
            case 561:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ig);
                break;
            case 562:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Mg);
                break;
            case 563:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Zg);
                break;
            case 564:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ah);
                break;
            case 565:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.bh);
                break;
            case 566:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ch);
                break;
            case 567:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.dh);
                break;
            case 568:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.eh);
                break;
            case 569:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.gh);
                break;
            case 570:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.hh);
                break;
            case 571:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ih);
                break;
            case 572:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.nh);
                break;
            case 573:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.oh);
                break;
            case 574:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ph);
                break;
            case 575:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.rh);
                break;
            case 576:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.sh);
                break;
            case 577:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.th);
                break;
            case 578:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.uh);
                break;
            case 579:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.vh);
                break;
            case 580:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.wh);
                break;
            case 581:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.xh);
                break;
            case 582:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.yh);
                break;
            case 583:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.zh);
                break;
            case 584:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.is);
                break;
            case 585:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Kc);
                break;
            case 586:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.mn);
                break;
            case 587:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Rm);
                break;
            case 588:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ln);
                break;
            case 589:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Fr);
                break;
            case 590:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Gr);
                break;
            case 591:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Th);
                break;
            case 592:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Sh);
                break;
            case 593:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Yc);
                break;
            case 594:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Zc);
                break;
            case 595:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Jc);
                break;
            case 596:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Uh);
                break;
            case 597:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.qn);
                break;
            case 598:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Xn);
                break;
            case 599:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Wn);
                break;
            case 600:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Yn);
                break;
            case 601:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ug);
                break;
            case 602:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.wg);
                break;
            case 603:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.vg);
                break;
            case 604:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Dg);
                break;
            case 605:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Fg);
                break;
            case 606:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Eg);
                // Codes 607–612 pass Zf, bg, ag and then Uf, Wf, Vf. Moving a field within one of
                // these groups changes which code returns its text, even though the labels
                // themselves stay in order.
                break;
            case 607:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Zf);
                break;
            case 608:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.bg);
                break;
            case 609:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ag);
                break;
            case 610:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Uf);
                break;
            case 611:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Wf);
                break;
            case 612:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Vf);
                break;
            case 613:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.yg);
                break;
            case 614:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ag);
                break;
            case 615:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.zg);
                break;
            case 616:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Qg);
                break;
            case 617:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Sg);
                break;
            case 618:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Rg);
                break;
            case 619:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Tg);
                break;
            case 620:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Yg);
                break;
            case 621:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Xg);
                break;
            case 622:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Me);
                break;
            case 623:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Oe);
                break;
            case 624:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ne);
                break;
            case 625:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ad);
                break;
            case 626:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.kn);
                break;
            case 627:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ln);
                break;
            case 628:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Jg);
                break;
            case 629:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Lg);
                break;
            case 630:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Kg);
                break;
            case 631:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.jh);
                break;
            case 632:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.lh);
                break;
            case 633:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.kh);
                break;
            case 634:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.hf);
                break;
            case 635:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.jf);
                break;
            case 636:
                // Like every branch, code 636 reads its key from a static field of j1_2 by the
                // exact name shown, if__2. That field has to exist under that name, or this class
                // does not compile.
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.if__2);
                break;
            case 637:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.tb);
                break;
            case 638:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Pe);
                break;
            case 639:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Re);
                break;
            case 640:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Qe);
                break;
            case 641:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ml);
                break;
            case 642:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ao);
                break;
            case 643:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Bo);
                break;
            case 644:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.vs);
                break;
            case 645:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.sk);
                break;
            case 646:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Rh);
                break;
            case 647:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Cq);
                break;
            case 648:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Vr);
                break;
            case 649:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.zk);
                break;
            case 650:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.im);
                break;
            case 651:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ug);
                break;
            case 652:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Vg);
                break;
            case 653:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Wg);
                break;
            case 654:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ng);
                break;
            case 655:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Og);
                break;
            case 656:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Pg);
                break;
            case 657:
                // Codes 657–665 pass qf, rf, sf, then wf, xf, yf, then tf, uf, vf. The middle and
                // last groups of three are swapped with respect to name order, so 660 gives wf
                // while 663 gives tf.
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.qf);
                break;
            case 658:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.rf);
                break;
            case 659:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.sf);
                break;
            case 660:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.wf);
                break;
            case 661:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.xf);
                break;
            case 662:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.yf);
                break;
            case 663:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.tf);
                break;
            case 664:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.uf);
                break;
            case 665:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.vf);
                break;
            // This passes j1_2.Ys, the same field as code 261. A change meant for only one of the
            // two codes has to be made in that branch alone, and the other keeps returning the
            // current text.
            case 666:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ys);
                break;
            case 667:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Vs);
                break;
            case 668:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ws);
                break;
            case 669:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Yk);
                break;
            case 670:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.uk);
                break;
            case 671:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.pn);
                break;
            case 672:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ua);
                break;
            case 673:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Sa);
                break;
            case 674:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.La);
                break;
            case 675:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.cb);
                break;
            case 676:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.db);
                break;
            case 677:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Pa);
                break;
            case 678:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ra);
                break;
            case 679:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Qa);
                break;
            case 680:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Na);
                break;
            case 681:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.li);
                break;
            case 682:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Ei);
                break;
            case 683:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.Nq);
                break;
            case 684:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.os);
                break;
            case 685:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.jj);
                break;
            case 686:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.mi);
                break;
            case 687:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.hs);
                break;
            case 688:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.rq);
                break;
            case 689:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.dn);
                break;
            case 690:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.ri);
                break;
            // 691 is the highest labelled code. 692 and above, like every negative value, go to
            // the default.
            case 691:
                TextFieldValue = O0_2.J0().f(context, stringLookup, j1_2.di);
                break;
            // The default covers every int without a label, including the gaps and values out of
            // range. It makes no call to f, so the lookup fetched earlier and the object from
            // O0_2.J0() play no part in the result.
            default:
                // String.valueOf(int) gives the plain decimal form, with a leading minus for
                // negatives. 205 becomes "205", -1 becomes "-1", and Integer.MIN_VALUE becomes
                // "-2147483648". A caller therefore gets an unknown code back as its own digits
                // and can tell it from mapped text only by comparing against those digits.
                TextFieldValue = String.valueOf(field);
                break;
        }

        // Both paths end here: for known codes the value comes from f, and for unknown ones it is
        // the digits. Nothing is cached, so two calls with the same code can return different text
        // if the lookup source changes between them.
        return TextFieldValue;
    }
}
