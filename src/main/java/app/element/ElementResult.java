/*
 * Holds the result, type and diagnose codes read from one element JSON object and turns the last
 * two into display text. fromJson fills the fields with fallbacks when keys are absent. typeText
 * and diagnoseText then map each code through a switch to a string resource from j1_2, looked up
 * on the given Context. Without a Context both return the bare number, and codes with no case are
 * shown as a generic label followed by the number.
 */
package app.element;

import android.content.Context;

import com.ralnevio.documentreader.api.j1_2;

import org.json.JSONObject;

/**
 * Common base for per-element check results parsed from JSON. Subclasses copy result, type and
 * diagnose from a parsed base instance, so a field added here must also be copied in each
 * subclass fromJson method.
 */
public class ElementResult {
    /**
     * Starts at 2, and fromJson keeps 2 when "ElementResult" is absent; this is the same start
     * value ElementList.overallResult uses.
     */
    public int result = 2;
    /**
     * fromJson sets -1 when "ElementType" is missing, and typeText has a case for -1, but an
     * instance built with new and never parsed keeps 0, which maps to the case 0 label instead.
     */
    public int type;
    /**
     * fromJson reads this with no default, so a missing "ElementDiagnose" gives 0 and diagnoseText
     * shows the same label as an explicit 0.
     */
    public int diagnose;

    /**
     * Returns null only for a null argument, so the subclass fromJson methods, which check elObj
     * first, always get an instance to copy the three codes from.
     */
    public static ElementResult fromJson(JSONObject elObj) {
        if (elObj == null) return null;
        ElementResult res = new ElementResult();
        res.result = elObj.optInt("ElementResult", 2);
        res.type = elObj.optInt("ElementType", -1);
        res.diagnose = elObj.optInt("ElementDiagnose");
        return res;
    }

    /**
     * Without a Context the raw code comes back as digits, e.g. type 7 gives "7". With one, each
     * mapped code returns its resource string at once, and only unmapped codes reach the format
     * after the switch, which uses the default locale for the digits.
     */
    public String typeText(Context ctx) {
        if (ctx == null) return String.valueOf(type);

        // Mapped codes run from -1 to 51; 16, 24 and 37 and anything outside that range have no
        // case.
        switch (type) {
            case -1:
                return ctx.getString(j1_2.Fn);
            case 0:
                return ctx.getString(j1_2.zc);
            case 1:
                return ctx.getString(j1_2.mk);
            case 2:
                return ctx.getString(j1_2.Xo);
            case 3:
                return ctx.getString(j1_2.Fm);
            case 4:
                return ctx.getString(j1_2.Vj);
            case 5:
                return ctx.getString(j1_2.hl);
            case 6:
                return ctx.getString(j1_2.kl);
            case 7:
                return ctx.getString(j1_2.jl);
            case 8:
                return ctx.getString(j1_2.il);
            case 9:
                return ctx.getString(j1_2.vo);
            case 10:
                return ctx.getString(j1_2.wo);
            case 11:
                return ctx.getString(j1_2.xo);
            case 12:
                return ctx.getString(j1_2.uo);
            case 13:
                return ctx.getString(j1_2.bp);
            case 14:
                return ctx.getString(j1_2.xp);
            case 15:
                return ctx.getString(j1_2.yp);
            // There is no case 16 above this one, so type 16 falls through to the
            // label-plus-number fallback.
            case 17:
                return ctx.getString(j1_2.lc);
            case 18:
                return ctx.getString(j1_2.to);
            case 19:
                return ctx.getString(j1_2.wp);
            case 20:
                return ctx.getString(j1_2.Mp);
            // Codes 21 and 22 share one resource, so the two types read the same on screen.
            case 21:
                return ctx.getString(j1_2.Tk);
            case 22:
                return ctx.getString(j1_2.Tk);
            // Case 23 uses the same resource as the fallback, so type 23 shows that label alone
            // while an unmapped code like 24 shows it followed by " 24".
            case 23:
                return ctx.getString(j1_2.ij);
            case 25:
                return ctx.getString(j1_2.Vo);
            case 26:
                return ctx.getString(j1_2.ap);
            case 27:
                return ctx.getString(j1_2.Wo);
            case 28:
                return ctx.getString(j1_2.Sn);
            case 29:
                return ctx.getString(j1_2.up);
            case 30:
                return ctx.getString(j1_2.tp);
            case 31:
                return ctx.getString(j1_2.sp);
            case 32:
                return ctx.getString(j1_2.rp);
            case 33:
                return ctx.getString(j1_2.en);
            case 34:
                return ctx.getString(j1_2.wk);
            case 35:
                return ctx.getString(j1_2.fm);
            case 36:
                return ctx.getString(j1_2.Rj);
            // Code 37 has no case; 36 jumps straight to 38.
            case 38:
                return ctx.getString(j1_2.Qj);
            case 39:
                return ctx.getString(j1_2.Cm);
            case 40:
                return ctx.getString(j1_2.zm);
            case 41:
                return ctx.getString(j1_2.Bm);
            case 42:
                return ctx.getString(j1_2.nc);
            case 43:
                return ctx.getString(j1_2.hm);
            case 44:
                return ctx.getString(j1_2.Am);
            case 45:
                return ctx.getString(j1_2.ym);
            case 46:
                return ctx.getString(j1_2.n1);
            case 47:
                return ctx.getString(j1_2.m1);
            case 48:
                return ctx.getString(j1_2.l1);
            case 49:
                return ctx.getString(j1_2.k1);
            case 50:
                return ctx.getString(j1_2.i1);
            // 51 is the highest mapped type; 52 and above use the fallback.
            case 51:
                return ctx.getString(j1_2.j1);
        }
        // unknown codes fall back to a generic label followed by the raw value
        return String.format("%s %d", ctx.getString(j1_2.ij), type);
    }

