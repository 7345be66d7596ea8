package com.ralnevio.documentreader.api.internal.helpers;

public abstract class Adb {
    static {
        System.loadLibrary("fcgdsxh");
    }

    public static String fromNative(long address) {
        // Adb's static block must have loaded the native library, or this class fails to
        // initialize and the call throws.
        return zzd(address);
    }

    // Implemented in the native library loaded above
    private static native String zzd(long address);
}
