/*
 * Listener contract for an external BLE reader, covering both chip-reader events and torch-reader
 * events. BleCallbackAdapter implements every method with an empty body, so a concrete listener
 * can extend it and override only the events it handles instead of implementing all seventeen.
 */
package blecallback;

import android.bluetooth.BluetoothDevice;

/**
 * Events of an external BLE chip reader: connection, search, link loss, the card's answer to
 * reset (ATR), reader parameters, battery level, MTU and card status.
 */
public interface BleCallback {
    void onDeviceConnected(BluetoothDevice device);

    void onDeviceDisconnected(BluetoothDevice device);

    void onDeviceStopSearching();

    void onLinkLossOccurred(BluetoothDevice device);

    void onReceivedATRResponse(byte[] response);

    void onParametersResponse(byte[] response);

    void onBatteryValueReceived(int batteryLevel);

    void onMtuChanged(int mtu);

    void onCardStatusChanged(byte[] status, boolean powerOff);

    // Torch readers: connection progress, errors and the phases of a UV flash.
    void onDeviceConnecting(BluetoothDevice device);

    void onDeviceReady();

    void onDeviceSearching();

    void onError(BluetoothDevice device, String message, int errorCode);

    void onStartFlashing();

    void onStartFlashingWithDelay();

    void onStopBeforeFinishFlashing();

    void onStopFlashingWithDelay();
}
