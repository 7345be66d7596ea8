package ble;

import android.os.Handler;
import android.os.Looper;

import blecallback.BleCallback;

import chip.ChipTag;

import com.ralnevio.documentreader.api.ble.BLEWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stands in for an external BLE reader, a device: a chip reader with a UV/IR torch that the SDK
 * reaches as its BLEWrapper's Device. It connects and disconnects, reports its hardware id (once
 * connected), model, revision and battery level, answers MTU requests, polls for a card (the
 * card lying on it answers with its ATR) and passes the APDUs it is sent to that card
 * (stubs/chip), and records the lights it is asked for; a UV light runs a flash in steps. Its
 * answers reach the wrapper's callbacks later, on the main thread, as a device's notifications do.
 */
public class BleReader implements BLEWrapper.Device {
    /** Milliseconds between two steps of a UV flash. */
    public static final long FLASH_STEP_MS = 300L;
    private static final byte[] ATR = {0x3B, (byte) 0x80, (byte) 0x80, 0x01, 0x01};

    public final BLEWrapper wrapper = new BLEWrapper();
    /** Every light asked for, in order: the wrapper's LIGHT_ values. */
    public final List<Integer> lights = new ArrayList<>();
    /** The card lying on the reader; null for none. */
    public ChipTag card;
    private boolean polling;
    private volatile boolean cardPowered;
    private final long hardwareId;
    private final String model;
    private final String revision;
    private final int battery;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int flash;

    public BleReader(long hardwareId, String model, String revision, int battery) {
        this.hardwareId = hardwareId;
        this.model = model;
        this.revision = revision;
        this.battery = battery;
        wrapper.device = this;
    }

    public void connect() {
        wrapper.modelNumber = model;
        wrapper.hardwareRevision = revision;
        wrapper.connected = true;
        wrapper.connectionState = 2;
        report(c -> c.onDeviceConnected(null));
    }

    public void disconnect() {
        wrapper.connected = false;
        wrapper.connectionState = 0;
        polling = false;
        cardPowered = false;
        report(c -> c.onDeviceDisconnected(null));
    }

    @Override
    public long getHardwareId() {
        return wrapper.connected ? hardwareId : 0L;
    }

    @Override
    public void requestMtu(int mtu) {
        wrapper.mtu = mtu;
        report(c -> c.onMtuChanged(mtu));
    }

    @Override
    public void readBatteryLevel() {
        wrapper.batteryValue = battery;
        report(c -> c.onBatteryValueReceived(battery));
    }

    /**
     * A card found while polling is powered and answers with its ATR.
     */
    @Override
    public void setPolling(boolean on) {
        polling = on && wrapper.connected;
        if (polling && card != null) {
            cardPowered = true;
            report(c -> c.onReceivedATRResponse(ATR.clone()));
        }
    }

    @Override
    public void setCardPower(boolean on) {
        cardPowered = on && card != null;
    }

    @Override
    public byte[] transmit(byte[] apdu, int timeout) {
        ChipTag target = card;
        return target != null && cardPowered && wrapper.connected ? target.sendApduCommand(apdu) : null;
    }

    /**
     * A new light ends a running flash. A UV flash reports its start, the UV light on, the second
     * UV frame's moment and its end (when the wrapper stops flashing), a step apart.
     */
    @Override
    public void setLight(int light) {
        lights.add(light);
        int id = ++flash;
        if (light != BLEWrapper.LIGHT_UV)
            return;
        for (int step = 0; step < 4; step++) {
            int s = step;
            handler.postDelayed(() -> {
                if (id != flash)
                    return;
                if (s == 3)
                    wrapper.flashing = false;
                for (BleCallback c : wrapper.callbacks) {
                    if (s == 0)
                        c.onStartFlashing();
                    else if (s == 1)
                        c.onStartFlashingWithDelay();
                    else if (s == 2)
                        c.onStopBeforeFinishFlashing();
                    else
                        c.onStopFlashingWithDelay();
                }
            }, s * FLASH_STEP_MS);
        }
    }

    private void report(Consumer<BleCallback> event) {
        handler.post(() -> {
            for (BleCallback c : wrapper.callbacks)
                event.accept(c);
        });
    }
}
