/*
 * Drives a chip read screen that reads either through the phone's NFC adapter or through an
 * external BLE reader, and shows hint animations, progress and the outcome before finishing
 * through ReaderCore. In onCreate it binds views, restores the processing state from RfidViewModel
 * and observes the view model's LiveData, which drive most UI changes: processing state goes to
 * setProcessing, progress goes to updateProgress, and the final result goes to
 * onProcessingFinished. An NFC TECH_DISCOVERED intent becomes an IsoDepTag. On the BLE path, an
 * ATR response stores a BleRfidTag in the view model and restarts this activity as single-top, so
 * onNewIntent reads that stored tag. The isProcessing, needStopPolling and resultCallback fields
 * are shared by the lifecycle methods, the BLE callback and the animation chain, and the idle hint
 * animation loops until processing starts.
 */
package com.ralnevio.documentreader.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.text.FieldLabels;
import app.text.RfidProcessingScreenElement;
import app.text.RfidProcessingScreenImage;
import app.text.RfidProcessingScreenLabel;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.ble.BLEWrapper;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.nfc.IsoDepTag;
import com.ralnevio.documentreader.api.internal.utils.NfcUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.core.graphics.ColorUtils;
import helpers.PermissionHelper;
import bleadapter.BleCallbackAdapter;
import blecallback.BleCallback;
import results.DocumentResults;
import callbacks.ProcessCallback;
import rfid.RfidCallback;
import rfid.RfidProgressListener;
import errors.ReaderError;
import region.RegionUtils;
import viewmodel.IgnoredResult;
import viewmodel.RfidViewModel;
import bletag.BleRfidTag;
import processing.ProcessingProgress;
import processing.ProcessingResult;

