/*
 * Drives the SDK with a BLE reader from initialisation to use. Setup connects the reader,
 * initialises DocumentReaderApi with its wrapper, waits for the licence refusal and then marks the
 * licence valid so the screens open. The RFID tests open RfidActivity with a chip reader selected
 * and watch the battery icon, MTU, disconnect dialog and chip result. The torch test runs a
 * FullAuth camera scan on CaptureActivity3 and feeds frames by hand. It then checks the lights the
 * reader was asked for and the frames' light values. Every completion is appended to reports.
 */
package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;

import ble.BleReader;

import camera.CameraPreviewFragment;

import chip.ChipTag;

import com.ralnevio.common.CameraPermissionsActivity;
import com.ralnevio.core.NativeWrapper;
import com.ralnevio.documentreader.api.ble.BLEWrapper;

import docreader.model.BleReaderResult;

import errors.ReaderError;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import params.CameraRecognizeParams;

import results.DocumentResults;

import rfid.RfidCallback;

/**
 * The app's BLE reader (the stand-in stubs/ble BleReader) handed in at initialisation: the RFID
 * screen reads the chip on it and the capture screen runs its lights.
 */
@RunWith(RobolectricTestRunner.class)
public class BleReaderTest {
    /**
     * Read back from the chip: field 51 must equal the whole string and field 1 the letters "UTO".
     */
    private static final String MRZ = "I<UTOD231458907<<<<<<<<<<<<<<<";

    private final Application context = RuntimeEnvironment.getApplication();
    /** Every completion report, in order: action, results, error. */
    private final List<Object[]> reports = new ArrayList<>();
    /**
     * Its last argument comes back as the battery icon's drawable level in the RFID test.
     */
    private final BleReader reader = new BleReader(0x5EED, "Reader 1000", "12", 80);
    private DocumentReaderApi api;

    /**
     * The app initialises with its connected reader; the stand-in core refuses the licence and the
     * licensed state is set after the refusal.
     */
    @Before
    public void initialisedWithTheReader() {
        // Connected before initialisation, whose licence check uses the id the device reports.
        reader.connect();
        api = CoreTestSupport.initialised(context);
        // Holds the error from the completion, which the test polls until it is set.
        AtomicReference<ReaderError> error = new AtomicReference<>();
        api.initRecognizer(context, new BleReaderResult(reader.wrapper), (success, e) -> error.set(e));
        CoreTestSupport.await(() -> error.get() != null);
        // The licence check got the id that the device reported, past the hardware id check.
        assertEquals(NativeWrapper.LICENCE_REFUSED, error.get().getMessage());
        // Set by hand after the refusal so the screens below treat the SDK as licensed.
        api.mLicenseInfo.licenseValid = true;
    }

    private ActivityController<RfidActivity> openRfidScreen() {
        // A chip reader in place of the phone's NFC
        api.getRecognitionState().cameraSwitch = true;
        api.getRecognitionState().exposureLocked = true;
        // Paused so frame callbacks wait until the test lets frames run.
        ShadowChoreographer.setPaused(true);
        // The cast selects the RfidCallback form of the lambda; every completion it gets is
        // appended to reports.
        api.startRfid(context, (RfidCallback) (action, results, error) -> reports.add(new Object[]{action, results, error}), null);
        // startRfid starts the screen through an intent, which is taken from the application's
        // queue to build it.
        return Robolectric.buildActivity(RfidActivity.class, shadowOf(context).getNextStartedActivity()).setup();
    }

    @Test
    public void initialisationKeepsTheReaderWhoseIdTheDeviceReports() {
        assertSame(reader.wrapper, api.bleWrapper);
    }

