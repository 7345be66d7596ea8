/*
 * Runs the shared life cycle of the screens that may use a BLE reader. onCreate loads the app's
 * strings and runs the launch check. onResume attaches the reader the SDK holds and registers this
 * screen's callback when the subclass asks for it. Subclasses opt in by overriding the hooks that
 * do nothing here, and the device-unavailable dialog is held back until the screen is resumed.
 */
package com.ralnevio.documentreader.api;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import blecallback.BleCallback;
import camera.BaseVideoActivity;
import camera.StringLookup;
import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.ble.BLEWrapper;
import docreader.model.ProcessingScreenConfig;

import java.lang.ref.Reference;
import java.util.Set;

/**
 * Base of the SDK's screens that can work with a BLE device (the torch of the camera screen, the
 * chip reader of the RFID screen): launch checks, the app's texts and customisation, the device's
 * callback, battery level and the dialog shown while the device is unavailable.
 */
public abstract class BleActivity extends BaseVideoActivity {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public BLEWrapper bleWrapper;
    public DialogFragment bleDialog;
    public boolean creationFailed;
    public boolean batteryValueRequested;
    public boolean bleDialogPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Reference<StringLookup> lookup = DocumentReaderApi.getInstance().localization;
        // Reference.get() also returns null once the referent has been cleared, which leaves
        // strings null just as when no lookup was set.
        strings = lookup == null ? null : lookup.get();
        // A failed check has already reported its error and finished the screen.
        creationFailed = !checkLaunchConditions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reader the app initialised with, for a screen that uses one.
        BLEWrapper reader = DocumentReaderApi.getInstance().bleWrapper;
        // Unless shouldBindBleService returns true, bleWrapper stays null, and isLinkAvailable and
        // isSearchingDevice report false.
        if (reader != null && shouldBindBleService()) {
            bleWrapper = reader;
            // addCallback ignores a callback that is already registered, so resuming again does
            // not add it twice as long as createBleCallback returns an equal object each time;
            // disconnectBleDevice relies on the same rule to remove it.
            bleWrapper.addCallback(createBleCallback());
            notifyIfConnected();
        }
        // A dialog that was requested while the screen was not resumed is shown now.
        if (bleDialogPending)
            showBleDialogWhenResumed();
    }

    @Override
    public Set getActions() {
        Set actions = super.getActions();
        actions.add(ProcessingScreenConfig.class.getCanonicalName());
        return actions;
    }

    /**
     * A customisation sent with ProcessingScreenConfig.send is applied at once.
     */
    @Override
    public void handleIntent(Intent intent) {
        if (ProcessingScreenConfig.class.getCanonicalName().equals(intent.getAction()))
            applyCustomization();
        super.handleIntent(intent);
    }

    public boolean checkLaunchConditions() {
        return true;
    }

    public void applyCustomization() {
    }

    public void onRequestResponse(RequestResponseData data, boolean success, String message) {
    }

    public boolean shouldBindBleService() {
        return false;
    }

    public BleCallback createBleCallback() {
        return null;
    }

    public boolean isLinkAvailable() {
        return bleWrapper != null && bleWrapper.isConnected();
    }

    public boolean isSearchingDevice() {
        return bleWrapper != null && bleWrapper.isSearching();
    }

    /**
     * Tells the device's callback that the device is already connected.
     */
    public void notifyIfConnected() {
        // onDeviceConnected receives null as its argument here, so the callback must accept null.
        BleCallback callback = createBleCallback();
        if (callback != null && isLinkAvailable())
            callback.onDeviceConnected(null);
    }

    /**
     * Stops taking the device's events.
     */
    public void disconnectBleDevice() {
        if (bleWrapper != null)
            bleWrapper.removeCallback(createBleCallback());
    }

    /**
     * The device's battery in percent on an icon whose drawable picks its picture by level.
     */
    public void showBatteryLevel(int level, View view) {
        // Example: a level of 45 selects whichever picture the drawable assigns to level 45; a
        // view that is not an ImageView is left unchanged.
        if (view instanceof ImageView)
            ((ImageView) view).setImageLevel(level);
    }

    /**
     * Shows the dialog that the device is unavailable, now or when the screen next resumes.
     */
    public void showBleDialogWhenResumed() {
        bleDialogPending = true;
        // Below RESUMED, showing a fragment could come after the state is saved, so the flag stays
        // set and onResume shows the dialog instead.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            return;
        bleDialogPending = false;
        // One dialog instance is reused, and the isAdded check keeps it from being shown twice.
        if (bleDialog == null)
            bleDialog = new BleDialog();
        if (!bleDialog.isAdded())
            bleDialog.show(getSupportFragmentManager(), "bleDialog");
    }

    /**
     * The notice that the BLE device is not connected.
     */
    public static class BleDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity()).setMessage(R.string.camera_ble_unavailable)
                    .setPositiveButton(android.R.string.ok, null).create();
        }
    }
}
