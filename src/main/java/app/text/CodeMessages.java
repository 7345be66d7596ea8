/*
 * Turns an integer result code into display text. localizeCode reads the StringLookup once through
 * O0_2.J0().getLocalization(). A single switch on the exact code then picks one j1_2 field and
 * returns what O0_2.J0().f gives for the context, that lookup and the field. Labels sit in several
 * numeric clusters with gaps, and any code without a label comes back as its decimal text. Nothing
 * is kept between calls, so every call reads the lookup afresh.
 */
package app.text;

import android.content.Context;

import camera.StringLookup;

import com.ralnevio.documentreader.api.O0_2;
import com.ralnevio.documentreader.api.j1_2;

import java.lang.ref.Reference;

/**
 * This type is abstract and has only a static method, so it is used without an instance.
 */
public abstract class CodeMessages {
    /**
     * The result is the string from f for a listed code, the decimal text of any other code, or an
     * empty string for a null context. Every listed case passes the same context and stringLookup
     * to f and differs only in the j1_2 field.
     */
    public static String localizeCode(Context context, int code) {

        // A null context returns an empty string before O0_2 is touched. No lookup happens and no
        // code is mapped, even a known one.
        if (context == null)
            return "";

        // The reference is read once per call, before the switch, so every case sees the same
        // stringLookup. It is read even when the code falls to the default branch.
        final Reference<StringLookup> lookupReference = O0_2.J0().getLocalization();
        // A cleared reference yields null from get(), so stringLookup may be null even when the
        // reference exists. Each case passes it to f as is. The referent must be a StringLookup;
        // any other object makes this line throw ClassCastException.
        StringLookup stringLookup = lookupReference != null ? lookupReference.get() : null;

        // Matching is by exact value, so the order and grouping of the cases below carry no
        // meaning. A new code needs its own case label; repeating an existing label is a compile
        // error.
        switch (code) {

            // Within a group the labels do not have to run in numeric order; -1879048191 appearing
            // after -1879048186 still matches the same way.
            case -1879048189: return O0_2.J0().f(context, stringLookup, j1_2.o6);
            // O0_2.J0() is called again here, so f's receiver comes from this second call,
            // separate from the one that supplied lookupReference. f gets the field's value, not
            // its name, so pointing a label at a different j1_2 field still compiles and only
            // changes the text returned.
            case -1879048188: return O0_2.J0().f(context, stringLookup, j1_2.p6);
            case -1879048187: return O0_2.J0().f(context, stringLookup, j1_2.j6);
            case -1879048186: return O0_2.J0().f(context, stringLookup, j1_2.k6);
            case -1879048191: return O0_2.J0().f(context, stringLookup, j1_2.q6);
            case -1879048190: return O0_2.J0().f(context, stringLookup, j1_2.r6);
            // -1879048185 and -1879048183 through -1879048179 fall between this group's labels
            // without a case of their own, so each returns its decimal text, for example
            // "-1879048185".
            case -1879048178: return O0_2.J0().f(context, stringLookup, j1_2.l6);
            case -1879048177: return O0_2.J0().f(context, stringLookup, j1_2.m6);
            case -1879048176: return O0_2.J0().f(context, stringLookup, j1_2.n6);
            case -1879048184: return O0_2.J0().f(context, stringLookup, j1_2.s6);
            // -1879048175 through -1879048170 are unlabelled, so -1879048169 stands alone at the
            // top of its group; the next labels begin at -1879048160, after eight more unlabelled
            // codes.
            case -1879048169: return O0_2.J0().f(context, stringLookup, j1_2.i6);

            // Seven consecutive labels, -1879048160 through -1879048154. The fields run D7, E7,
            // F7, G7 and then A7, B7, C7, so field names give no order to follow when placing a
            // new code.
            case -1879048160: return O0_2.J0().f(context, stringLookup, j1_2.D7);
            case -1879048159: return O0_2.J0().f(context, stringLookup, j1_2.E7);
            case -1879048158: return O0_2.J0().f(context, stringLookup, j1_2.F7);
            case -1879048157: return O0_2.J0().f(context, stringLookup, j1_2.G7);
            case -1879048156: return O0_2.J0().f(context, stringLookup, j1_2.A7);
            case -1879048155: return O0_2.J0().f(context, stringLookup, j1_2.B7);
            case -1879048154: return O0_2.J0().f(context, stringLookup, j1_2.C7);

            // Four consecutive labels, -1879048144 through -1879048141, preceded by nine
            // unlabelled codes, -1879048153 through -1879048145.
            case -1879048144: return O0_2.J0().f(context, stringLookup, j1_2.x7);
            case -1879048143: return O0_2.J0().f(context, stringLookup, j1_2.z7);
            case -1879048142: return O0_2.J0().f(context, stringLookup, j1_2.w7);
            case -1879048141: return O0_2.J0().f(context, stringLookup, j1_2.y7);

            // Nineteen labels run unbroken from -1879047936 to -1879047918; every code from
            // -1879048140 up to -1879047937 takes the default branch.
            case -1879047936: return O0_2.J0().f(context, stringLookup, j1_2.u6);
            case -1879047935: return O0_2.J0().f(context, stringLookup, j1_2.x9);
            case -1879047934: return O0_2.J0().f(context, stringLookup, j1_2.u9);
            case -1879047933: return O0_2.J0().f(context, stringLookup, j1_2.v9);
            case -1879047932: return O0_2.J0().f(context, stringLookup, j1_2.o9);
            case -1879047931: return O0_2.J0().f(context, stringLookup, j1_2.n9);
            case -1879047930: return O0_2.J0().f(context, stringLookup, j1_2.m9);
            case -1879047929: return O0_2.J0().f(context, stringLookup, j1_2.l9);
            case -1879047928: return O0_2.J0().f(context, stringLookup, j1_2.p9);
            case -1879047927: return O0_2.J0().f(context, stringLookup, j1_2.w9);
            case -1879047926: return O0_2.J0().f(context, stringLookup, j1_2.J6);
            case -1879047925: return O0_2.J0().f(context, stringLookup, j1_2.F6);
            case -1879047924: return O0_2.J0().f(context, stringLookup, j1_2.E6);
            case -1879047923: return O0_2.J0().f(context, stringLookup, j1_2.C6);
            case -1879047922: return O0_2.J0().f(context, stringLookup, j1_2.B6);
            case -1879047921: return O0_2.J0().f(context, stringLookup, j1_2.D6);
            case -1879047920: return O0_2.J0().f(context, stringLookup, j1_2.x6);
            case -1879047919: return O0_2.J0().f(context, stringLookup, j1_2.w6);
            case -1879047918: return O0_2.J0().f(context, stringLookup, j1_2.y6);

            // The run restarts at -1879047915 because -1879047917 and -1879047916 have no case and
            // return their decimal text.
            case -1879047915: return O0_2.J0().f(context, stringLookup, j1_2.T6);
            case -1879047914: return O0_2.J0().f(context, stringLookup, j1_2.R6);
            case -1879047913: return O0_2.J0().f(context, stringLookup, j1_2.P6);
            case -1879047912: return O0_2.J0().f(context, stringLookup, j1_2.Q6);
            case -1879047911: return O0_2.J0().f(context, stringLookup, j1_2.S6);
            // The step from -1879047911 to -1879047909 passes over -1879047910, whose case comes
            // later in the switch; deleting that later case would send -1879047910 to the default
            // branch.
            case -1879047909: return O0_2.J0().f(context, stringLookup, j1_2.H6);
            case -1879047908: return O0_2.J0().f(context, stringLookup, j1_2.G6);
            case -1879047907: return O0_2.J0().f(context, stringLookup, j1_2.I6);
            case -1879047906: return O0_2.J0().f(context, stringLookup, j1_2.A6);
            case -1879047905: return O0_2.J0().f(context, stringLookup, j1_2.z6);

            // Three consecutive labels, -1879047760 through -1879047758. Codes from -1879047904 to
            // -1879047761 are unlabelled except -1879047776 and -1879047775, whose cases come near
            // the end.
            case -1879047760: return O0_2.J0().f(context, stringLookup, j1_2.t9);
            case -1879047759: return O0_2.J0().f(context, stringLookup, j1_2.s9);
            case -1879047758: return O0_2.J0().f(context, stringLookup, j1_2.r9);

            // These four labels step by 8, -1879047744, -1879047736, -1879047728 and -1879047720,
            // so a code such as -1879047740 between them returns "-1879047740".
            case -1879047744: return O0_2.J0().f(context, stringLookup, j1_2.q9);
            case -1879047736: return O0_2.J0().f(context, stringLookup, j1_2.k9);
            case -1879047728: return O0_2.J0().f(context, stringLookup, j1_2.V6);
            case -1879047720: return O0_2.J0().f(context, stringLookup, j1_2.U6);
            // From -1879047680 the labels run without a break to -1879047598, apart from
            // -1879047641 and -1879047632. The 39 codes from -1879047719 to -1879047681 are
            // unlabelled.
            case -1879047680: return O0_2.J0().f(context, stringLookup, j1_2.i9);
            case -1879047679: return O0_2.J0().f(context, stringLookup, j1_2.h9);
            case -1879047678: return O0_2.J0().f(context, stringLookup, j1_2.R8);
            case -1879047677: return O0_2.J0().f(context, stringLookup, j1_2.P8);
            case -1879047676: return O0_2.J0().f(context, stringLookup, j1_2.Q8);
            case -1879047675: return O0_2.J0().f(context, stringLookup, j1_2.a9);
            case -1879047674: return O0_2.J0().f(context, stringLookup, j1_2.Y8);
            case -1879047673: return O0_2.J0().f(context, stringLookup, j1_2.Z8);
            case -1879047672: return O0_2.J0().f(context, stringLookup, j1_2.f9);
            case -1879047671: return O0_2.J0().f(context, stringLookup, j1_2.e9);
            case -1879047670: return O0_2.J0().f(context, stringLookup, j1_2.d9);
            case -1879047669: return O0_2.J0().f(context, stringLookup, j1_2.U8);
            case -1879047668: return O0_2.J0().f(context, stringLookup, j1_2.g9);
            case -1879047667: return O0_2.J0().f(context, stringLookup, j1_2.M8);
            case -1879047666: return O0_2.J0().f(context, stringLookup, j1_2.t8);
            case -1879047665: return O0_2.J0().f(context, stringLookup, j1_2.u8);
            case -1879047664: return O0_2.J0().f(context, stringLookup, j1_2.s8);

            // -1879047663 directly follows -1879047664, so despite the blank line the consecutive
            // run goes on.
            case -1879047663: return O0_2.J0().f(context, stringLookup, j1_2.O7);
            case -1879047662: return O0_2.J0().f(context, stringLookup, j1_2.M7);
            case -1879047661: return O0_2.J0().f(context, stringLookup, j1_2.N7);
            case -1879047660: return O0_2.J0().f(context, stringLookup, j1_2.P7);
            case -1879047659: return O0_2.J0().f(context, stringLookup, j1_2.L7);
            case -1879047658: return O0_2.J0().f(context, stringLookup, j1_2.R7);
            case -1879047657: return O0_2.J0().f(context, stringLookup, j1_2.Q7);
            // The fields change from R7 and Q7 to j8, i8 and h8 partway through consecutive codes;
            // only the label, never the field name, decides which code a field serves.
            case -1879047656: return O0_2.J0().f(context, stringLookup, j1_2.j8);
            case -1879047655: return O0_2.J0().f(context, stringLookup, j1_2.i8);
            case -1879047654: return O0_2.J0().f(context, stringLookup, j1_2.h8);
            case -1879047653: return O0_2.J0().f(context, stringLookup, j1_2.K7);
            case -1879047652: return O0_2.J0().f(context, stringLookup, j1_2.I7);
            case -1879047651: return O0_2.J0().f(context, stringLookup, j1_2.J7);

            // -1879047650 directly follows -1879047651 above, so this blank line marks no gap in
            // codes either.
            case -1879047650: return O0_2.J0().f(context, stringLookup, j1_2.L8);
            case -1879047649: return O0_2.J0().f(context, stringLookup, j1_2.K8);
            case -1879047648: return O0_2.J0().f(context, stringLookup, j1_2.B8);
            case -1879047647: return O0_2.J0().f(context, stringLookup, j1_2.A8);
            case -1879047646: return O0_2.J0().f(context, stringLookup, j1_2.z8);
            case -1879047645: return O0_2.J0().f(context, stringLookup, j1_2.I8);
            case -1879047644: return O0_2.J0().f(context, stringLookup, j1_2.H8);
            case -1879047643: return O0_2.J0().f(context, stringLookup, j1_2.G8);
            case -1879047642: return O0_2.J0().f(context, stringLookup, j1_2.J8);

            // -1879047641 has no case between -1879047642 above and -1879047640 here, so it
            // returns "-1879047641".
            case -1879047640: return O0_2.J0().f(context, stringLookup, j1_2.C8);
            case -1879047639: return O0_2.J0().f(context, stringLookup, j1_2.D8);
            case -1879047638: return O0_2.J0().f(context, stringLookup, j1_2.E8);
            case -1879047637: return O0_2.J0().f(context, stringLookup, j1_2.F8);
            case -1879047636: return O0_2.J0().f(context, stringLookup, j1_2.q8);
            case -1879047635: return O0_2.J0().f(context, stringLookup, j1_2.p8);
            case -1879047634: return O0_2.J0().f(context, stringLookup, j1_2.o8);
            case -1879047633: return O0_2.J0().f(context, stringLookup, j1_2.r8);

            // Likewise -1879047632, between -1879047633 above and -1879047631 here, has no case.
            case -1879047631: return O0_2.J0().f(context, stringLookup, j1_2.k8);
            case -1879047630: return O0_2.J0().f(context, stringLookup, j1_2.l8);
            case -1879047629: return O0_2.J0().f(context, stringLookup, j1_2.m8);
            case -1879047628: return O0_2.J0().f(context, stringLookup, j1_2.n8);
            case -1879047627: return O0_2.J0().f(context, stringLookup, j1_2.e8);
            case -1879047626: return O0_2.J0().f(context, stringLookup, j1_2.d8);
            case -1879047625: return O0_2.J0().f(context, stringLookup, j1_2.g8);
            case -1879047624: return O0_2.J0().f(context, stringLookup, j1_2.b8);
            case -1879047623: return O0_2.J0().f(context, stringLookup, j1_2.c8);
            case -1879047622: return O0_2.J0().f(context, stringLookup, j1_2.Y7);
            case -1879047621: return O0_2.J0().f(context, stringLookup, j1_2.X7);
            case -1879047620: return O0_2.J0().f(context, stringLookup, j1_2.Z7);
            case -1879047619: return O0_2.J0().f(context, stringLookup, j1_2.U7);
            case -1879047618: return O0_2.J0().f(context, stringLookup, j1_2.T7);
            case -1879047617: return O0_2.J0().f(context, stringLookup, j1_2.S7);
            case -1879047616: return O0_2.J0().f(context, stringLookup, j1_2.V7);

            // -1879047615 directly follows -1879047616 above, so the run continues unbroken across
            // this blank line.
            case -1879047615: return O0_2.J0().f(context, stringLookup, j1_2.V8);
            case -1879047614: return O0_2.J0().f(context, stringLookup, j1_2.S8);
            case -1879047613: return O0_2.J0().f(context, stringLookup, j1_2.c9);
            case -1879047612: return O0_2.J0().f(context, stringLookup, j1_2.O8);
            case -1879047611: return O0_2.J0().f(context, stringLookup, j1_2.W8);
            case -1879047610: return O0_2.J0().f(context, stringLookup, j1_2.N8);
            case -1879047609: return O0_2.J0().f(context, stringLookup, j1_2.W7);
            case -1879047608: return O0_2.J0().f(context, stringLookup, j1_2.w8);
            case -1879047607: return O0_2.J0().f(context, stringLookup, j1_2.x8);
            case -1879047606: return O0_2.J0().f(context, stringLookup, j1_2.v8);
            case -1879047605: return O0_2.J0().f(context, stringLookup, j1_2.f8);
            case -1879047604: return O0_2.J0().f(context, stringLookup, j1_2.a8);
            case -1879047603: return O0_2.J0().f(context, stringLookup, j1_2.y8);
            case -1879047602: return O0_2.J0().f(context, stringLookup, j1_2.b9);
            case -1879047601: return O0_2.J0().f(context, stringLookup, j1_2.X8);
            case -1879047600: return O0_2.J0().f(context, stringLookup, j1_2.H7);
            case -1879047599: return O0_2.J0().f(context, stringLookup, j1_2.j9);
            // -1879047598 is the last label of this run; every code from -1879047597 up to
            // -1878982657 has no case.
            case -1879047598: return O0_2.J0().f(context, stringLookup, j1_2.T8);

            // These three labels sit apart from the numerically nearby ones, which changes
            // nothing. -1879047910 falls inside the range covered above but is only listed here.
            case -1879047776: return O0_2.J0().f(context, stringLookup, j1_2.v6);
            case -1879047775: return O0_2.J0().f(context, stringLookup, j1_2.t6);
            case -1879047910: return O0_2.J0().f(context, stringLookup, j1_2.va);

            // Fifteen consecutive labels, -1862270976 through -1862270962, with nothing labelled
            // between this cluster and the step group, whose highest label is -1877344256.
            case -1862270976: return O0_2.J0().f(context, stringLookup, j1_2.X9);
            case -1862270975: return O0_2.J0().f(context, stringLookup, j1_2.W9);
            case -1862270974: return O0_2.J0().f(context, stringLookup, j1_2.V9);
            case -1862270973: return O0_2.J0().f(context, stringLookup, j1_2.U9);
            case -1862270972: return O0_2.J0().f(context, stringLookup, j1_2.S9);
            case -1862270971: return O0_2.J0().f(context, stringLookup, j1_2.T9);
            case -1862270970: return O0_2.J0().f(context, stringLookup, j1_2.R9);
            case -1862270969: return O0_2.J0().f(context, stringLookup, j1_2.sa);
            case -1862270968: return O0_2.J0().f(context, stringLookup, j1_2.ra);
            case -1862270967: return O0_2.J0().f(context, stringLookup, j1_2.ta);
            case -1862270966: return O0_2.J0().f(context, stringLookup, j1_2.Z9);
            case -1862270965: return O0_2.J0().f(context, stringLookup, j1_2.Y9);
            case -1862270964: return O0_2.J0().f(context, stringLookup, j1_2.P9);
            case -1862270963: return O0_2.J0().f(context, stringLookup, j1_2.Q9);
            case -1862270962: return O0_2.J0().f(context, stringLookup, j1_2.O9);

            // Seventeen consecutive labels, -1862270720 through -1862270704; the codes from
            // -1862270961 to -1862270721 take the default branch.
            case -1862270720: return O0_2.J0().f(context, stringLookup, j1_2.la);
            case -1862270719: return O0_2.J0().f(context, stringLookup, j1_2.ka);
            case -1862270718: return O0_2.J0().f(context, stringLookup, j1_2.ja);
            case -1862270717: return O0_2.J0().f(context, stringLookup, j1_2.ga);
            case -1862270716: return O0_2.J0().f(context, stringLookup, j1_2.ba);
            case -1862270715: return O0_2.J0().f(context, stringLookup, j1_2.ca);
            case -1862270714: return O0_2.J0().f(context, stringLookup, j1_2.aa);
            case -1862270713: return O0_2.J0().f(context, stringLookup, j1_2.ea);
            case -1862270712: return O0_2.J0().f(context, stringLookup, j1_2.fa);
            case -1862270711: return O0_2.J0().f(context, stringLookup, j1_2.da);
            case -1862270710: return O0_2.J0().f(context, stringLookup, j1_2.pa);
            case -1862270709: return O0_2.J0().f(context, stringLookup, j1_2.ha);
            case -1862270708: return O0_2.J0().f(context, stringLookup, j1_2.qa);
            case -1862270707: return O0_2.J0().f(context, stringLookup, j1_2.na);
            case -1862270706: return O0_2.J0().f(context, stringLookup, j1_2.ma);
            case -1862270705: return O0_2.J0().f(context, stringLookup, j1_2.oa);
            case -1862270704: return O0_2.J0().f(context, stringLookup, j1_2.ia);

            // This group starts at -1862270463, so -1862270464 just below it has no case; four
            // labels run up to -1862270460.
            case -1862270463: return O0_2.J0().f(context, stringLookup, j1_2.t7);
            case -1862270462: return O0_2.J0().f(context, stringLookup, j1_2.u7);
            case -1862270461: return O0_2.J0().f(context, stringLookup, j1_2.s7);
            case -1862270460: return O0_2.J0().f(context, stringLookup, j1_2.v7);

            // A lone label: -1862270209 and -1862270207 on either side both return their decimal
            // text.
            case -1862270208: return O0_2.J0().f(context, stringLookup, j1_2.ua);

            // Five consecutive labels, -1845493483 through -1845493479, the highest negative ones.
            // Every code from -1845493478 to 139271 has no case, and that range includes 0, so
            // localizeCode(context, 0) returns "0".
            case -1845493483: return O0_2.J0().f(context, stringLookup, j1_2.O6);
            case -1845493482: return O0_2.J0().f(context, stringLookup, j1_2.M6);
            case -1845493481: return O0_2.J0().f(context, stringLookup, j1_2.K6);
            case -1845493480: return O0_2.J0().f(context, stringLookup, j1_2.L6);
            case -1845493479: return O0_2.J0().f(context, stringLookup, j1_2.N6);

            // The labels in this group are not consecutive; neighbouring entries differ by 65536,
            // for example -1878589440 and -1878523904. Codes between them are not mapped and fall
            // to the default branch.
            case -1878589440: return O0_2.J0().f(context, stringLookup, j1_2.p7);
            case -1878523904: return O0_2.J0().f(context, stringLookup, j1_2.j7);
            case -1878458368: return O0_2.J0().f(context, stringLookup, j1_2.i7);
            case -1878392832: return O0_2.J0().f(context, stringLookup, j1_2.k7);
            case -1878327296: return O0_2.J0().f(context, stringLookup, j1_2.W6);
            // -1878654976 is 65536 below -1878589440, so these six labels carry the step sequence
            // downward to -1878982656, even though they follow the upward labels in the source.
            case -1878654976: return O0_2.J0().f(context, stringLookup, j1_2.q7);
            case -1878982656: return O0_2.J0().f(context, stringLookup, j1_2.m7);
            case -1878917120: return O0_2.J0().f(context, stringLookup, j1_2.l7);
            case -1878851584: return O0_2.J0().f(context, stringLookup, j1_2.o7);
            case -1878786048: return O0_2.J0().f(context, stringLookup, j1_2.n7);
            case -1878720512: return O0_2.J0().f(context, stringLookup, j1_2.r7);
            // Adding 65536 to -1878327296 gives -1878261760, then -1878196224, -1878130688 and
            // -1878065152. None of these has a case, so the sequence resumes at -1877999616.
            case -1877999616: return O0_2.J0().f(context, stringLookup, j1_2.Z6);
            case -1877934080: return O0_2.J0().f(context, stringLookup, j1_2.X6);
            case -1877868544: return O0_2.J0().f(context, stringLookup, j1_2.a7);
            case -1877803008: return O0_2.J0().f(context, stringLookup, j1_2.h7);

            // The blank line above is no boundary: -1877737472 is 65536 above -1877803008, and the
            // steps continue to -1877344256.
            case -1877737472: return O0_2.J0().f(context, stringLookup, j1_2.f7);
            case -1877671936: return O0_2.J0().f(context, stringLookup, j1_2.g7);
            case -1877606400: return O0_2.J0().f(context, stringLookup, j1_2.e7);
            case -1877540864: return O0_2.J0().f(context, stringLookup, j1_2.c7);
            case -1877475328: return O0_2.J0().f(context, stringLookup, j1_2.d7);
            case -1877409792: return O0_2.J0().f(context, stringLookup, j1_2.Y6);
            // One more step, -1877278720, has no case and returns its decimal text.
            case -1877344256: return O0_2.J0().f(context, stringLookup, j1_2.b7);

            // Small positive codes are handled alongside the large negative ones. 139275 and
            // 139276 have no case here and take the default branch.
            case 139272: return O0_2.J0().f(context, stringLookup, j1_2.F9);
            case 139273: return O0_2.J0().f(context, stringLookup, j1_2.I9);
            case 139274: return O0_2.J0().f(context, stringLookup, j1_2.J9);
            case 139277: return O0_2.J0().f(context, stringLookup, j1_2.L9);
            case 139278: return O0_2.J0().f(context, stringLookup, j1_2.K9);
            case 139279: return O0_2.J0().f(context, stringLookup, j1_2.B9);
            case 139280: return O0_2.J0().f(context, stringLookup, j1_2.z9);
            case 139281: return O0_2.J0().f(context, stringLookup, j1_2.A9);
            // The fields in this run do not follow the codes in name order: 139279, 139280 and
            // 139281 map to B9, z9 and A9.
            case 139282: return O0_2.J0().f(context, stringLookup, j1_2.N9);
            case 139283: return O0_2.J0().f(context, stringLookup, j1_2.E9);
            case 139284: return O0_2.J0().f(context, stringLookup, j1_2.C9);
            case 139285: return O0_2.J0().f(context, stringLookup, j1_2.D9);
            case 139286: return O0_2.J0().f(context, stringLookup, j1_2.M9);
            case 139287: return O0_2.J0().f(context, stringLookup, j1_2.H9);
            case 139288: return O0_2.J0().f(context, stringLookup, j1_2.G9);
            // 139289 is the highest label, so 139290 and every larger code take the default
            // branch.
            case 139289: return O0_2.J0().f(context, stringLookup, j1_2.y9);

            // An unmapped code is returned as its decimal text, for example 139275 gives "139275"
            // and -1 gives "-1". Callers therefore always get a non-empty string for a non-null
            // context.
            default: return String.valueOf(code);
        }
    }

}
