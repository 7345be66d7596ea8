/*
 * Resolves a numeric result type to display text through one large switch. With a context present,
 * each listed code selects a single j1_2 constant. That constant is passed, together with the
 * context and a StringLookup fetched from O0_2.J0().getLocalization(), to O0_2.J0().f, and that
 * call's result is returned unchanged. Codes without a case, and every call with a null context,
 * yield an empty string. The cases are not in numeric order, so a code must be searched for across
 * the whole switch.
 */
package app.text;

import android.content.Context;

import camera.StringLookup;

import com.ralnevio.documentreader.api.O0_2;
import com.ralnevio.documentreader.api.j1_2;

import java.lang.ref.Reference;

public abstract class ResultMessages {
    /**
     * The method keeps no state between calls; O0_2.J0() is invoked once for the localization and
     * once more in whichever case matches.
     */
    public static String getResultMessage(final Context context, final int resultType) {
        // A null context short-circuits before any lookup, so callers get "" and cannot tell it
        // apart from an unlisted code.
        if (context == null)
            return "";
        // The localization arrives wrapped in a java.lang.ref.Reference; either the reference
        // itself or its referent may be absent.
        final Reference<StringLookup> reference = O0_2.J0().getLocalization();
        // Reference.get returns null after the referent is cleared, so stringLookup is null in
        // both of those cases and is still passed to every call below.
        final StringLookup stringLookup = reference != null ? reference.get() : null;

        // Java switches dispatch by value, so the order of the cases below does not change the
        // result, and adding a case whose value already appears would not compile. Example:
        // resultType 1030 matches the case that passes j1_2.Oh, wherever that case sits.
        switch (resultType) {
            // Code 0 is the only listed value below 1025.
            case 0:
                return O0_2.J0().f(context, stringLookup, j1_2.jm);
            // 1120 and 1121 sit here, apart from the other 11xx codes further down; 1122 has no
            // case and returns "".
            case 1120:
                return O0_2.J0().f(context, stringLookup, j1_2.Yl);
            case 1121:
                return O0_2.J0().f(context, stringLookup, j1_2.Dn);
            // 2057, 2058, 2067 and 2068 are listed here, while the rest of the 2049–2137 codes
            // follow the 1125 case. A search for a 20xx code must therefore cover both places.
            case 2057:
                return O0_2.J0().f(context, stringLookup, j1_2.Ej);
            case 2058:
                return O0_2.J0().f(context, stringLookup, j1_2.hr);
            case 2067:
                return O0_2.J0().f(context, stringLookup, j1_2.Ji);
            case 2068:
                return O0_2.J0().f(context, stringLookup, j1_2.a);
            // 3081 and 3082 likewise sit apart from the other 3073–3098 codes further down.
            case 3081:
                return O0_2.J0().f(context, stringLookup, j1_2.uj);
            case 3082:
                return O0_2.J0().f(context, stringLookup, j1_2.gr);
            // 4096 and 4097 open the 4xxx codes, whose remaining cases, 4100 to 4108, appear after
            // the 3xxx block.
            case 4096:
                return O0_2.J0().f(context, stringLookup, j1_2.Mb);
            case 4097:
                return O0_2.J0().f(context, stringLookup, j1_2.Eb);
            // 1025 through 1069 form an unbroken run of 45 cases.
            case 1025:
                return O0_2.J0().f(context, stringLookup, j1_2.Ib);
            case 1026:
                return O0_2.J0().f(context, stringLookup, j1_2.Ec);
            case 1027:
                return O0_2.J0().f(context, stringLookup, j1_2.Nc);
            case 1028:
                return O0_2.J0().f(context, stringLookup, j1_2.Xc);
            case 1029:
                return O0_2.J0().f(context, stringLookup, j1_2.ud);
            case 1030:
                return O0_2.J0().f(context, stringLookup, j1_2.Oh);
            case 1031:
                return O0_2.J0().f(context, stringLookup, j1_2.Pk);
            case 1032:
                return O0_2.J0().f(context, stringLookup, j1_2.Zk);
            case 1033:
                return O0_2.J0().f(context, stringLookup, j1_2.Fj);
            case 1034:
                return O0_2.J0().f(context, stringLookup, j1_2.nr);
            case 1035:
                return O0_2.J0().f(context, stringLookup, j1_2.qk);
            case 1036:
                return O0_2.J0().f(context, stringLookup, j1_2.Dk);
            case 1037:
                return O0_2.J0().f(context, stringLookup, j1_2.dl);
            case 1038:
                return O0_2.J0().f(context, stringLookup, j1_2.nl);
            case 1039:
                return O0_2.J0().f(context, stringLookup, j1_2.sl);
            case 1040:
                return O0_2.J0().f(context, stringLookup, j1_2.Ql);
            case 1041:
                return O0_2.J0().f(context, stringLookup, j1_2.Sl);
            case 1042:
                return O0_2.J0().f(context, stringLookup, j1_2.dm);
            case 1043:
                return O0_2.J0().f(context, stringLookup, j1_2.Ki);
            case 1044:
                return O0_2.J0().f(context, stringLookup, j1_2.Gn);
            case 1045:
                return O0_2.J0().f(context, stringLookup, j1_2.op);
            case 1046:
                return O0_2.J0().f(context, stringLookup, j1_2.zp);
            case 1047:
                return O0_2.J0().f(context, stringLookup, j1_2.uq);
            case 1048:
                return O0_2.J0().f(context, stringLookup, j1_2.vq);
            case 1049:
                return O0_2.J0().f(context, stringLookup, j1_2.xq);
            case 1050:
                return O0_2.J0().f(context, stringLookup, j1_2.od);
            case 1051:
                return O0_2.J0().f(context, stringLookup, j1_2.Sq);
            case 1052:
                return O0_2.J0().f(context, stringLookup, j1_2.qb);
            case 1053:
                return O0_2.J0().f(context, stringLookup, j1_2.Jr);
            case 1054:
                return O0_2.J0().f(context, stringLookup, j1_2.Ur);
            case 1055:
                return O0_2.J0().f(context, stringLookup, j1_2.es);
            case 1056:
                return O0_2.J0().f(context, stringLookup, j1_2.qs);
            case 1057:
                return O0_2.J0().f(context, stringLookup, j1_2.zl);
            case 1058:
                return O0_2.J0().f(context, stringLookup, j1_2.ns);
            case 1059:
                return O0_2.J0().f(context, stringLookup, j1_2.pc);
            case 1060:
                return O0_2.J0().f(context, stringLookup, j1_2.Tq);
            case 1061:
                return O0_2.J0().f(context, stringLookup, j1_2.Jj);
            case 1062:
                return O0_2.J0().f(context, stringLookup, j1_2.km);
            case 1063:
                return O0_2.J0().f(context, stringLookup, j1_2.wm);
            case 1064:
                return O0_2.J0().f(context, stringLookup, j1_2.Mr);
            case 1065:
                return O0_2.J0().f(context, stringLookup, j1_2.Yj);
            case 1066:
                return O0_2.J0().f(context, stringLookup, j1_2.zs);
            case 1067:
                return O0_2.J0().f(context, stringLookup, j1_2.Ob);
            case 1068:
                return O0_2.J0().f(context, stringLookup, j1_2.bc);
            case 1069:
                return O0_2.J0().f(context, stringLookup, j1_2.oc);
            // 1070 has no case, so it returns "" even though 1069 and 1071 are mapped.
            case 1071:
                return O0_2.J0().f(context, stringLookup, j1_2.Lk);
            // 1118, 1123 and 1125 are the remaining scattered 11xx codes; 1116, 1117, 1119, 1122
            // and 1124 have no case.
            case 1118:
                return O0_2.J0().f(context, stringLookup, j1_2.ub);
            case 1123:
                return O0_2.J0().f(context, stringLookup, j1_2.oo);
            case 1125:
                return O0_2.J0().f(context, stringLookup, j1_2.vi);
            // The 2049–2137 codes below are sparse: for example, 2050, 2051 and 2053 return ""
            // while 2049 and 2052 are mapped.
            case 2049:
                return O0_2.J0().f(context, stringLookup, j1_2.Cb);
            case 2052:
                return O0_2.J0().f(context, stringLookup, j1_2.Tc);
            case 2055:
                return O0_2.J0().f(context, stringLookup, j1_2.Sk);
            case 2060:
                return O0_2.J0().f(context, stringLookup, j1_2.Bk);
            case 2064:
                return O0_2.J0().f(context, stringLookup, j1_2.Rl);
            case 2070:
                return O0_2.J0().f(context, stringLookup, j1_2.Ap);
            case 2074:
                return O0_2.J0().f(context, stringLookup, j1_2.Jq);
            case 2077:
                return O0_2.J0().f(context, stringLookup, j1_2.Kr);
            case 2092:
                return O0_2.J0().f(context, stringLookup, j1_2.ac);
            case 2110:
                return O0_2.J0().f(context, stringLookup, j1_2.Tm);
            case 2115:
                return O0_2.J0().f(context, stringLookup, j1_2.ss);
            case 2117:
                return O0_2.J0().f(context, stringLookup, j1_2.rc);
            case 2137:
                return O0_2.J0().f(context, stringLookup, j1_2.Oq);
            // 3073 to 3098 are sparse as well; unlisted values such as 3074 fall through to the
            // default.
            case 3073:
                return O0_2.J0().f(context, stringLookup, j1_2.Bb);
            case 3076:
                return O0_2.J0().f(context, stringLookup, j1_2.Uc);
            case 3079:
                return O0_2.J0().f(context, stringLookup, j1_2.Ok);
            case 3084:
                return O0_2.J0().f(context, stringLookup, j1_2.Ck);
            case 3098:
                return O0_2.J0().f(context, stringLookup, j1_2.Iq);
            // 4100, 4103, 4105, 4106 and 4108 complete the 4xxx codes started near the top of the
            // switch.
            case 4100:
                return O0_2.J0().f(context, stringLookup, j1_2.Wc);
            case 4103:
                return O0_2.J0().f(context, stringLookup, j1_2.Rk);
            case 4105:
                return O0_2.J0().f(context, stringLookup, j1_2.wj);
            case 4106:
                return O0_2.J0().f(context, stringLookup, j1_2.er);
            case 4108:
                return O0_2.J0().f(context, stringLookup, j1_2.Gk);
            // 5121 through 9226 continue in ascending order, with each thousand-range group listed
            // together.
            case 5121:
                return O0_2.J0().f(context, stringLookup, j1_2.zb);
            case 5124:
                return O0_2.J0().f(context, stringLookup, j1_2.Vc);
            case 5127:
                return O0_2.J0().f(context, stringLookup, j1_2.Qk);
            case 5129:
                return O0_2.J0().f(context, stringLookup, j1_2.Aj);
            case 5130:
                return O0_2.J0().f(context, stringLookup, j1_2.ar);
            case 5132:
                return O0_2.J0().f(context, stringLookup, j1_2.Ek);
            case 6145:
                return O0_2.J0().f(context, stringLookup, j1_2.Fb);
            case 6153:
                return O0_2.J0().f(context, stringLookup, j1_2.yj);
            case 6154:
                return O0_2.J0().f(context, stringLookup, j1_2.jr);
            case 6156:
                return O0_2.J0().f(context, stringLookup, j1_2.Fk);
            case 7169:
                return O0_2.J0().f(context, stringLookup, j1_2.Kb);
            case 7177:
                return O0_2.J0().f(context, stringLookup, j1_2.Cj);
            case 7178:
                return O0_2.J0().f(context, stringLookup, j1_2.br);
            case 8193:
                return O0_2.J0().f(context, stringLookup, j1_2.Gb);
            case 8201:
                return O0_2.J0().f(context, stringLookup, j1_2.zj);
            case 8202:
                return O0_2.J0().f(context, stringLookup, j1_2.pr);
            case 9217:
                return O0_2.J0().f(context, stringLookup, j1_2.Nb);
            case 9225:
                return O0_2.J0().f(context, stringLookup, j1_2.xj);
            case 9226:
                return O0_2.J0().f(context, stringLookup, j1_2.Zq);
            // 10000–10004 are contiguous, followed by 10011 and 10012; 10005 to 10010 return "".
            case 10000:
                return O0_2.J0().f(context, stringLookup, j1_2.ic);
            case 10001:
                return O0_2.J0().f(context, stringLookup, j1_2.jc);
            case 10002:
                return O0_2.J0().f(context, stringLookup, j1_2.hc);
            case 10003:
                return O0_2.J0().f(context, stringLookup, j1_2.dc);
            case 10004:
                return O0_2.J0().f(context, stringLookup, j1_2.ec);
            case 10011:
                return O0_2.J0().f(context, stringLookup, j1_2.Fa);
            case 10012:
                return O0_2.J0().f(context, stringLookup, j1_2.Xl);
            // From here to 20490 the codes stay in ascending order; 10560 is a lone case between
            // the 102xx and 112xx groups.
            case 10241:
                return O0_2.J0().f(context, stringLookup, j1_2.Jb);
            case 10249:
                return O0_2.J0().f(context, stringLookup, j1_2.vj);
            case 10250:
                return O0_2.J0().f(context, stringLookup, j1_2.lr);
            case 10560:
                return O0_2.J0().f(context, stringLookup, j1_2.rs);
            // 11265–11274, 12289–12298 and 13313–13322 each list three codes, and the values
            // between them return "".
            case 11265:
                return O0_2.J0().f(context, stringLookup, j1_2.Db);
            case 11273:
                return O0_2.J0().f(context, stringLookup, j1_2.Dj);
            case 11274:
                return O0_2.J0().f(context, stringLookup, j1_2.Wq);
            case 12289:
                return O0_2.J0().f(context, stringLookup, j1_2.xb);
            case 12297:
                return O0_2.J0().f(context, stringLookup, j1_2.Gj);
            case 12298:
                return O0_2.J0().f(context, stringLookup, j1_2.cr);
            case 13313:
                return O0_2.J0().f(context, stringLookup, j1_2.yb);
            case 13321:
                return O0_2.J0().f(context, stringLookup, j1_2.Bj);
            case 13322:
                return O0_2.J0().f(context, stringLookup, j1_2.Yq);
            // 14337 to 20490 have only one or two cases per thousand-range, so most values in
            // these ranges return "".
            case 14337:
                return O0_2.J0().f(context, stringLookup, j1_2.Lb);
            case 14346:
                return O0_2.J0().f(context, stringLookup, j1_2.or);
            case 15361:
                return O0_2.J0().f(context, stringLookup, j1_2.Ab);
            case 15370:
                return O0_2.J0().f(context, stringLookup, j1_2.kr);
            case 16385:
                return O0_2.J0().f(context, stringLookup, j1_2.Hb);
            case 16394:
                return O0_2.J0().f(context, stringLookup, j1_2.Xq);
            // 17418, 18442, 19466 and 20490 each stand alone in their range.
            case 17418:
                return O0_2.J0().f(context, stringLookup, j1_2.dr);
            case 18442:
                return O0_2.J0().f(context, stringLookup, j1_2.fr);
            case 19466:
                return O0_2.J0().f(context, stringLookup, j1_2.ir);
            case 20490:
                return O0_2.J0().f(context, stringLookup, j1_2.mr);
            // 50001 and 50002 are the largest listed codes; 50000 and 50003 have no case.
            case 50001:
                return O0_2.J0().f(context, stringLookup, j1_2.pd);
            case 50002:
                return O0_2.J0().f(context, stringLookup, j1_2.qd);
            // The block from 1078 to 1115 is placed after 50002 yet belongs to the 10xx–11xx
            // range; its position does not affect which case matches.
            case 1078:
                return O0_2.J0().f(context, stringLookup, j1_2.hb);
            case 1079:
                return O0_2.J0().f(context, stringLookup, j1_2.Nk);
            case 1080:
                return O0_2.J0().f(context, stringLookup, j1_2.Tj);
            case 1081:
                return O0_2.J0().f(context, stringLookup, j1_2.fl);
            case 1082:
                return O0_2.J0().f(context, stringLookup, j1_2.Wm);
            // 1083, 1084 and 1085 are skipped between 1082 and 1086, so they return "".
            case 1086:
                return O0_2.J0().f(context, stringLookup, j1_2.Um);
            case 1087:
                return O0_2.J0().f(context, stringLookup, j1_2.Zl);
            case 1088:
                return O0_2.J0().f(context, stringLookup, j1_2.em);
            case 1089:
                return O0_2.J0().f(context, stringLookup, j1_2.Ir);
            case 1090:
                return O0_2.J0().f(context, stringLookup, j1_2.fs);
            case 1091:
                return O0_2.J0().f(context, stringLookup, j1_2.ts);
            case 1092:
                return O0_2.J0().f(context, stringLookup, j1_2.Or);
            case 1093:
                return O0_2.J0().f(context, stringLookup, j1_2.sc);
            case 1094:
                return O0_2.J0().f(context, stringLookup, j1_2.Kp);
            case 1095:
                return O0_2.J0().f(context, stringLookup, j1_2.al);
            case 1096:
                return O0_2.J0().f(context, stringLookup, j1_2.fo);
            case 1097:
                return O0_2.J0().f(context, stringLookup, j1_2.Nr);
            case 1098:
                return O0_2.J0().f(context, stringLookup, j1_2.Sr);
            case 1099:
                return O0_2.J0().f(context, stringLookup, j1_2.Wl);
            case 1100:
                return O0_2.J0().f(context, stringLookup, j1_2.Vm);
            case 1101:
                return O0_2.J0().f(context, stringLookup, j1_2.Qb);
            case 1102:
                return O0_2.J0().f(context, stringLookup, j1_2.Xm);
            case 1103:
                return O0_2.J0().f(context, stringLookup, j1_2.Aq);
            case 1104:
                return O0_2.J0().f(context, stringLookup, j1_2.nn);
            // 1105 and 1106 have no case, while 1104 and 1107 are mapped.
            case 1107:
                return O0_2.J0().f(context, stringLookup, j1_2.bm);
            case 1108:
                return O0_2.J0().f(context, stringLookup, j1_2.gm);
            case 1109:
                return O0_2.J0().f(context, stringLookup, j1_2.Fc);
            case 1110:
                return O0_2.J0().f(context, stringLookup, j1_2.Uj);
            case 1111:
                return O0_2.J0().f(context, stringLookup, j1_2.cm);
            // 1112 has no case; 1113–1115 close this block, and 1116 and 1117 also return "".
            case 1113:
                return O0_2.J0().f(context, stringLookup, j1_2.Pq);
            case 1114:
                return O0_2.J0().f(context, stringLookup, j1_2.Lr);
            case 1115:
                return O0_2.J0().f(context, stringLookup, j1_2.Qq);
            // Every value not listed, including negative numbers and 1070, reaches this default;
            // callers receive "" exactly as they do for a null context.
            default:
                return "";
        }
    }
}
