/*
 * Runs a timed flash of the built-in light on the main thread. start reports the first step at
 * once and schedules the rest 300 ms apart on a private Handler; turnOff cancels whatever is still
 * scheduled. The volatile flags can be polled from other threads, and listener marks which flash
 * is current.
 */
package chameleon;

import android.os.Handler;
import android.os.Looper;

import blecallback.BleCallback;

/**
 * The built-in UV light ("chameleon"), which needs no BLE connection. A flash runs in fixed steps
 * and reports them to the listener the way a BLE torch does: start, UV on, second UV frame, UV
 * off. The light itself is a device; here only its sequence is driven.
 */
public final class ChameleonFlash {
    /**
     * Milliseconds between two steps of a flash.
     */
    static final long STEP_MS = 300L;

    public static volatile boolean busy;
    public static volatile boolean flashing;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static BleCallback listener;

    private ChameleonFlash() {
    }

    /**
     * Ends any flash and makes the light ready for the next one.
     */
    public static void prepare() {
        turnOff();
    }

    public static void start(BleCallback callback) {
        listener = callback;
        busy = true;
        callback.onStartFlashing();
        flashing = true;
        handler.postDelayed(() -> step(callback, 1), STEP_MS);
    }

    private static void step(BleCallback callback, int step) {
        // A step goes on only while its callback is still the listener and busy is set. A newer
        // start with another callback, or a turnOff or release, makes a pending step end without
        // reporting.
        if (listener != callback || !busy) {
            return;
        }
        if (step == 1) {
            callback.onStartFlashingWithDelay();
        } else if (step == 2) {
            callback.onStopBeforeFinishFlashing();
        } else {
            flashing = false;
            busy = false;
            callback.onStopFlashingWithDelay();
            return;
        }
        // Example: start at 0 ms gives step 1 at 300 ms, step 2 at 600 ms and the stop report at
        // 900 ms.
        handler.postDelayed(() -> step(callback, step + 1), STEP_MS);
    }

    /**
     * Switches the light off at once; a running flash reports nothing more.
     */
    public static void turnOff() {
        // Removing everything is enough to cancel the flash, because this handler only ever holds
        // this class's steps.
        handler.removeCallbacksAndMessages(null);
        flashing = false;
        busy = false;
    }

    public static void release() {
        turnOff();
        listener = null;
    }
}
