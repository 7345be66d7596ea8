package com.ralnevio.documentreader.api.ble;

/**
 * The SDK's wrapper of a BLE reader device.
 */
public class BLEWrapper {
}
