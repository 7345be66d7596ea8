package com.ralnevio.documentreader.api.internal.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.os.Build;

/**
 * NFC helpers of the RFID screen: foreground dispatch of IsoDep tags to the running activity, and
 * which chip reading results are worth another attempt.
 */
public final class NfcUtils {
    private NfcUtils() {
    }

    /**
     * Sends IsoDep tags to this activity's onNewIntent while it is in front. The PendingIntent is
     * mutable so the system can add the tag to it.
     */
    public static void enableNfcForeground(Activity activity, NfcAdapter nfcAdapter) {
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, flags);
        IntentFilter[] filters = {new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)};
        String[][] techLists = {{IsoDep.class.getName()}};
        nfcAdapter.enableForegroundDispatch(activity, pendingIntent, filters, techLists);
    }

    public static void disableNfcForeground(Activity activity, NfcAdapter nfcAdapter) {
        nfcAdapter.disableForegroundDispatch(activity);
    }

    /**
     * True for the chip-communication errors (the 0x8001xxxx RFID result codes: the chip did not
     * answer, or not as expected), which another attempt with the chip held still may mend. OK (1)
     * and the other failures are final.
     */
    public static boolean isRetryableCode(int rfidCode) {
        return (rfidCode & 0xFFFF0000) == 0x80010000;
    }
}