public class RfidActivity extends BleActivity {
    public View overlayView;
    public ImageButton skipButton;
    public RfidViewModel viewModel;
    public ImageView resultIcon;
    public ImageView bleStatusIcon;
    public View resultContainer;
    public ProgressBar progressBar;
    public ProgressBar loadingBar;
    public TextView resultLabel;
    /**
     * Copied from the view model's processing state. The animation methods use it to choose
     * shorter, one-shot animations, and AnimationEndRunner reads it to skip starting the idle
     * loop.
     */
    public boolean isProcessing;
    public TextView progressLabel;
    public TextView hintLabel;
    public ImageView cardImage;
    public RfidCallback resultCallback;
    public Button actionButton;
    public ImageView rfidImage;
    /**
     * disconnectBleDevice stops BLE polling only while this is true. It is set false on device
     * connect, on an MTU change, when processing starts and when a new intent arrives. It is set
     * true on skip, back, a failed launch check and a non-retryable finish.
     */
    public boolean needStopPolling = true;
    /**
     * Both sets are reused across loop cycles: animateCard and animateHint refill them, and a
     * listener on hintAnimations restarts both each time the hint set ends.
     */
    public AnimatorSet cardAnimations = new AnimatorSet();
    public AnimatorSet hintAnimations = new AnimatorSet();
    public View torchPanel;
    /** The pending retry, kept so that a new read can cancel it. */
    public final Runnable retryRunnable = this::retryReading;
    /**
     * A single thread keeps progress callbacks in the order they were posted and off the main
     * thread. It is shut down in onDestroy.
     */
    public final ExecutorService progressExecutor = Executors.newSingleThreadExecutor();
    public NfcAdapter nfcAdapter;
    /**
     * Registered in onResume and unregistered in onPause, so it only reacts while the screen is in
     * the foreground.
     */
    public final BroadcastReceiver nfcStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null || !action.equals("android.nfc.action.ADAPTER_STATE_CHANGED")) {
                return;
            }
            // In BLE mode, turning phone NFC on stops the connected reader's polling, and turning
            // it off restarts the MTU step, which leads to polling again through onMtuChanged.
            if (RfidActivity.this.shouldBindBleService()) {
                if (RfidActivity.this.isNfcEnabled()) {
                    BLEWrapper wrapper = RfidActivity.this.bleWrapper;
                    if (wrapper != null && wrapper.isConnected()) {
                        RfidActivity.this.bleWrapper.stopPolling();
                    }
                } else if (RfidActivity.this.isLinkAvailable()) {
                    RfidActivity.this.requestMtuIfNeeded();
                }
            }
            RfidActivity.this.updateNfcUi();
        }
    };
    /**
     * Handles the BLE reader handshake. A battery value leads to requestMtuIfNeeded, then
     * onMtuChanged starts polling. A parameters response powers the card on, an ATR response hands
     * the tag to the view model, and card status changes either power off or are passed to the
     * tag.
     */
    public final BleCallback bleCallback = new BleCallbackAdapter() {
        @Override
        public void onDeviceConnected(BluetoothDevice bluetoothDevice) {
            // The device argument is not read here, so onBatteryValueReceived and
            // notifyIfConnected pass null to reuse the connected-state UI.
            ReaderCore.getInstance().logger.debug("BLE has connected");
            RfidActivity.this.needStopPolling = false;

            // The dialog is dismissed only when it is attached, so a dialog that is absent or not
            // yet shown is left alone.
            if (RfidActivity.this.bleDialog != null && RfidActivity.this.bleDialog.isAdded()) {
                RfidActivity.this.bleDialog.dismiss();
            }
            RfidActivity.this.bleStatusIcon.setImageResource(DrawableResources.bleConnectedIcon);
            if (ScanConfigUtils.isLegacyReader(RfidActivity.this.bleWrapper)) {
                RfidActivity.this.showBatteryLevel(RfidActivity.this.bleWrapper.getBatteryValue(), RfidActivity.this.bleStatusIcon);
            }
        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice bluetoothDevice) {
            RfidActivity.this.bleStatusIcon.setImageResource(DrawableResources.bleDisconnectedIcon);
            RfidActivity.this.showBleDialogWhenResumed();
        }

        @Override
        public void onDeviceStopSearching() {
            ReaderCore.getInstance().logger.debug("onDeviceStopSearching");
            if (RfidActivity.this.bleWrapper.isConnected()) {
                return;
            }

            RfidActivity.this.showBleDialogWhenResumed();
        }

        @Override
        public void onLinkLossOccurred(BluetoothDevice bluetoothDevice) {
            ReaderCore.getInstance().logger.debug("Connection loss");
            // A link loss is handled exactly like a disconnect: a disconnected icon and the BLE
            // dialog once the screen is resumed.
            onDeviceDisconnected(bluetoothDevice);
        }

        @Override
        public void onReceivedATRResponse(byte[] response) {
            // The tag is kept in the view model so that handleNfcIntent can pick it up when the
            // restarted intent arrives without the TECH_DISCOVERED action.
            RfidActivity.this.viewModel.setTag(new BleRfidTag(RfidActivity.this.bleWrapper));
            Intent intent = new Intent(RfidActivity.this, RfidActivity.class);
            // FLAG_ACTIVITY_SINGLE_TOP: the running instance receives it in onNewIntent
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            RfidActivity.this.startActivity(intent);
        }

        @Override
        public void onParametersResponse(byte[] response) {
            RfidActivity.this.bleWrapper.powerOn();
        }

        @Override
        public void onBatteryValueReceived(int batteryLevel) {
            ReaderCore.getInstance().logger.debug("onCharacteristicNotified battery level: " + batteryLevel);
            RfidActivity.this.requestMtuIfNeeded();
            RfidActivity.this.bleCallback.onDeviceConnected(null);
        }

        @Override
        public void onMtuChanged(int mtu) {
            RfidActivity.this.needStopPolling = false;
            RfidActivity.this.bleWrapper.startPolling();
        }

        @Override
        public void onCardStatusChanged(byte[] status, boolean powerOff) {
            if (powerOff) {
                RfidActivity.this.bleWrapper.powerOff();
            } else {
                ((BleRfidTag) RfidActivity.this.viewModel.getTag()).handleCardStatus();
            }
        }
    };

    public static void ignoreResult(IgnoredResult ignoredResult) {
    }

    /**
     * Switching between reading and idle UI. Turning processing on cancels a pending retry, stops
     * the idle loops and shows the processing icon and texts. Turning it off shows the skip button
     * again when auto frame is enabled, and restarts the intro and loop animations.
     */
    public final void setProcessing(boolean processing) {
        this.isProcessing = processing;
        if (processing) {
            this.needStopPolling = false;
            // A retry left pending here would run resetUi and viewModel.retry in the middle of a
            // new read.
            this.handler.removeCallbacks(this.retryRunnable);
            this.progressLabel.setText(ReaderCore.getInstance().getLocalizedString(this, strings, TextIds.processingText));
            this.skipButton.setVisibility(View.INVISIBLE);
            this.resultContainer.setVisibility(View.GONE);
            // Listeners are removed before cancel because cancelling ends the set, and the loop
            // listener would otherwise restart both sets at once.
            this.hintAnimations.removeAllListeners();
            this.cardAnimations.cancel();
            this.hintAnimations.cancel();
            this.rfidImage.setImageResource(DrawableResources.processingIcon);
            if (this.rfidImage.getDrawable() instanceof Animatable) {
                ((Animatable) this.rfidImage.getDrawable()).start();
            }
            this.hintLabel.setText(ReaderCore.getInstance().getLocalizedString(this, strings, TextIds.processingHint));
            return;
        }
        if (ScanConfigUtils.isAutoFrameEnabled()) {
            this.skipButton.setVisibility(View.VISIBLE);
        }
        startLoopAnimation();
    }

    public final void applyThemeColors() {
        // Alpha 255 makes the background opaque whatever alpha the configured colour has.
        int backgroundColor = ColorUtils.setAlphaComponent((int) ViewStyleUtils.getColorForKey(RfidProcessingScreenElement.RFID_PROCESSING_SCREEN_BACKGROUND, getResources()), 255);
        findViewById(android.R.id.content).getRootView().setBackgroundColor(backgroundColor);
        this.resultContainer.setBackgroundColor(backgroundColor);
        this.overlayView.setBackgroundColor(backgroundColor);
        this.loadingBar.getIndeterminateDrawable().setColorFilter((int) ViewStyleUtils.getColorForKey(RfidProcessingScreenElement.RFID_PROCESSING_SCREEN_LOADING_BAR, getResources()), PorterDuff.Mode.SRC_ATOP);
        // The progress drawable must be a LayerDrawable with at least three layers: layer 2 gets
        // the progress colour and layer 0 gets the track colour.
        LayerDrawable layerDrawable = (LayerDrawable) this.progressBar.getProgressDrawable();
        layerDrawable.getDrawable(2).setColorFilter((int) ViewStyleUtils.getColorForKey(RfidProcessingScreenElement.RFID_PROCESSING_SCREEN_PROGRESS_BAR, getResources()), PorterDuff.Mode.SRC);
        layerDrawable.getDrawable(0).setColorFilter((int) ViewStyleUtils.getColorForKey(RfidProcessingScreenElement.RFID_PROCESSING_SCREEN_PROGRESS_BAR_BACKGROUND, getResources()), PorterDuff.Mode.SRC_OVER);
        this.hintLabel.getBackground().setTint((int) ViewStyleUtils.getColorForKey(RfidProcessingScreenElement.RFID_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND, getResources()));
        this.hintLabel.setTextColor((int) ViewStyleUtils.getColorForKey(RfidProcessingScreenElement.RFID_PROCESSING_SCREEN_HINT_LABEL_TEXT, getResources()));
        this.progressLabel.setTextColor((int) ViewStyleUtils.getColorForKey(RfidProcessingScreenElement.RFID_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT, getResources()));
        this.resultLabel.setTextColor((int) ViewStyleUtils.getColorForKey(RfidProcessingScreenElement.RFID_PROCESSING_SCREEN_RESULT_LABEL_TEXT, getResources()));
        ViewStyleUtils.applyTypeface(RfidProcessingScreenLabel.RFID_PROCESSING_SCREEN_HINT_LABEL, this, this.hintLabel);
        ViewStyleUtils.applyTypeface(RfidProcessingScreenLabel.RFID_PROCESSING_SCREEN_PROGRESS_LABEL, this, this.progressLabel);
        ViewStyleUtils.applyTypeface(RfidProcessingScreenLabel.RFID_PROCESSING_SCREEN_RESULT_LABEL, this, this.resultLabel);
        ViewStyleUtils.applyTextSize(RfidProcessingScreenLabel.RFID_PROCESSING_SCREEN_HINT_LABEL, this, this.hintLabel);
        ViewStyleUtils.applyTextSize(RfidProcessingScreenLabel.RFID_PROCESSING_SCREEN_PROGRESS_LABEL, this, this.progressLabel);
        ViewStyleUtils.applyTextSize(RfidProcessingScreenLabel.RFID_PROCESSING_SCREEN_RESULT_LABEL, this, this.resultLabel);
    }

    /**
     * There are three cases. If the hardware revision is supported, NFC on shows the prompt with
     * the nfcOn texts and NFC off hides the overlay. Otherwise, in BLE mode nothing changes.
     * Otherwise, for phone NFC, NFC on hides the overlay and enables foreground dispatch, and NFC
     * off shows the nfcOff prompt.
     */
    public final void updateNfcUi() {
        if (ScanConfigUtils.isHardwareRevisionSupported(this.bleWrapper)) {
            if (isNfcEnabled()) {
                showNfcPrompt(false);
                return;
            } else {
                this.overlayView.setVisibility(View.GONE);
                return;
            }
        }
        if (shouldBindBleService()) {
            return;
        }
        if (isNfcEnabled()) {
            this.overlayView.setVisibility(View.GONE);
            // Foreground dispatch is enabled only when the core is ready and the NFC permission is
            // granted; onPause disables it again.
            if (ReaderCore.getInstance().isReady() && PermissionHelper.isGranted(getApplicationContext(), "android.permission.NFC")) {
                NfcUtils.enableNfcForeground(this, this.nfcAdapter);
            }
        } else {
            showNfcPrompt(true);
        }
    }

    /**
     * bringToFront puts the result above the card and hint views. An animatable icon, such as an
     * animated vector, is started so it plays at once.
     */
    public final void showResult(Drawable drawable, String text) {
        this.resultLabel.setText(text);
        this.resultIcon.setImageDrawable(drawable);
        if (this.resultIcon.getDrawable() instanceof Animatable) {
            ((Animatable) this.resultIcon.getDrawable()).start();
        }
        this.resultContainer.setVisibility(View.VISIBLE);
        this.resultContainer.bringToFront();
    }

    /**
     * nfcDisabled selects the icon and texts for the adapter-off case. The icon's resource id is
     * also stored as the view tag, so the shown icon can be read back.
     */
    public final void showNfcPrompt(boolean nfcDisabled) {
        this.overlayView.setVisibility(View.VISIBLE);
        ImageView imageView = findViewById(R.id.icon);
        TextView titleView = findViewById(R.id.title);
        TextView messageView = findViewById(R.id.message);
        if (nfcDisabled) {
            imageView.setImageResource(DrawableResources.nfcDisabledIcon);
            imageView.setTag(DrawableResources.nfcDisabledIcon);
            titleView.setText(ReaderCore.getInstance().getLocalizedString(this, strings, TextIds.nfcOffTitle));
            messageView.setText(ReaderCore.getInstance().getLocalizedString(this, strings, TextIds.nfcOffMessage));
            this.actionButton.setText(ReaderCore.getInstance().getLocalizedString(this, strings, TextIds.nfcOffAction));
        } else {
            imageView.setImageResource(DrawableResources.nfcPromptIcon);
            imageView.setTag(DrawableResources.nfcPromptIcon);
            titleView.setText(ReaderCore.getInstance().getLocalizedString(this, strings, TextIds.nfcOnTitle));
            messageView.setText(ReaderCore.getInstance().getLocalizedString(this, strings, TextIds.nfcOnMessage));
            this.actionButton.setText(ReaderCore.getInstance().getLocalizedString(this, strings, TextIds.nfcOnAction));
        }
        this.actionButton.findViewById(R.id.action_button).setOnClickListener(view -> openNfcSettings(view));
        // This replaces the skip listener set in onCreate. Unlike that one, it also clears
        // resultCallback after finishing with status 3.
        this.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReaderCore.getInstance().logger.debug("Clicked on skip button");
                RfidActivity.this.needStopPolling = true;
                RfidActivity.this.disconnectBleDevice();
                ReaderCore.getInstance().finishWithStatus(RfidActivity.this, 3, null);
                RfidActivity.this.resultCallback = null;
            }
        });
    }

    /**
     * This returns 0 until the view has been laid out. startAnimations reads sizes from runnables
     * posted to the views.
     */
    public final float getRfidImageHeight() {
        return this.rfidImage.getHeight();
    }

    public final float getRfidImageWidth() {
        return this.rfidImage.getWidth();
    }

    public final float measureRfidImageHeight() {
        return this.rfidImage.getHeight();
    }

    public final float measureRfidImageWidth() {
        return this.rfidImage.getWidth();
    }

    /**
     * Fades the card in, moves it right to a fifth of the RFID image width and slides it up from
     * five times the offset to 0. For example, width 400 and offset 50 give X from 0 to 80 and Y
     * from 250 to 0.
     */
    public final ObjectAnimator createCardEnterAnimator(float offset) {
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);
        float rfidImageWidth = getRfidImageWidth() / 5.0f;
        return ObjectAnimator.ofPropertyValuesHolder(this.cardImage, alphaHolder, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0.0f, rfidImageWidth), PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, offset * 5.0f, 0.0f));
    }

    /**
     * The single-value X holder animates from the current translation to -offsetX. Y goes from
     * three times offsetY down to offsetY; an offsetY of 0 keeps Y at 0.
     */
    public final ObjectAnimator createRfidEnterAnimator(float offsetY, float offsetX) {
        return ObjectAnimator.ofPropertyValuesHolder(this.rfidImage, PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f), PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -offsetX), PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, offsetY * 3.0f, offsetY));
    }

    /**
     * Returns the text value with field id 1 from the current document results, or null when there
     * are no results yet.
     */
    public final String getCountryCode() {
        if (ReaderCore.getInstance().documentResults != null) {
            return ReaderCore.getInstance().documentResults.getTextValue(1);
        }
        return null;
    }

    /**
     * With isTechDiscovered true, the tag comes from the NFC intent. It returns silently when the
     * action does not match, when there is no tag, or when the tag has no IsoDep technology.
     * Otherwise, on the BLE path, it reuses the tag stored by onReceivedATRResponse. In both
     * cases, the read starts in the view model with the transceiver's certificate source.
     */
    public final void handleNfcIntent(Intent intent, boolean isTechDiscovered) {
        IUniversalNfcTag universalTag;
        ReaderCore.getInstance().logger.debug("Intent received");
        RfidCallback rfidCallback = this.resultCallback;
        if (rfidCallback != null) {
            // The callback hears about every intent, including ones that end up being ignored
            // below.
            rfidCallback.onIntentReceived();
        }
        if (isTechDiscovered) {
            String action = intent.getAction();
            ReaderCore.getInstance().logger.debug("NfcAdapter.ACTION: " + action);
            if (action == null || !action.equals("android.nfc.action.TECH_DISCOVERED")) {
                return;
            }
            ReaderCore.getInstance().logger.debug("Chip reading started!");
            Tag tag = intent.getParcelableExtra("android.nfc.extra.TAG");
            ReaderCore.getInstance().logger.debug("nfcTag extracted from NfcAdapter.EXTRA_TAG");
            if (tag == null) {
                return;
            }
            IsoDep isoDep = IsoDep.get(tag);
            ReaderCore.getInstance().logger.debug("IsoDep.get(nfcTag) successful");
            if (isoDep == null) {
                return;
            }
            ReaderCore.getInstance().logger.debug("Passing to fragment");
            universalTag = new IsoDepTag(isoDep);
        } else {
            universalTag = this.viewModel.getTag();
        }
        this.viewModel.startReading(universalTag, ReaderCore.getInstance().mTransceiver.certificateSource);
    }

    /**
     * Picks the card picture by document type and country. Type 2 with country USA gets the USA
     * image, any other type 2 gets the two-sided image, and every other type gets the default
     * image. It then resets the UI, which starts the idle animations.
     */
    public final void updateCountryImage() {
        int visibility;
        boolean torchEnabled = ScanConfigUtils.isCameraSwitchRequired();
        if (torchEnabled) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.INVISIBLE;
        }
        this.torchPanel.setVisibility(visibility);
        // The BLE icon is hidden first, and updateBleIcon shows it again only when it applies.
        this.bleStatusIcon.setVisibility(View.INVISIBLE);
        int documentType = RegionUtils.getDocumentType(ReaderCore.getInstance().documentResults);
        String countryCode = getCountryCode();
        if (countryCode != null && documentType == 2 && countryCode.equals("USA")) {
            this.cardImage.setImageResource(DrawableResources.usaCountryIcon);
            this.cardImage.setTag(DrawableResources.usaCountryIcon);
        } else if (documentType == 2) {
            this.cardImage.setImageResource(DrawableResources.twoSidedCountryIcon);
            this.cardImage.setTag(DrawableResources.twoSidedCountryIcon);
        } else {
            this.cardImage.setImageResource(DrawableResources.defaultCountryIcon);
            this.cardImage.setTag(DrawableResources.defaultCountryIcon);
        }
        updateBleIcon();
        resetUi();
    }

    /**
     * Shows the BLE icon only in secondary-camera mode, when the reader is not connected or the
     * hardware revision is supported. It never hides the icon.
     */
    public final void updateBleIcon() {
        BLEWrapper wrapper = this.bleWrapper;
        if ((wrapper != null && wrapper.isConnected() && !ScanConfigUtils.isHardwareRevisionSupported(this.bleWrapper)) || !ScanConfigUtils.isSecondaryCameraRequired()) {
            return;
        }
        this.bleStatusIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false on a device with no NFC adapter.
     */
    public final boolean isNfcEnabled() {
        NfcAdapter nfcAdapter = this.nfcAdapter;
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    @Override
    public boolean checkLaunchConditions() {
        if (!super.checkLaunchConditions()) {
            return false;
        }
        boolean hasError;
        String message;
        // When a camera switch is required, the adapter is not checked, so a device without NFC
        // can still pass.
        if (this.nfcAdapter != null || ScanConfigUtils.isCameraSwitchRequired()) {
            if (ScanConfigUtils.isCameraSwitchRequired()) {
                if (!ScanConfigUtils.isExposureLocked()) {
                    message = "BTDevice API is absent. You should include BTDevice API to your project for working with external Rfid device.";
                    hasError = true;
                } else {
                    hasError = false;
                    message = null;
                }
            } else if (!PermissionHelper.isGranted(getApplicationContext(), "android.permission.NFC")) {
                message = "android.permission.NFC permission is missing in the AndroidManifest.xml";
                hasError = true;
            } else {
                hasError = false;
                message = null;
            }
        } else {
            message = "Please, turn on parameter uvTorchEnable from functionality to read RFID with torch";
            hasError = true;
        }
        if (!hasError) {
            return true;
        }
        this.needStopPolling = true;
        ReaderCore.getInstance().logger.debug(message);
        ReaderCore.getInstance().finishWithStatus(this, 4, new ReaderError(600, message));
        this.resultCallback = null;
        return false;
    }

    public final void openNfcSettings(View view) {
        startActivity(new Intent("android.settings.NFC_SETTINGS"));
    }

    @Override
    public void applyCustomization() {
        LayerDrawable layerDrawable = (LayerDrawable) this.progressBar.getProgressDrawable();
        layerDrawable.getDrawable(2).setColorFilter(getResources().getColor(R.color.titleText), PorterDuff.Mode.SRC);
        applyThemeColors();
    }

    /**
     * Null and unchanged values are ignored. onCreate has already copied the current value into
     * isProcessing, so the first delivery after observe does not restart the animations.
     */
    public final void onProcessingChanged(Boolean processing) {
        if (processing == null || processing == this.isProcessing) {
            return;
        }
        setProcessing(processing);
    }

    @Override
    public void onRequestResponse(RequestResponseData requestResponseData, boolean isSuccess, String message) {
    }

    /**
     * A null text leaves the label as it is; onProcessingFinished and resetUi are the places that
     * clear it.
     */
    public final void setProgressText(String text) {
        if (text == null) {
            return;
        }
        this.progressLabel.setText(text);
    }

    @Override
    public void disconnectBleDevice() {
        ReaderCore.getInstance().logger.debug("completeUsingBleDevice: isNeedToStopPolling=" + this.needStopPolling);
        if (this.bleWrapper != null && this.needStopPolling) {
            ReaderCore.getInstance().logger.debug("Stop polling");
            this.bleWrapper.stopPolling();
        }
        super.disconnectBleDevice();
    }

    /**
     * Runs on progressExecutor's thread. It does nothing once resultCallback has been cleared by a
     * finish path.
     */
    public final void notifyCallback(ProcessingProgress processingProgress) {
        RfidProgressListener rfidCallback = this.resultCallback;
        if (rfidCallback == null) {
            return;
        }
        rfidCallback.onProgress(processingProgress);
    }

    @Override
    public BleCallback createBleCallback() {
        return this.bleCallback;
    }

    /**
     * Percent outside 0..100 leaves the bar untouched but still reaches the callback. The callback
     * runs on the screen's single-thread executor, in order and off the main thread.
     */
    public final void updateProgress(ProcessingProgress processingProgress) {
        if (processingProgress == null) {
            return;
        }
        int percent = processingProgress.getPercent();
        if (percent >= 0 && percent <= 100) {
            // The bar is made visible by the first valid percent; onProcessingFinished hides it
            // again.
            this.progressBar.setVisibility(View.VISIBLE);
            this.progressBar.setProgress(percent);
        }
        this.progressExecutor.execute(() -> notifyCallback(processingProgress));
    }

    /**
     * A timeout finishes with status 6 and still hands over the document results gathered so far.
     */
    public final void onTimeout(Void ignored) {
        ReaderCore.getInstance().finishWithActivity(this, 6, ReaderCore.getInstance().documentResults, new ReaderError("Rfid reader timeout"));
        this.resultCallback = null;
    }

    @Override
    public void notifyIfConnected() {
        updateBleIcon();
        updateNfcUi();
        if (this.viewModel.getTag() instanceof BleRfidTag) {
            super.notifyIfConnected();
            return;
        }
        BLEWrapper wrapper = this.bleWrapper;
        if (wrapper == null || !wrapper.isConnected()) {
            return;
        }
        this.bleStatusIcon.setImageResource(DrawableResources.bleConnectedIcon);
        if (this.batteryValueRequested) {
            this.bleCallback.onDeviceConnected(null);
            return;
        }
        if (!ScanConfigUtils.isLegacyReader(this.bleWrapper)) {
            ReaderCore.getInstance().logger.debug("Request new mtu");
            requestMtuIfNeeded();
            return;
        }
        ReaderCore.getInstance().logger.debug("Read battery level");
        this.bleWrapper.readBatteryLevel();
    }

    /**
     * The result is launched when the observed value is false or null; a true value is ignored.
     */
    public final void onFlagChanged(final Boolean finished) {
        if (finished != null && finished) {
            return;
        }
        launchResult(this.viewModel.getResult());
    }

    @Override
    public boolean shouldBindBleService() {
        return ScanConfigUtils.isSecondaryCameraRequired();
    }

    /**
     * This controls loadingBar, the indeterminate bar, not the percentage progressBar.
     */
    public final void setProgressBarVisible(Boolean visible) {
        int visibility = View.VISIBLE;
        if (!visible) {
            visibility = View.GONE;
        }
        this.loadingBar.setVisibility(visibility);
    }

    @Override
    public void onBackPressed() {
        this.needStopPolling = true;
        ReaderCore.getInstance().mTransceiver.eventListener = null;
        PendingRequests.getInstance().clear();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The adapter is assigned before super.onCreate runs, because checkLaunchConditions and
        // isNfcEnabled read it.
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        super.onCreate(bundle);
        // When the base class sets creationFailed, no layout or observers are set up.
        if (this.creationFailed) {
            return;
        }
        ProcessCallback resultCallback = ReaderCore.getInstance().resultCallback;
        // Only an RfidCallback is kept. With any other callback type, progress and error
        // notifications have nowhere to go.
        if (resultCallback instanceof RfidCallback) {
            this.resultCallback = (RfidCallback) resultCallback;
        }
        setContentView(R.layout.rfid_screen);
        // Clamped modes 2, 3 and 4 force sensor landscape and mode 1 forces portrait. Any other
        // value leaves the orientation as the manifest sets it.
        if (ScanConfigUtils.getClampedMode() == 2 || ScanConfigUtils.getClampedMode() == 3 || ScanConfigUtils.getClampedMode() == 4) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (ScanConfigUtils.getClampedMode() == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.overlayView = findViewById(R.id.overlay_view);
        this.skipButton = findViewById(R.id.skip_button);
        this.actionButton = findViewById(R.id.action_button);
        this.progressBar = findViewById(R.id.progress_bar);
        this.loadingBar = findViewById(R.id.loading_bar);
        this.bleStatusIcon = findViewById(R.id.ble_status_icon);
        if (!ScanConfigUtils.isAutoFrameEnabled()) {
            this.skipButton.setVisibility(View.INVISIBLE);
        }
        this.resultContainer = findViewById(R.id.result_container);
        this.resultLabel = findViewById(R.id.result_label);
        this.progressLabel = findViewById(R.id.progress_label);
        this.hintLabel = findViewById(R.id.hint_label);
        this.hintLabel.setText(ReaderCore.getInstance().getLocalizedString(this, strings, TextIds.hintText));
        this.cardImage = findViewById(R.id.card_image);
        this.rfidImage = findViewById(R.id.rfid_image);
        this.resultIcon = findViewById(R.id.result_icon);
        this.torchPanel = findViewById(R.id.torch_panel);
        // ViewModelProvider keeps the same view model across configuration changes, so a recreated
        // screen resumes an ongoing read.
        this.viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(RfidViewModel.class);
        this.isProcessing = Boolean.TRUE.equals(this.viewModel.getProcessingState().getValue());
        // updateCountryImage ends in resetUi, which starts the idle animation. If a read is
        // already running, setProcessing(true) then cancels that animation and shows the
        // processing state.
        updateCountryImage();
        if (this.isProcessing) {
            setProcessing(true);
        }
        this.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReaderCore.getInstance().logger.debug("Clicked on skip button");
                RfidActivity.this.needStopPolling = true;
                RfidActivity.this.disconnectBleDevice();
                ReaderCore.getInstance().finishWithStatus(RfidActivity.this, 3, null);
            }
        });
        // Observers are bound to this activity's lifecycle, so they receive values only while it
        // is started and are removed on destroy.
        this.viewModel.getProcessingState().observe(this, obj -> onProcessingChanged(obj));
        this.viewModel.getStatusText().observe(this, obj -> setProgressText(obj));
        this.viewModel.getProgressLive().observe(this, obj -> updateProgress(obj));
        this.viewModel.getNfcResult().observe(this, obj -> onProcessingFinished(obj));
        this.viewModel.getIgnoredResults().observe(this, obj -> ignoreResult(obj));
        this.viewModel.getTimeoutEvent().observe(this, obj -> onTimeout(obj));
        this.viewModel.getFinishedFlag().observe(this, obj -> onFlagChanged(obj));
        this.viewModel.getProgressBarVisible().observe(this, obj -> setProgressBarVisible(obj));
        this.viewModel.getErrorLive().observe(this, obj -> showError(obj));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacksAndMessages(null);
        this.progressExecutor.shutdown();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ReaderCore.getInstance().logger.debug("onNewIntent");
        String action = intent.getAction();
        handleNfcIntent(intent, action != null && action.equals("android.nfc.action.TECH_DISCOVERED"));
        this.needStopPolling = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        ReaderCore.getInstance().logger.debug("onPause");
        if (isNfcEnabled() && PermissionHelper.isGranted(getApplicationContext(), "android.permission.NFC")) {
            NfcUtils.disableNfcForeground(this, this.nfcAdapter);
        }
        try {
            unregisterReceiver(this.nfcStateReceiver);
        } catch (Exception e) {
            ReaderCore.getInstance().logger.error(e);
        }
        BLEWrapper wrapper = this.bleWrapper;
        if (wrapper != null) {
            wrapper.removeCallback(this.bleCallback);
        }
        this.hintAnimations.removeAllListeners();
        this.hintAnimations.cancel();
        ReaderCore.getInstance().logger.debug("OnPause: all reg_done");
    }

    @Override
    public void onResume() {
        super.onResume();
        ReaderCore.getInstance().logger.debug("onResume");
        applyCustomization();
        try {
            IntentFilter intentFilter = new IntentFilter("android.nfc.action.ADAPTER_STATE_CHANGED");
            registerReceiver(this.nfcStateReceiver, intentFilter);
        } catch (Exception e) {
            ReaderCore.getInstance().logger.error(e);
        }
        updateNfcUi();
    }

    /**
     * A null error is ignored; any other error finishes the screen with status 4.
     */
    public final void showError(final ReaderError processingError) {
        if (processingError == null) {
            return;
        }
        ReaderCore.getInstance().finishWithStatus(this, 4, processingError);
    }

    /**
     * Runs from the handler after retry_delay. It returns the screen to idle and restarts the idle
     * animation before asking the view model to read again.
     */
    public final void retryReading() {
        this.isProcessing = false;
        resetUi();
        this.viewModel.retry();
    }

    public final void finishWithResult(int action, ReaderError processingError) {
        ReaderCore.getInstance().logger.debug("Processing finished: finished with " + action + " action, exception: " + processingError);
        ReaderCore.getInstance().finishWithStatus(this, action, processingError);
        this.resultCallback = null;
    }

    /**
     * The offset is a tenth of the RFID image height. For example, height 600 gives offset 60, so
     * the card slides from Y 300 to 0. When idle, it then settles to 15 after a 700 ms delay over
     * 800 ms. While processing, only the entry runs.
     */
    public final void startCardAnimation(int duration) {
        float rfidImageHeight = getRfidImageHeight() / 10.0f;
        ObjectAnimator enterAnimator = createCardEnterAnimator(rfidImageHeight);
        enterAnimator.setDuration(duration);
        if (this.isProcessing) {
            enterAnimator.start();
            return;
        }
        ObjectAnimator settleAnimator = ObjectAnimator.ofFloat(this.cardImage, View.TRANSLATION_Y, rfidImageHeight / 4.0f);
        settleAnimator.setStartDelay(700L);
        settleAnimator.setDuration(800L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(enterAnimator, settleAnimator);
        animatorSet.start();
    }

    /**
     * While processing, the RFID image only fades in and moves left by a quarter of its width, and
     * the end action is not attached. When idle, the Y offset is a sixth of the height, doubled
     * for type 2 with USA and scaled by 0.7 for non-type-2 documents.
     */
    public final void startRfidAnimation(int duration, Runnable runnable) {
        float rfidImageWidth = measureRfidImageWidth() / 4.0f;
        if (this.isProcessing) {
            ObjectAnimator enterAnimator = createRfidEnterAnimator(0.0f, rfidImageWidth);
            enterAnimator.setDuration(duration);
            enterAnimator.start();
            return;
        }
        int documentType = RegionUtils.getDocumentType(ReaderCore.getInstance().documentResults);
        float rfidImageHeight = measureRfidImageHeight() / 6.0f;
        String countryCode = getCountryCode();
        if (countryCode != null && documentType == 2 && countryCode.equals("USA")) {
            // For example, height 600 gives 100. USA type 2 makes it 200, so Y runs 600 to 200 and
            // then settles to 0. A type 1 document makes it 70, so Y runs 210 to 70 and then to 0.
            rfidImageHeight *= 2.0f;
        } else if (documentType != 2) {
            rfidImageHeight *= 0.7f;
        }
        ObjectAnimator enterAnimator = createRfidEnterAnimator(rfidImageHeight, rfidImageWidth);
        enterAnimator.setDuration(duration);
        ObjectAnimator settleAnimator = ObjectAnimator.ofFloat(this.rfidImage, View.TRANSLATION_Y, rfidImageHeight, 0.0f);
        settleAnimator.setStartDelay(700L);
        settleAnimator.setDuration(800L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(enterAnimator, settleAnimator);
        // The end action, which starts the idle loop, runs only if the screen is not processing
        // when the whole sequence ends.
        animatorSet.addListener(new AnimationEndRunner(this, runnable));
        animatorSet.start();
    }

    /**
     * A non-retryable code with no active session closes the screen: code 1 completes at once with
     * action 0, and any other code shows the failure and completes with action 4 after 2000 ms. A
     * retryable code, or an active session, shows the failure and schedules retryReading() after
     * retry_delay without finishing.
     */
    public void onProcessingFinished(ProcessingResult processingResult) {
        if (processingResult == null) {
            return;
        }
        // Progress text and bar are cleared first, whichever branch follows.
        this.progressLabel.setText(null);
        this.progressBar.setVisibility(View.INVISIBLE);
        int code = processingResult.code;
        boolean retryable = NfcUtils.isRetryableCode(code);
        int action = 0;
        boolean finish;
        // chipLost sends a non-retryable code down the retry branch as well.
        if (!retryable && !SessionState.chipLost) {
            ReaderCore.getInstance().logger.debug("Processing finished: closing RFIDActivity, code: " + code);
            finish = true;
            if (code != 1) {
                action = 4;
            }
            this.needStopPolling = true;
        } else {
            ReaderCore.getInstance().logger.debug("Processing finished: failed with retry attempt");
            RfidCallback rfidCallback = this.resultCallback;
            if (rfidCallback != null) {
                rfidCallback.onError(new ReaderError(code));
            }
            // Reset the screen after a delay so the chip can be read again
            this.handler.postDelayed(this.retryRunnable, getResources().getInteger(R.integer.retry_delay));
            finish = false;
            action = 4;
        }
        if (action == 4) {
            // The message is the localized failure prefix, a newline, and the field name for the
            // code. The same text is shown on screen and used as the error passed on.
            String message = ReaderCore.getInstance().getLocalizedString(this, strings, TextIds.failurePrefix) + "\n" + FieldLabels.getFieldName(this, code);
            ReaderError processingError = new ReaderError(message);
            showResult(ViewStyleUtils.getCustomDrawable(RfidProcessingScreenImage.RFID_PROCESSING_SCREEN_FAILURE_IMAGE, getDrawable(DrawableResources.failureIcon)), message);
            if (finish) {
                final int finishAction = action;
                // The finish is delayed 2000 ms so the failure message stays visible. The retry
                // branch reaches this block too but does not finish.
                this.handler.postDelayed(() -> finishWithResult(finishAction, processingError), 2000L);
            }
            return;
        }
        ReaderCore.getInstance().logger.debug("Processing finished: finished with " + action);
        // Only reached for code 1 on the closing branch, which finishes at once with action 0.
        ReaderCore.getInstance().finishWithStatus(this, action, null);
    }

    /**
     * Does nothing while phone NFC is on. If the MTU is already at its maximum, onMtuChanged is
     * called directly with 512, which starts polling. Otherwise, the wrapper is asked for the
     * maximum MTU. bleWrapper must be non-null here.
     */
    public final void requestMtuIfNeeded() {
        if (isNfcEnabled()) {
            return;
        }
        if (this.bleWrapper.isMtuValueMax()) {
            this.bleCallback.onMtuChanged(512);
        } else {
            this.bleWrapper.requestMaxMtu();
        }
    }

    /**
     * Restores the idle screen: the hint text, the placeholder RFID image, the hidden result and
     * no progress text. It then restarts the intro and loop animations.
     */
    public void resetUi() {
        String hintText = ReaderCore.getInstance().getLocalizedString(this, strings, TextIds.hintText);
        if (ScanConfigUtils.isAutoFrameEnabled()) {
            this.skipButton.setVisibility(View.VISIBLE);
        }
        this.progressLabel.setText(null);
        this.hintLabel.setText(hintText);
        this.resultContainer.setVisibility(View.GONE);
        this.rfidImage.setImageResource(DrawableResources.cardPlaceholderIcon);
        this.rfidImage.setTag(DrawableResources.cardPlaceholderIcon);
        startLoopAnimation();
    }

    public final void startAnimations(Runnable runnable) {
        // Animations are 250 ms while processing and 500 ms when idle. Both starts are posted to
        // their views so they read measured sizes.
        final int duration = this.isProcessing ? 250 : 500;
        this.cardImage.post(() -> startCardAnimation(duration));
        this.rfidImage.post(() -> startRfidAnimation(duration, runnable));
    }

    /**
     * The runnable runs when the intro sequence ends and the screen is not processing. It starts
     * the card and hint loops, and adds a listener that restarts both sets each time the hint set
     * ends.
     */
    public final void startLoopAnimation() {
        startAnimations(new Runnable() {
            @Override
            public void run() {
                RfidActivity.this.cardImage.post(() -> animateCard());
                RfidActivity.this.rfidImage.post(() -> animateHint());
                RfidActivity.this.hintAnimations.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // This also fires when the set is cancelled, which is why setProcessing
                        // and onPause remove listeners before cancelling.
                        RfidActivity.this.hintAnimations.start();
                        RfidActivity.this.cardAnimations.start();
                    }
                });
            }

            // h is a tenth of the RFID image height. The card moves h/4 to h/8 after 1000 ms, to 0
            // after 2500 ms, and back to h/4 after 300 ms, each move over 800 ms. For example,
            // height 800 gives moves of 20 to 10, 10 to 0 and 0 to 20, with a full cycle of 6200
            // ms.
            public final void animateCard() {
                float rfidHeight = RfidActivity.this.getRfidImageHeight() / 10.0f;
                ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(RfidActivity.this.cardImage, View.TRANSLATION_Y, rfidHeight / 4.0f, rfidHeight / 8.0f);
                firstAnimator.setStartDelay(1000L);
                firstAnimator.setDuration(800L);
                ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(RfidActivity.this.cardImage, View.TRANSLATION_Y, rfidHeight / 8.0f, 0.0f);
                secondAnimator.setStartDelay(2500L);
                secondAnimator.setDuration(800L);
                ObjectAnimator thirdAnimator = ObjectAnimator.ofFloat(RfidActivity.this.cardImage, View.TRANSLATION_Y, 0.0f, rfidHeight / 4.0f);
                thirdAnimator.setStartDelay(300L);
                thirdAnimator.setDuration(800L);
                RfidActivity.this.cardAnimations.playSequentially(firstAnimator, secondAnimator, thirdAnimator);
                RfidActivity.this.cardAnimations.start();
            }

            // m is a fifth of the height, scaled as in startRfidAnimation, with scale 1.2 for USA
            // type 2. Height 600 on a type 1 document gives m 84, so Y goes 0 to 14, then 42, then
            // 0. The cycle is 6400 ms, longer than the card's 6200 ms, so this set's end restarts
            // both.
            public final void animateHint() {
                int documentType = RegionUtils.getDocumentType(ReaderCore.getInstance().documentResults);
                float measuredRfidHeight = RfidActivity.this.measureRfidImageHeight() / 5.0f;
                String country = RfidActivity.this.getCountryCode();
                float scale = 1.0f;
                if (country != null && documentType == 2 && country.equals("USA")) {
                    measuredRfidHeight *= 2.0f;
                    scale = 1.2f;
                } else if (documentType != 2) {
                    measuredRfidHeight *= 0.7f;
                }
                ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(RfidActivity.this.rfidImage, View.TRANSLATION_Y, 0.0f, measuredRfidHeight / (6.0f * scale));
                firstAnimator.setStartDelay(1000L);
                firstAnimator.setDuration(800L);
                ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(RfidActivity.this.rfidImage, View.TRANSLATION_Y, scale * measuredRfidHeight / 2.0f);
                secondAnimator.setStartDelay(2500L);
                secondAnimator.setDuration(800L);
                ObjectAnimator thirdAnimator = ObjectAnimator.ofFloat(RfidActivity.this.rfidImage, View.TRANSLATION_Y, 0.0f);
                thirdAnimator.setStartDelay(500L);
                thirdAnimator.setDuration(800L);
                RfidActivity.this.hintAnimations.playSequentially(firstAnimator, secondAnimator, thirdAnimator);
                RfidActivity.this.hintAnimations.start();
            }
        });
    }

    /**
     * The result is delivered and the session finished only when a recognition result listener
     * exists and no callback is set; otherwise nothing happens.
     */
    public final void launchResult(DocumentResults documentResult) {
        if (ReaderCore.getInstance().getRecognitionState().resultListener != null && !ScanConfigUtils.isCallbackSet()) {
            ReaderCore.getInstance().deliverResult(documentResult);
            this.viewModel.finishSession();
        }
    }
}