    /**
     * Follows the same path as typeText, and its fallback reuses the same generic resource, so an
     * unmapped diagnose such as 6 and an unmapped type such as 16 both read as that label plus the
     * number.
     */
    public String diagnoseText(Context ctx) {
        if (ctx == null) return String.valueOf(diagnose);

        // Cases come in blocks that mostly begin at a multiple of ten, such as 0 to 15, 20 to 34
        // and 240 to 250, each with gaps. Any number left out, including negatives and values
        // above 250, reaches the fallback.
        switch (diagnose) {
            case 0:
                return ctx.getString(j1_2.G3);
            case 1:
                return ctx.getString(j1_2.T2);
            case 2:
                return ctx.getString(j1_2.t2);
            case 3:
                return ctx.getString(j1_2.q2);
            case 4:
                return ctx.getString(j1_2.F1);
            case 5:
                return ctx.getString(j1_2.F3);
            // 6 has no case.
            case 7:
                return ctx.getString(j1_2.H2);
            case 8:
                return ctx.getString(j1_2.e3);
            // 9 has no case.
            case 10:
                return ctx.getString(j1_2.r2);
            case 11:
                return ctx.getString(j1_2.s3);
            case 12:
                return ctx.getString(j1_2.x2);
            case 13:
                return ctx.getString(j1_2.q3);
            case 14:
                return ctx.getString(j1_2.R1);
            case 15:
                return ctx.getString(j1_2.s2);
            // 16 to 19 have no case, so the next block starts at 20.
            case 20:
                return ctx.getString(j1_2.A3);
            case 21:
                return ctx.getString(j1_2.H1);
            case 22:
                return ctx.getString(j1_2.U1);
            case 23:
                return ctx.getString(j1_2.y2);
            case 24:
                return ctx.getString(j1_2.n2);
            case 25:
                return ctx.getString(j1_2.s1);
            case 26:
                return ctx.getString(j1_2.p2);
            case 27:
                return ctx.getString(j1_2.U2);
            case 28:
                return ctx.getString(j1_2.z3);
            case 29:
                return ctx.getString(j1_2.x1);
            case 30:
                return ctx.getString(j1_2.K1);
            case 31:
                return ctx.getString(j1_2.y3);
            // 32 has no case.
            case 33:
                return ctx.getString(j1_2.r3);
            case 34:
                return ctx.getString(j1_2.x3);
            // 35 to 39 have no case.
            case 40:
                return ctx.getString(j1_2.u2);
            case 41:
                return ctx.getString(j1_2.H3);
            case 42:
                return ctx.getString(j1_2.B1);
            case 43:
                return ctx.getString(j1_2.C1);
            case 44:
                return ctx.getString(j1_2.g3);
            // 45 to 49 have no case.
            case 50:
                return ctx.getString(j1_2.D3);
            case 51:
                return ctx.getString(j1_2.J1);
            case 52:
                return ctx.getString(j1_2.E3);
            case 53:
                return ctx.getString(j1_2.C3);
            case 54:
                return ctx.getString(j1_2.B3);
            case 55:
                return ctx.getString(j1_2.I1);
            // 56 to 59 have no case, and 60 stands alone before the 65 to 67 block.
            case 60:
                return ctx.getString(j1_2.t1);
            case 65:
                return ctx.getString(j1_2.G1);
            case 66:
                return ctx.getString(j1_2.E1);
            case 67:
                return ctx.getString(j1_2.D1);
            // 68 to 79 have no case.
            case 80:
                return ctx.getString(j1_2.O1);
            case 81:
                return ctx.getString(j1_2.N1);
            case 82:
                return ctx.getString(j1_2.Q1);
            case 83:
                return ctx.getString(j1_2.P1);
            case 84:
                return ctx.getString(j1_2.M1);
            case 85:
                return ctx.getString(j1_2.L1);
            // 86 to 89 have no case.
            case 90:
                return ctx.getString(j1_2.Q2);
            case 91:
                return ctx.getString(j1_2.R2);
            case 92:
                return ctx.getString(j1_2.P2);
            case 93:
                return ctx.getString(j1_2.M2);
            case 94:
                return ctx.getString(j1_2.O2);
            case 95:
                return ctx.getString(j1_2.S2);
            case 96:
                return ctx.getString(j1_2.N2);
            // 97 to 99 have no case.
            case 100:
                return ctx.getString(j1_2.c2);
            case 101:
                return ctx.getString(j1_2.g2);
            case 102:
                return ctx.getString(j1_2.d2);
            case 103:
                return ctx.getString(j1_2.e2);
            case 104:
                return ctx.getString(j1_2.f2);
            // 105 to 109 have no case.
            case 110:
                return ctx.getString(j1_2.Y2);
            case 111:
                return ctx.getString(j1_2.c3);
            case 112:
                return ctx.getString(j1_2.V2);
            case 113:
                return ctx.getString(j1_2.X2);
            case 114:
                return ctx.getString(j1_2.a3);
            case 115:
                return ctx.getString(j1_2.f3);
            case 116:
                return ctx.getString(j1_2.Z2);
            case 117:
                return ctx.getString(j1_2.d3);
            case 118:
                return ctx.getString(j1_2.b3);
            case 119:
                return ctx.getString(j1_2.W2);
            case 120:
                return ctx.getString(j1_2.i3);
            case 121:
                return ctx.getString(j1_2.h3);
            case 122:
                return ctx.getString(j1_2.A1);
            // 123 to 129 have no case.
            case 130:
                return ctx.getString(j1_2.t3);
            case 131:
                return ctx.getString(j1_2.u3);
            case 132:
                return ctx.getString(j1_2.v3);
            case 133:
                return ctx.getString(j1_2.w3);
            // 134 to 139 have no case.
            case 140:
                return ctx.getString(j1_2.v1);
            case 141:
                return ctx.getString(j1_2.u1);
            case 142:
                return ctx.getString(j1_2.w1);
            case 143:
                return ctx.getString(j1_2.I2);
            case 144:
                return ctx.getString(j1_2.V1);
            // 145 to 149 have no case.
            case 150:
                return ctx.getString(j1_2.o3);
            case 151:
                return ctx.getString(j1_2.m3);
            case 152:
                return ctx.getString(j1_2.p3);
            case 153:
                return ctx.getString(j1_2.n3);
            case 154:
                return ctx.getString(j1_2.j3);
            case 155:
                return ctx.getString(j1_2.l3);
            case 156:
                return ctx.getString(j1_2.k3);
            // 157 to 159 have no case.
            case 160:
                return ctx.getString(j1_2.z2);
            case 161:
                return ctx.getString(j1_2.A2);
            // 162 to 169 have no case, and 170 stands alone.
            case 170:
                return ctx.getString(j1_2.S1);
            // 171 to 179 have no case.
            case 180:
                return ctx.getString(j1_2.a2);
            case 181:
                return ctx.getString(j1_2.Y1);
            case 182:
                return ctx.getString(j1_2.Z1);
            case 183:
                return ctx.getString(j1_2.X1);
            case 184:
                return ctx.getString(j1_2.r1);
            case 185:
                return ctx.getString(j1_2.W1);
            case 186:
                return ctx.getString(j1_2.T1);
            case 187:
                return ctx.getString(j1_2.b2);
            // 188 and 189 have no case, and 190 stands alone.
            case 190:
                return ctx.getString(j1_2.w2);
            // 191 to 199 have no case.
            case 200:
                return ctx.getString(j1_2.G2);
            case 201:
                return ctx.getString(j1_2.B2);
            case 202:
                return ctx.getString(j1_2.F2);
            case 203:
                return ctx.getString(j1_2.E2);
            case 204:
                return ctx.getString(j1_2.D2);
            case 205:
                return ctx.getString(j1_2.C2);
            // 206 to 219 have no case.
            case 220:
                return ctx.getString(j1_2.L2);
            case 221:
                return ctx.getString(j1_2.K2);
            case 222:
                return ctx.getString(j1_2.J2);
            // 223 to 229 have no case, and 230 stands alone.
            case 230:
                return ctx.getString(j1_2.v2);
            // 231 to 239 have no case.
            case 240:
                return ctx.getString(j1_2.y1);
            case 241:
                return ctx.getString(j1_2.z1);
            // 242 has no case.
            case 243:
                return ctx.getString(j1_2.h2);
            case 244:
                return ctx.getString(j1_2.m2);
            case 245:
                return ctx.getString(j1_2.j2);
            case 246:
                return ctx.getString(j1_2.k2);
            case 247:
                return ctx.getString(j1_2.l2);
            case 248:
                return ctx.getString(j1_2.i2);
            // 249 has no case; 250 is the highest mapped diagnose.
            case 250:
                return ctx.getString(j1_2.o2);
        }

        // unknown codes fall back to a generic label followed by the raw value
        return String.format("%s %d", ctx.getString(j1_2.ij), diagnose);
    }
}
