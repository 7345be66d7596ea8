/*
 * Gives every BleCallback event an empty body, so a listener subclass overrides only the events it
 * reacts to. Any event that is not overridden is dropped without effect, and no order among
 * connection, search or flashing events is tracked here.
 */
package bleadapter;

import android.bluetooth.BluetoothDevice;

import blecallback.BleCallback;

/**
 * A BleCallback that ignores every event; subclasses override the ones they need.
 */
public class BleCallbackAdapter implements BleCallback {
    @Override
    public void onDeviceConnected(BluetoothDevice device) {
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
    }

    @Override
    public void onDeviceStopSearching() {
    }

    @Override
    public void onLinkLossOccurred(BluetoothDevice device) {
    }

    /**
     * The ATR and parameter byte arrays are ignored here; a subclass that needs them must override
     * these methods and keep the arrays itself.
     */
    @Override
    public void onReceivedATRResponse(byte[] response) {
    }

    @Override
    public void onParametersResponse(byte[] response) {
    }

    @Override
    public void onBatteryValueReceived(int batteryLevel) {
    }

    @Override
    public void onMtuChanged(int mtu) {
    }

    @Override
    public void onCardStatusChanged(byte[] status, boolean powerOff) {
    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
    }

    @Override
    public void onDeviceReady() {
    }

    @Override
    public void onDeviceSearching() {
    }

    /**
     * Errors are swallowed as well, so a listener that must react to failures has to override this
     * method.
     */
    @Override
    public void onError(BluetoothDevice device, String message, int errorCode) {
    }

    @Override
    public void onStartFlashing() {
    }

    @Override
    public void onStartFlashingWithDelay() {
    }

    @Override
    public void onStopBeforeFinishFlashing() {
    }

    @Override
    public void onStopFlashingWithDelay() {
    }
}
