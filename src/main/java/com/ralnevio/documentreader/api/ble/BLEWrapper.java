/*
 * Holds the state of one BLE reader and passes requests on to its Device: card polling, card
 * power, APDU exchange, MTU, battery level and torch lights. Every request is dropped while device
 * is null. The Device answers through the registered callbacks rather than with return values,
 * except for transmit. The only state field this class writes itself is flashing.
 */
package com.ralnevio.documentreader.api.ble;

/**
 * The SDK's wrapper of a BLE reader device.
 */
public class BLEWrapper {
    /**
     * Listeners of the device's events.
     */
    public final java.util.List<blecallback.BleCallback> callbacks = new java.util.concurrent.CopyOnWriteArrayList<>();
    public boolean connected;
    public boolean searching;

    /**
     * The hardware id of a wrapper that has no device yet.
     */
    public long hardwareId;

    /**
     * The connected reader's hardware id, as its device reports it; 0 until it has one.
     */
    public Long getHardwareId() {
        // Once a device is attached, the hardwareId field is ignored.
        return device != null ? device.getHardwareId() : hardwareId;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * The model number and hardware revision the reader reports in its device information; null
     * until it has reported them.
     */
    public String modelNumber;
    public String hardwareRevision;

    public String getModelNumber() {
        return modelNumber;
    }

    public String getHardwareRevision() {
        return hardwareRevision;
    }

    /**
     * True while looking for the device, before it connects.
     */
    public boolean isSearching() {
        return searching;
    }

    public void addCallback(blecallback.BleCallback callback) {
        // Null and already-registered callbacks are ignored, compared by equals. Because the list
        // is a CopyOnWriteArrayList, a callback can add or remove listeners while the list is
        // being iterated without a ConcurrentModificationException.
        if (callback != null && !callbacks.contains(callback))
            callbacks.add(callback);
    }

    public void removeCallback(blecallback.BleCallback callback) {
        // Removing a callback that was never added does nothing.
        callbacks.remove(callback);
    }

    /**
     * The reader itself (its GATT link): it carries out the requests below and answers through
     * the callbacks. Requests go nowhere while it is null.
     */
    public Device device;
    public static final int MAX_MTU = 512;
    public int mtu;
    /**
     * The battery level in percent the reader last reported.
     */
    public int batteryValue;

    public interface Device {
        long getHardwareId();

        void requestMtu(int mtu);

        void readBatteryLevel();

        void setPolling(boolean on);

        void setCardPower(boolean on);

        /**
         * Sends an APDU to the card and waits up to timeout ms for its answer; null for none.
         */
        byte[] transmit(byte[] apdu, int timeout);

        /**
         * Switches the torch's lights: one of the LIGHT_ values.
         */
        default void setLight(int light) {
        }
    }

    public int getBatteryValue() {
        return batteryValue;
    }

    public boolean isMtuValueMax() {
        // mtu starts at 0, so this is false until something stores a negotiated value;
        // requestMaxMtu only asks and leaves mtu unchanged.
        return mtu >= MAX_MTU;
    }

    public void requestMaxMtu() {
        if (device != null)
            device.requestMtu(MAX_MTU);
    }

    public void readBatteryLevel() {
        // This only sends the request; batteryValue is not touched here.
        if (device != null)
            device.readBatteryLevel();
    }

    /**
     * The reader looks for a card; a card found answers with its ATR.
     */
    public void startPolling() {
        if (device != null)
            device.setPolling(true);
    }

    public void stopPolling() {
        if (device != null)
            device.setPolling(false);
    }

    public void powerOn() {
        if (device != null)
            device.setCardPower(true);
    }

    public void powerOff() {
        if (device != null)
            device.setCardPower(false);
    }

    public byte[] transmit(byte[] apdu, int timeout) {
        // A null result means either that no device is attached or that no answer came within the
        // timeout, and the caller cannot tell which.
        return device == null ? null : device.transmit(apdu, timeout);
    }

    // Torch readers: lights for the UV flash sequence and the two IR sides.
    public static final int LIGHT_OFF = 0, LIGHT_UV = 1, LIGHT_IR = 2, LIGHT_IR_LEFT = 3, LIGHT_IR_RIGHT = 4;
    /**
     * 0 not connected, 1 connecting, 2 connected and ready for requests.
     */
    public int connectionState;
    /**
     * True from a light request until the device reports the flash over or the lights are
     * turned off.
     */
    public boolean flashing;
    /**
     * True while the device is still taking a request.
     */
    public boolean commandWriting;

    public int getConnectionState() {
        return connectionState;
    }

    public boolean isFlashing() {
        return flashing;
    }

    public boolean isCommandWriting() {
        return commandWriting;
    }

    /**
     * The UV, full-IR and single-side IR requests differ only in the light value they send; for
     * example, requestFlashingLeftIR sends 3.
     */
    public void requestFlashing() {
        requestLight(LIGHT_UV);
    }

    public void requestFlashingFullIR() {
        requestLight(LIGHT_IR);
    }

    public void requestFlashingLeftIR() {
        requestLight(LIGHT_IR_LEFT);
    }

    public void requestFlashingRightIR() {
        requestLight(LIGHT_IR_RIGHT);
    }

    public void requestTurnOffAll() {
        // flashing is cleared before the device check, so it is false afterwards even when no
        // device is attached.
        flashing = false;
        if (device != null)
            device.setLight(LIGHT_OFF);
    }

    private void requestLight(int light) {
        // flashing is set even when no device is attached to take the request, and it stays set
        // until requestTurnOffAll. A Device that keeps the default setLight ignores the light.
        flashing = true;
        if (device != null)
            device.setLight(light);
    }
}
