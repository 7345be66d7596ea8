/*
 * Takes one RfidNotification per call and may be called repeatedly during a single chip reading.
 */
package callbacks;

import model.RfidNotification;

/**
 * Receives the core's notifications while the chip is read.
 */
public interface NotificationCallback {
    void onNotification(RfidNotification notification);
}