    @Test
    public void theRfidScreenReadsTheChipOnTheReader() {
        reader.card = ChipTag.withMrz(MRZ);
        ActivityController<RfidActivity> controller = openRfidScreen();
        RfidActivity activity = controller.get();
        assertSame(reader.wrapper, activity.bleWrapper);

        // Battery, MTU and polling: the card's answer to reset relaunches the screen to read it
        AtomicReference<Intent> relaunch = new AtomicReference<>();
        // getNextStartedActivity removes the intent from the queue, so updateAndGet keeps the
        // first one found instead of overwriting it with null on later polls.
        CoreTestSupport.awaitFrames(() -> relaunch.updateAndGet(i -> i != null ? i : shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(80, activity.bleStatusIcon.getDrawable().getLevel());
        assertTrue(reader.wrapper.isMtuValueMax());
        // Delivering the relaunch intent to the same activity starts the chip reading.
        controller.newIntent(relaunch.get());
        CoreTestSupport.awaitFrames(() -> !reports.isEmpty());

        // One completion: action 0, no error, and results whose RFID result code is 1.
        assertEquals(0, reports.get(0)[0]);
        assertNull(reports.get(0)[2]);
        DocumentResults results = (DocumentResults) reports.get(0)[1];
        assertEquals(1, results.rfidResultCode);
        assertEquals("UTO", results.getTextValue(1));
        assertEquals(MRZ, results.getTextValue(51));
        // The screen finishes itself after reporting.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDisconnectedReaderShowsTheUnavailableDialogUntilItConnects() {
        RfidActivity activity = openRfidScreen().get();
        // Dropped after the screen opens, so the screen must notice the loss while it runs.
        reader.disconnect();
        CoreTestSupport.awaitFrames(() -> ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.camera_ble_unavailable), shadowOf(dialog).getMessage().toString());
        reader.connect();
        // Reconnecting dismisses the dialog without ending the screen.
        CoreTestSupport.awaitFrames(() -> !dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTorchScanAsksTheReaderForItsUvFlashAndTurnsTheLightsOffAtTheEnd() {
        // Back camera with orientation 0; the CAMERA permission is granted so the permission
        // screen goes straight on to capture.
        CoreTestSupport.backCamera(context, 0);
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        api.getRecognitionState().cameraSwitch = true;
        // The core lists FullAuth as a scenario that takes frames under the UV torch.
        api.getResultsState().setScenario("FullAuth");
        api.recognizeCamera(context, new CameraRecognizeParams(), (action, results, error) -> reports.add(new Object[]{action, results, error}));
        // Only created: with the permission already granted, creating it starts the capture screen
        // whose intent is taken next.
        Robolectric.buildActivity(CameraPermissionsActivity.class, shadowOf(context).getNextStartedActivity()).create();
        ActivityController<CaptureActivity3> screen = Robolectric.buildActivity(CaptureActivity3.class, shadowOf(context).getNextStartedActivity()).setup();
        CaptureActivity3 activity = screen.get();
        // Runs posted main-thread work before the screen's BLE wrapper is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(reader.wrapper, activity.bleWrapper);
        CoreTestSupport.startPreview(activity);
        // A flash asked for before any frame has nothing to go with: it is refused, and the
        // capture's flash below still reaches the reader.
        assertFalse(activity.startFlashing());

        CameraPreviewFragment camera = (CameraPreviewFragment) activity.camera;
        int width = camera.getVideoWidth();
        int height = camera.getVideoHeight();
        // The rectangle covers the middle half of each side, for example (160,120) to (480,360) on
        // a 640×480 preview.
        byte[] frame = CoreTestSupport.frame(camera, new Rect(width / 4, height / 4, width * 3 / 4, height * 3 / 4));
        // The first three frames after the camera opens are skipped; the capture button asks for
        // a white and UV capture, whose first frame starts the flash. Then one frame a flash step:
        // under the UV light, before it ends and in white light after it.
        for (int i = 0; i < 3; i++) {
            // These are the three frames the screen skips.
            shadowOf(camera.cameraCopy).invokePreviewCallback(frame);
        }
        activity.overlayFragment.getView().findViewById(ViewIds.help).performClick();
        for (int i = 0; i < 4; i++) {
            shadowOf(camera.cameraCopy).invokePreviewCallback(frame);
            // Each frame is followed by one flash step of main-looper time, so the reader's timed
            // light changes run between frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BleReader.FLASH_STEP_MS));
        }
        // During the capture the reader was asked for the UV light only.
        assertEquals(List.of(BLEWrapper.LIGHT_UV), reader.lights);
        // Both UV frames carry the same light value, and the white frame after the flash a
        // different one.
        assertEquals(128, activity.frameState.firstUvFrame.getInfo().light);
        assertEquals(128, activity.frameState.secondUvFrame.getInfo().light);
        assertEquals(6, activity.frameState.secondWhiteFrame.getInfo().light);
        // The four frames of the flash go to the core together, which finds the document
        CoreTestSupport.await(() -> !reports.isEmpty());
        assertEquals(0, reports.get(0)[0]);
        assertTrue(activity.isFinishing());

        // Destroying the screen adds a request for the lights to go off.
        screen.pause().stop().destroy();
        assertEquals(List.of(BLEWrapper.LIGHT_UV, BLEWrapper.LIGHT_OFF), reader.lights);
    }
}
