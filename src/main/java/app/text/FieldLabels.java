/*
 * Turns an integer field code into a String. getFieldName returns "" at once when the context is
 * null. Otherwise it reads the Reference from O0_2.J0().getLocalization() and unwraps it into a
 * StringLookup, which may stay null. It then passes the context, that lookup and the j1_2 constant
 * picked by the switch to O0_2.J0().f. A code with no case falls to default and yields "", so an
 * empty result alone cannot tell an unknown code from a null context.
 */
package app.text;

import android.content.Context;

import camera.StringLookup;
import com.ralnevio.documentreader.api.O0_2;
import com.ralnevio.documentreader.api.j1_2;

import java.lang.ref.Reference;

/**
 * Declared abstract and holding only a static method, so it cannot be instantiated directly and is
 * used through the class name.
 */
public abstract class FieldLabels {

    /**
     * The context must be non-null for any lookup to happen; the field code may be any int, and
     * only the codes with a case below produce a non-empty result.
     */
    public static String getFieldName(Context context, int field){
        // Starting from "" lets both the null-context exit and the default branch return an empty
        // string rather than null.
        String res = "";

        // This check runs before getLocalization, so a null context returns without touching O0_2
        // at all.
        if (context == null)
            return res;

        // getLocalization may hand back null, which is why the unwrap below is guarded instead of
        // calling get() directly.
        Reference<StringLookup> lookup =  O0_2.J0().getLocalization();
        StringLookup stringLookup = null;
        // Even a non-null Reference can return null from get() once its referent is cleared, so
        // stringLookup may be null on either path and is passed on as null in that case.
        if (lookup != null)
            stringLookup = lookup.get();

        // Java requires every case label here to be a distinct constant, so adding a code that
        // already has a case fails to compile; the order of the cases has no effect on which one
        // matches.
        switch (field){
            // Example: field 1 reaches this case and returns O0_2.J0().f(context, stringLookup,
            // j1_2.y), while field 2 uses j1_2.b; each branch fetches O0_2.J0() again at call
            // time.
            case 1:
                res = O0_2.J0().f(context, stringLookup, j1_2.y);
                break;
            case 2:
                res = O0_2.J0().f(context, stringLookup, j1_2.b);
                break;

            // The three adjacent codes -2097152000 to -2097151998 form one run, listed here out of
            // numeric order.
            case -2097151999:
                res = O0_2.J0().f(context, stringLookup, j1_2.n0);
                break;
            case -2097151998:
                res = O0_2.J0().f(context, stringLookup, j1_2.x0);
                break;
            case -2097152000:
                res = O0_2.J0().f(context, stringLookup, j1_2.C);
                break;

            // This run spans -2147418111 to -2147418100, but -2147418109 and -2147418105 have no
            // case and return "". Two members, -2147418108 and -2147418101, are handled further
            // down the switch, so search the whole switch before adding a code from this range.
            case -2147418107:
                res = O0_2.J0().f(context, stringLookup, j1_2.B);
                break;
            case -2147418103:
                res = O0_2.J0().f(context, stringLookup, j1_2.B0);
                break;
            case -2147418106:
                res = O0_2.J0().f(context, stringLookup, j1_2.A);
                break;
            case -2147418111:
                res = O0_2.J0().f(context, stringLookup, j1_2.x);
                break;
            case -2147418110:
                res = O0_2.J0().f(context, stringLookup, j1_2.z);
                break;
            case -2147418100:
                res = O0_2.J0().f(context, stringLookup, j1_2.D);
                break;
            case -2147418102:
                res = O0_2.J0().f(context, stringLookup, j1_2.e);
                break;
            case -2147418104:
                res = O0_2.J0().f(context, stringLookup, j1_2.f);
                break;

            // The seven codes -2147352576 through -2147352570 are all covered, with -2147352571
            // listed after -2147352570; the related -2147352560 has its own case further down.
            case -2147352576:
                res = O0_2.J0().f(context, stringLookup, j1_2.I);
                break;
            case -2147352575:
                res = O0_2.J0().f(context, stringLookup, j1_2.K);
                break;
            case -2147352574:
                res = O0_2.J0().f(context, stringLookup, j1_2.E);
                break;
            case -2147352573:
                res = O0_2.J0().f(context, stringLookup, j1_2.G);
                break;
            case -2147352572:
                res = O0_2.J0().f(context, stringLookup, j1_2.J);
                break;
            case -2147352570:
                res = O0_2.J0().f(context, stringLookup, j1_2.kd);
                break;
            case -2147352571:
                res = O0_2.J0().f(context, stringLookup, j1_2.F);
                break;

            // Every code from -2046819584 up to -2046819575 has a case, ten in all, each mapped to
            // a different j1_2 constant.
            case -2046819575:
                res = O0_2.J0().f(context, stringLookup, j1_2.H0);
                break;
            case -2046819577:
                res = O0_2.J0().f(context, stringLookup, j1_2.I0);
                break;
            case -2046819576:
                res = O0_2.J0().f(context, stringLookup, j1_2.D0);
                break;
            case -2046819578:
                res = O0_2.J0().f(context, stringLookup, j1_2.L0);
                break;
            case -2046819580:
                res = O0_2.J0().f(context, stringLookup, j1_2.M0);
                break;
            case -2046819581:
                res = O0_2.J0().f(context, stringLookup, j1_2.N0);
                break;
            case -2046819582:
                res = O0_2.J0().f(context, stringLookup, j1_2.K0);
                break;
            case -2046819583:
                res = O0_2.J0().f(context, stringLookup, j1_2.h1);
                break;
            case -2046819584:
                res = O0_2.J0().f(context, stringLookup, j1_2.S0);
                break;
            case -2046819579:
                res = O0_2.J0().f(context, stringLookup, j1_2.U0);
                break;

            // The five adjacent codes -2046819840 to -2046819836 all have cases.
            case -2046819836:
                res = O0_2.J0().f(context, stringLookup, j1_2.c1);
                break;
            case -2046819840:
                res = O0_2.J0().f(context, stringLookup, j1_2.e1);
                break;
            case -2046819839:
                res = O0_2.J0().f(context, stringLookup, j1_2.d1);
                break;
            case -2046819838:
                res = O0_2.J0().f(context, stringLookup, j1_2.f1);
                break;
            case -2046819837:
                res = O0_2.J0().f(context, stringLookup, j1_2.g1);
                break;

            // -2097151968 and -2097151967 both map to j1_2.U and so return the same string; the
            // rest of the run up to -2097151958 each use their own constant.
            case -2097151968:
                res = O0_2.J0().f(context, stringLookup, j1_2.U);
                break;
            case -2097151967:
                res = O0_2.J0().f(context, stringLookup, j1_2.U);
                break;
            case -2097151964:
                res = O0_2.J0().f(context, stringLookup, j1_2.S);
                break;
            case -2097151966:
                res = O0_2.J0().f(context, stringLookup, j1_2.R);
                break;
            case -2097151965:
                res = O0_2.J0().f(context, stringLookup, j1_2.Q);
                break;
            case -2097151962:
                res = O0_2.J0().f(context, stringLookup, j1_2.N);
                break;
            case -2097151961:
                res = O0_2.J0().f(context, stringLookup, j1_2.M);
                break;
            case -2097151960:
                res = O0_2.J0().f(context, stringLookup, j1_2.T);
                break;
            case -2097151959:
                res = O0_2.J0().f(context, stringLookup, j1_2.L);
                break;
            case -2097151963:
                res = O0_2.J0().f(context, stringLookup, j1_2.P);
                break;
            case -2097151958:
                res = O0_2.J0().f(context, stringLookup, j1_2.O);
                break;

            // Together with the three cases that follow, every code from -2097151984 to
            // -2097151972 is covered, thirteen codes with no gaps.
            case -2097151981:
                res = O0_2.J0().f(context, stringLookup, j1_2.r0);
                break;
            case -2097151979:
                res = O0_2.J0().f(context, stringLookup, j1_2.q0);
                break;
            case -2097151980:
                res = O0_2.J0().f(context, stringLookup, j1_2.s0);
                break;
            case -2097151977:
                res = O0_2.J0().f(context, stringLookup, j1_2.a0);
                break;
            case -2097151975:
                res = O0_2.J0().f(context, stringLookup, j1_2.Y);
                break;
            case -2097151976:
                res = O0_2.J0().f(context, stringLookup, j1_2.W);
                break;
            case -2097151973:
                res = O0_2.J0().f(context, stringLookup, j1_2.X);
                break;
            case -2097151978:
                res = O0_2.J0().f(context, stringLookup, j1_2.Z);
                break;
            case -2097151974:
                res = O0_2.J0().f(context, stringLookup, j1_2.V);
                break;
            case -2097151972:
                res = O0_2.J0().f(context, stringLookup, j1_2.t0);
                break;

            case -2097151982:
                res = O0_2.J0().f(context, stringLookup, j1_2.v0);
                break;
            case -2097151983:
                res = O0_2.J0().f(context, stringLookup, j1_2.u0);
                break;
            case -2097151984:
                res = O0_2.J0().f(context, stringLookup, j1_2.w0);
                break;

            // From here the codes no longer form adjacent runs, so a nearby value that is not
            // listed, such as -2147456255, falls to default and returns "".
            case -2147456256:
                res = O0_2.J0().f(context, stringLookup, j1_2.F0);
                break;
            case -2147456382:
                res = O0_2.J0().f(context, stringLookup, j1_2.G0);
                break;

            case -2147456384:
                res = O0_2.J0().f(context, stringLookup, j1_2.J0);
                break;
            case -2147456637:
                res = O0_2.J0().f(context, stringLookup, j1_2.W0);
                break;
            case -2147458430:
                res = O0_2.J0().f(context, stringLookup, j1_2.E0);
                break;

            case -2147458112:
                res = O0_2.J0().f(context, stringLookup, j1_2.V0);
                break;
            case -2147458111:
                res = O0_2.J0().f(context, stringLookup, j1_2.a1);
                break;
            case -2146409536:
                res = O0_2.J0().f(context, stringLookup, j1_2.Z0);
                break;
            case -2147456376:
                res = O0_2.J0().f(context, stringLookup, j1_2.T0);
                break;
            case -2147458429:
                res = O0_2.J0().f(context, stringLookup, j1_2.X0);
                break;
            // These two adjacent codes map to j1_2.C0 and j1_2.Ha.
            case -2046820351:
                res = O0_2.J0().f(context, stringLookup, j1_2.C0);
                break;
            case -2046820352:
                res = O0_2.J0().f(context, stringLookup, j1_2.Ha);
                break;

            // The three adjacent codes -2097151920 to -2097151918 are listed in descending order
            // of their j1_2 constants rather than of the code.
            case -2097151920:
                res = O0_2.J0().f(context, stringLookup, j1_2.A0);
                break;
            case -2097151918:
                res = O0_2.J0().f(context, stringLookup, j1_2.z0);
                break;
            case -2097151919:
                res = O0_2.J0().f(context, stringLookup, j1_2.y0);
                break;

            // The four codes -2046820096 through -2046820093 are all covered.
            case -2046820095:
                res = O0_2.J0().f(context, stringLookup, j1_2.O0);
                break;
            case -2046820094:
                res = O0_2.J0().f(context, stringLookup, j1_2.P0);
                break;
            case -2046820093:
                res = O0_2.J0().f(context, stringLookup, j1_2.Q0);
                break;
            case -2046820096:
                res = O0_2.J0().f(context, stringLookup, j1_2.R0);
                break;

            // Two short runs share this block: -2097151936 to -2097151934, and -2097151952 with
            // -2097151951.
            case -2097151934:
                res = O0_2.J0().f(context, stringLookup, j1_2.k0);
                break;
            case -2097151935:
                res = O0_2.J0().f(context, stringLookup, j1_2.l0);
                break;
            case -2097151936:
                res = O0_2.J0().f(context, stringLookup, j1_2.m0);
                break;
            case -2097151951:
                res = O0_2.J0().f(context, stringLookup, j1_2.o0);
                break;
            case -2097151952:
                res = O0_2.J0().f(context, stringLookup, j1_2.p0);
                break;

            case -2147352560:
                res = O0_2.J0().f(context, stringLookup, j1_2.H);
                break;

            case -2147456635:
                res = O0_2.J0().f(context, stringLookup, j1_2.b1);
                break;
            case -2147456636:
                res = O0_2.J0().f(context, stringLookup, j1_2.Y0);
                break;

            case -2097151904:
                res = O0_2.J0().f(context, stringLookup, j1_2.j0);
                break;

            // These eight codes run from -2097086464 to -2096627712, each 65536 above the one
            // before; a value between two of them has no case.
            case -2097086464:
                res = O0_2.J0().f(context, stringLookup, j1_2.g0);
                break;
            case -2097020928:
                res = O0_2.J0().f(context, stringLookup, j1_2.f0);
                break;
            case -2096955392:
                res = O0_2.J0().f(context, stringLookup, j1_2.h0);
                break;

            case -2096889856:
                res = O0_2.J0().f(context, stringLookup, j1_2.e0);
                break;
            case -2096824320:
                res = O0_2.J0().f(context, stringLookup, j1_2.i0);
                break;
            case -2096758784:
                res = O0_2.J0().f(context, stringLookup, j1_2.d0);
                break;
            case -2096693248:
                res = O0_2.J0().f(context, stringLookup, j1_2.c0);
                break;
            case -2096627712:
                res = O0_2.J0().f(context, stringLookup, j1_2.b0);
                break;
            // These two codes belong to the -2147418111 to -2147418100 run handled near the top of
            // the switch.
            case -2147418108:
                res = O0_2.J0().f(context, stringLookup, j1_2.g);
                break;
            case -2147418101:
                res = O0_2.J0().f(context, stringLookup, j1_2.c);
                break;

            // The sixteen codes from -2080374784 to -2079391744 are each 65536 apart and all have
            // cases, though they are listed out of numeric order; for example -2080374784 maps to
            // j1_2.p and -2079391744 to j1_2.t.
            case -2079522816:
                res = O0_2.J0().f(context, stringLookup, j1_2.v);
                break;
            case -2079784960:
                res = O0_2.J0().f(context, stringLookup, j1_2.k);
                break;
            case -2080047104:
                res = O0_2.J0().f(context, stringLookup, j1_2.m);
                break;
            case -2079916032:
                res = O0_2.J0().f(context, stringLookup, j1_2.j);
                break;
            case -2080178176:
                res = O0_2.J0().f(context, stringLookup, j1_2.h);
                break;
            case -2079653888:
                res = O0_2.J0().f(context, stringLookup, j1_2.n);
                break;
            case -2079850496:
                res = O0_2.J0().f(context, stringLookup, j1_2.r);
                break;
            case -2079457280:
                res = O0_2.J0().f(context, stringLookup, j1_2.u);
                break;
            case -2079719424:
                res = O0_2.J0().f(context, stringLookup, j1_2.q);
                break;
            case -2079588352:
                res = O0_2.J0().f(context, stringLookup, j1_2.o);
                break;
            case -2079391744:
                res = O0_2.J0().f(context, stringLookup, j1_2.t);
                break;
            case -2080309248:
                res = O0_2.J0().f(context, stringLookup, j1_2.w);
                break;
            case -2080243712:
                res = O0_2.J0().f(context, stringLookup, j1_2.i);
                break;
            case -2080374784:
                res = O0_2.J0().f(context, stringLookup, j1_2.p);
                break;
            case -2080112640:
                res = O0_2.J0().f(context, stringLookup, j1_2.l);
                break;
            case -2079981568:
                res = O0_2.J0().f(context, stringLookup, j1_2.s);
                break;

            // Any other code leaves res at "", so for example field 0 or 3 returns the empty
            // string.
            default:
                break;
        }
        return res;
    }
}
