/*
 * Turns an int code into display text by picking, in one large switch, the j1_2 field that matches
 * the code and passing it, with an Android Context and an optional StringLookup, to a call on
 * O0_2.J0(). The StringLookup comes out of a java.lang.ref.Reference returned by
 * getLocalization(), so it can be absent or already cleared, and a matched lookup still runs in
 * that case with a null callback. Codes with no case are returned as their decimal string, and a
 * null Context returns an empty string before any lookup happens. Nothing is stored between calls,
 * so each call is independent of the last.
 */
package app.text;

import android.content.Context;

import camera.StringLookup;
import com.ralnevio.documentreader.api.O0_2;
import com.ralnevio.documentreader.api.j1_2;

import java.lang.ref.Reference;

/**
 * Abstract, with only a static method in the shown code, so callers use
 * TextLookup.getLocalizedText directly and never need an instance.
 */
public abstract class TextLookup {

    // Maps a code to its localized text; unknown codes fall back to the code itself.
    public static String getLocalizedText(final Context context, final int code) {
        // This check runs before anything else, so a missing Context gives an empty string instead
        // of the numeric fallback used for unknown codes; for example, code 1 with a null context
        // returns "", not its text and not "1".
        if (context == null)
            return "";

        // Every branch of the switch below, including default, assigns this, so the null start
        // value is never what an unmatched code returns; the method returns exactly what the
        // chosen branch produced.
        String translation = null;
        // The callback is fetched once per call, before the code is examined, even when the code
        // later falls to default and the callback goes unused; getLocalization gives a Reference
        // rather than the StringLookup itself, hence the two null-aware steps that follow.
        Reference<StringLookup> translationCallbackReference = O0_2.J0().getLocalization();
        // Stays null when no Reference was returned, and in that case each branch call below
        // receives null as its callback argument.
        StringLookup translationCallback = null;
        // Reference.get() returns null once the referent has been cleared, so even with a non-null
        // Reference the callback can still end up null here.
        if (translationCallbackReference != null)
            translationCallback = translationCallbackReference.get();
        // The switch matches the exact int value, with no ranges or masks; labels are not in
        // numeric order, and Java rejects a repeated case constant at compile time, so a new code
        // can go anywhere but must not reuse a label already present.
        switch (code) {
            case -2147483639:
                // Every matched branch has this same shape, differing only in the j1_2 field
                // passed with the Context and callback from above; the break ends the branch so
                // control does not fall into the next case.
                translation = O0_2.J0().f(context, translationCallback, j1_2.i4);
                break;
            case 2147483599:
                translation = O0_2.J0().f(context, translationCallback, j1_2.i5);
                break;
            // The only small positive label; a code of 0 or 2 has no case and falls to default.
            case 1:
                translation = O0_2.J0().f(context, translationCallback, j1_2.n5);
                break;
            case -2147483622:
                translation = O0_2.J0().f(context, translationCallback, j1_2.U3);
                break;
            case -2147483624:
                translation = O0_2.J0().f(context, translationCallback, j1_2.Y3);
                break;
            case -2147483618:
                translation = O0_2.J0().f(context, translationCallback, j1_2.V3);
                break;
            case -2130706334:
                translation = O0_2.J0().f(context, translationCallback, j1_2.c5);
                break;
            // One of only three positive labels in the switch; like the others it must equal the
            // incoming int exactly to be chosen.
            case 135266310:
                translation = O0_2.J0().f(context, translationCallback, j1_2.a5);
                break;
            case -2147483625:
                translation = O0_2.J0().f(context, translationCallback, j1_2.R3);
                break;
            case -2147483626:
                translation = O0_2.J0().f(context, translationCallback, j1_2.b4);
                break;
            case -2147483638:
                translation = O0_2.J0().f(context, translationCallback, j1_2.k4);
                break;
            case -2130706398:
                translation = O0_2.J0().f(context, translationCallback, j1_2.x5);
                break;
            case -2147483645:
                translation = O0_2.J0().f(context, translationCallback, j1_2.Z3);
                break;
            case -2147483629:
                translation = O0_2.J0().f(context, translationCallback, j1_2.d4);
                break;
            case -2147483623:
                translation = O0_2.J0().f(context, translationCallback, j1_2.T3);
                break;
            case -2147483619:
                translation = O0_2.J0().f(context, translationCallback, j1_2.W3);
                break;
            case -2147483628:
                translation = O0_2.J0().f(context, translationCallback, j1_2.f4);
                break;
            case -2147483621:
                translation = O0_2.J0().f(context, translationCallback, j1_2.S3);
                break;
            case -2147483630:
                translation = O0_2.J0().f(context, translationCallback, j1_2.e4);
                break;
            case -2147483620:
                translation = O0_2.J0().f(context, translationCallback, j1_2.X3);
                break;
            case -2130706380:
                translation = O0_2.J0().f(context, translationCallback, j1_2.L4);
                break;

            // Blank lines split the cases into visual groups only; the switch treats every label
            // the same, and the grouping has no effect on which branch runs.
            case -2130706384:
                translation = O0_2.J0().f(context, translationCallback, j1_2.I4);
                break;
            case -2147483596:
                translation = O0_2.J0().f(context, translationCallback, j1_2.j5);
                break;
            case -2147483595:
                translation = O0_2.J0().f(context, translationCallback, j1_2.B4);
                break;

            case -2130706365:
                translation = O0_2.J0().f(context, translationCallback, j1_2.L5);
                break;
            case -2147483646:
                translation = O0_2.J0().f(context, translationCallback, j1_2.g4);
                break;
            case -2147483613:
                translation = O0_2.J0().f(context, translationCallback, j1_2.l4);
                break;
            case -2147483567:
                translation = O0_2.J0().f(context, translationCallback, j1_2.E4);
                break;
            case -2130706386:
                translation = O0_2.J0().f(context, translationCallback, j1_2.v5);
                break;

            case -2130706393:
                translation = O0_2.J0().f(context, translationCallback, j1_2.t5);
                break;
            case -2147483631:
                translation = O0_2.J0().f(context, translationCallback, j1_2.h4);
                break;


            // All eleven consecutive values from -2147483568 to -2147483558 have cases, but they
            // are spread between this area, later cases such as -2147483564 and -2147483560, and
            // the group starting at -2147483568 near the end, so search by value rather than
            // position.
            case -2147483558:
                translation = O0_2.J0().f(context, translationCallback, j1_2.y4);
                break;
            case -2147483563:
                translation = O0_2.J0().f(context, translationCallback, j1_2.t4);
                break;
            case -2147483611:
                translation = O0_2.J0().f(context, translationCallback, j1_2.o4);
                break;
            case -2147483600:
                translation = O0_2.J0().f(context, translationCallback, j1_2.h5);
                break;
            case -2130706399:
                translation = O0_2.J0().f(context, translationCallback, j1_2.D5);
                break;
            case -2130706368:
                translation = O0_2.J0().f(context, translationCallback, j1_2.J5);
                break;
            case -2130706367:
                translation = O0_2.J0().f(context, translationCallback, j1_2.H5);
                break;
            case -2130706366:
                translation = O0_2.J0().f(context, translationCallback, j1_2.I5);
                break;
            case -2130706364:
                translation = O0_2.J0().f(context, translationCallback, j1_2.M5);
                break;
            case -2130706395:
                translation = O0_2.J0().f(context, translationCallback, j1_2.C5);
                break;
            case -2130706363:
                translation = O0_2.J0().f(context, translationCallback, j1_2.K5);
                break;
            case -2130706396:
                translation = O0_2.J0().f(context, translationCallback, j1_2.y5);
                break;
            case -2130706382:
                translation = O0_2.J0().f(context, translationCallback, j1_2.K4);
                break;
            case -2130706351:
                translation = O0_2.J0().f(context, translationCallback, j1_2.J3);
                break;
            case -2130706348:
                translation = O0_2.J0().f(context, translationCallback, j1_2.N3);
                break;
            // Every value from -2130706080 through -2130706070 has its own case, scattered through
            // the switch, with -2130706080, -2130706074 and -2130706073 near the end.
            case -2130706076:
                translation = O0_2.J0().f(context, translationCallback, j1_2.S4);
                break;
            case -2130706376:
                translation = O0_2.J0().f(context, translationCallback, j1_2.M4);
                break;
            case -2130706378:
                translation = O0_2.J0().f(context, translationCallback, j1_2.J4);
                break;
            case -2130706071:
                translation = O0_2.J0().f(context, translationCallback, j1_2.X4);
                break;
            case -2130706072:
                translation = O0_2.J0().f(context, translationCallback, j1_2.U4);
                break;
            case -2130706377:
                translation = O0_2.J0().f(context, translationCallback, j1_2.O4);
                break;
            case -2130706336:
                translation = O0_2.J0().f(context, translationCallback, j1_2.W4);
                break;
            case -2130706077:
                translation = O0_2.J0().f(context, translationCallback, j1_2.b5);
                break;
            case -2130706350:
                translation = O0_2.J0().f(context, translationCallback, j1_2.K3);
                break;
            case -2130706388:
                translation = O0_2.J0().f(context, translationCallback, j1_2.o5);
                break;
            case -2130706347:
                translation = O0_2.J0().f(context, translationCallback, j1_2.P3);
                break;
            case -2147483560:
                translation = O0_2.J0().f(context, translationCallback, j1_2.z4);
                break;
            case -2130706381:
                translation = O0_2.J0().f(context, translationCallback, j1_2.G4);
                break;
            case -2147483559:
                translation = O0_2.J0().f(context, translationCallback, j1_2.u4);
                break;
            case -2147483612:
                translation = O0_2.J0().f(context, translationCallback, j1_2.q4);
                break;
            case -2147483616:
                translation = O0_2.J0().f(context, translationCallback, j1_2.m4);
                break;
            case -2147483615:
                translation = O0_2.J0().f(context, translationCallback, j1_2.s4);
                break;
            case -2147483594:
                translation = O0_2.J0().f(context, translationCallback, j1_2.k5);
                break;
            case -2130706075:
                translation = O0_2.J0().f(context, translationCallback, j1_2.Q4);
                break;
            case -2147483627:
                translation = O0_2.J0().f(context, translationCallback, j1_2.c4);
                break;
            case -2130706333:
                translation = O0_2.J0().f(context, translationCallback, j1_2.R4);
                break;
            case -2147483614:
                translation = O0_2.J0().f(context, translationCallback, j1_2.n4);
                break;
            case -2147483599:
                translation = O0_2.J0().f(context, translationCallback, j1_2.i5);
                break;
            case -2130706070:
                translation = O0_2.J0().f(context, translationCallback, j1_2.Z4);
                break;
            case -2147483640:
                translation = O0_2.J0().f(context, translationCallback, j1_2.j4);
                break;
            case -2130706331:
                translation = O0_2.J0().f(context, translationCallback, j1_2.Y4);
                break;
            case -2147483535:
                translation = O0_2.J0().f(context, translationCallback, j1_2.f5);
                break;
            case -2130706079:
                translation = O0_2.J0().f(context, translationCallback, j1_2.T4);
                break;
            case -2130706391:
                translation = O0_2.J0().f(context, translationCallback, j1_2.z5);
                break;
            case -2130706078:
                translation = O0_2.J0().f(context, translationCallback, j1_2.P4);
                break;
            case -2130706415:
                translation = O0_2.J0().f(context, translationCallback, j1_2.F4);
                break;
            case -2147483564:
                translation = O0_2.J0().f(context, translationCallback, j1_2.x4);
                break;
            // Every value from -2130705664 to -2130705654 has a case, with -2130705655 placed in
            // the later group near the end; because neighbouring labels differ by one, a mistyped
            // digit in an edit lands on another value, which the compiler reports only if that
            // value is already a label.
            case -2130705664:
                translation = O0_2.J0().f(context, translationCallback, j1_2.P5);
                break;
            case -2130706320:
                translation = O0_2.J0().f(context, translationCallback, j1_2.E5);
                break;
            case -2130705658:
                translation = O0_2.J0().f(context, translationCallback, j1_2.U5);
                break;
            case -2130705661:
                translation = O0_2.J0().f(context, translationCallback, j1_2.Y5);
                break;
            case -2130705659:
                translation = O0_2.J0().f(context, translationCallback, j1_2.T5);
                break;
            case -2130705654:
                translation = O0_2.J0().f(context, translationCallback, j1_2.W5);
                break;
            case -2130705662:
                translation = O0_2.J0().f(context, translationCallback, j1_2.S5);
                break;
            case -2130705663:
                translation = O0_2.J0().f(context, translationCallback, j1_2.R5);
                break;
            case -2130705660:
                translation = O0_2.J0().f(context, translationCallback, j1_2.Z5);
                break;
            case -2130705657:
                translation = O0_2.J0().f(context, translationCallback, j1_2.X5);
                break;
            case -2130705656:
                translation = O0_2.J0().f(context, translationCallback, j1_2.V5);
                break;
            // The six adjacent values from -2130705920 to -2130705915 each map to their own j1_2
            // field, listed here out of numeric order.
            case -2130705915:
                translation = O0_2.J0().f(context, translationCallback, j1_2.a6);
                break;
            case -2130705920:
                translation = O0_2.J0().f(context, translationCallback, j1_2.d6);
                break;
            case -2130705917:
                translation = O0_2.J0().f(context, translationCallback, j1_2.c6);
                break;
            case -2130705919:
                translation = O0_2.J0().f(context, translationCallback, j1_2.O5);
                break;
            case -2130705916:
                translation = O0_2.J0().f(context, translationCallback, j1_2.b6);
                break;
            case -2130705918:
                translation = O0_2.J0().f(context, translationCallback, j1_2.N5);
                break;
            case -2147483536:
                translation = O0_2.J0().f(context, translationCallback, j1_2.g5);
                break;
            case -2147483647:
                translation = O0_2.J0().f(context, translationCallback, j1_2.a4);
                break;
            case -2147483617:
                translation = O0_2.J0().f(context, translationCallback, j1_2.Q3);
                break;
            case -2147483610:
                translation = O0_2.J0().f(context, translationCallback, j1_2.p4);
                break;
            case -2147483609:
                translation = O0_2.J0().f(context, translationCallback, j1_2.r4);
                break;
            case -2147483598:
                translation = O0_2.J0().f(context, translationCallback, j1_2.l5);
                break;
            case -2147483597:
                translation = O0_2.J0().f(context, translationCallback, j1_2.m5);
                break;
            case -2147483568:
                translation = O0_2.J0().f(context, translationCallback, j1_2.v4);
                break;
            case -2147483566:
                translation = O0_2.J0().f(context, translationCallback, j1_2.D4);
                break;
            case -2147483565:
                translation = O0_2.J0().f(context, translationCallback, j1_2.w4);
                break;
            case -2147483562:
                translation = O0_2.J0().f(context, translationCallback, j1_2.A4);
                break;
            case -2147483561:
                translation = O0_2.J0().f(context, translationCallback, j1_2.C4);
                break;
            // Together with earlier cases such as -2130706399, -2130706398 and -2130706376, every
            // value from -2130706400 to -2130706376 has a label, so no code in that span of
            // twenty-five reaches default.
            case -2130706400:
                translation = O0_2.J0().f(context, translationCallback, j1_2.w5);
                break;
            case -2130706397:
                translation = O0_2.J0().f(context, translationCallback, j1_2.s5);
                break;
            case -2130706394:
                translation = O0_2.J0().f(context, translationCallback, j1_2.r5);
                break;
            case -2130706392:
                translation = O0_2.J0().f(context, translationCallback, j1_2.A5);
                break;
            case -2130706390:
                translation = O0_2.J0().f(context, translationCallback, j1_2.B5);
                break;
            case -2130706389:
                translation = O0_2.J0().f(context, translationCallback, j1_2.p5);
                break;
            case -2130706387:
                translation = O0_2.J0().f(context, translationCallback, j1_2.q5);
                break;
            case -2130706385:
                translation = O0_2.J0().f(context, translationCallback, j1_2.u5);
                break;
            case -2130706383:
                translation = O0_2.J0().f(context, translationCallback, j1_2.H4);
                break;
            case -2130706379:
                translation = O0_2.J0().f(context, translationCallback, j1_2.N4);
                break;
            case -2130706319:
                translation = O0_2.J0().f(context, translationCallback, j1_2.G5);
                break;
            case -2130706318:
                translation = O0_2.J0().f(context, translationCallback, j1_2.F5);
                break;
            case -2130706080:
                translation = O0_2.J0().f(context, translationCallback, j1_2.V4);
                break;
            case -2130706074:
                translation = O0_2.J0().f(context, translationCallback, j1_2.d5);
                break;
            case -2130706073:
                translation = O0_2.J0().f(context, translationCallback, j1_2.e5);
                break;
            case -2130705655:
                translation = O0_2.J0().f(context, translationCallback, j1_2.Q5);
                break;
            // The values -2130706352 to -2130706345 are split between this final group and earlier
            // cases such as -2130706351, -2130706350, -2130706348 and -2130706347; check both
            // places when looking for a label in that range.
            case -2130706352:
                translation = O0_2.J0().f(context, translationCallback, j1_2.M3);
                break;
            case -2130706349:
                translation = O0_2.J0().f(context, translationCallback, j1_2.L3);
                break;
            case -2130706346:
                translation = O0_2.J0().f(context, translationCallback, j1_2.I3);
                break;
            case -2130706345:
                translation = O0_2.J0().f(context, translationCallback, j1_2.O3);
                break;
            // Unknown codes, including 0 and every positive value other than the three positive
            // labels, end here; String.valueOf keeps the sign, so -7 becomes "-7" and 42 becomes
            // "42".
            default:
                translation = String.valueOf(code);
        }

        // The branch result is returned unchanged, with no trimming, caching or second fallback,
        // so if a branch call yields an empty or null string that is what the caller receives.
        return translation;
    }
}
