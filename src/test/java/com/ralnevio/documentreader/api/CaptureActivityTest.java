/*
 * Runs the capture screen under Robolectric from the app's call to the end of the scan. Each test
 * grants the camera and starts a scan through recognizeCamera. It then creates the permission
 * activity and the capture activity from the intents they start, and feeds NV21 preview frames
 * through the shadow camera. Completion reports collect in order in reports, and the test waits on
 * them by running the main looper. The scenario field must be set before startScan reads it, and
 * screen holds the opened activity so a test can destroy it before opening the next one.
 */
package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import camera.CameraPreviewFragment;

import com.ralnevio.common.CameraPermissionsActivity;

import docreader.model.ReaderSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;

import params.CameraRecognizeParams;

import remoteservice.RemoteService;

import results.DocumentResults;

/**
 * The camera scan: recognizeCamera opens the capture screen, whose preview frames go to the
 * stand-in core until one shows a document.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /** Every report of the scan's completion, in order: action, results, error. */
    private final List<Object[]> reports = new ArrayList<>();
    /** The capture screen that startScan opened, to take it on to destroy. */
    private ActivityController<CaptureActivity3> screen;
    /** What startScan starts the scan with. */
    private final CameraRecognizeParams scan = new CameraRecognizeParams();
    /** The scenario that startScan scans. */
    private String scenario = "Mrz";

    /**
     * Runs before every test: it registers one back camera turned by 0 degrees and grants CAMERA,
     * so the permission activity goes straight on to the capture screen.
     */
    @Before
    public void deviceWithACamera() {
        CoreTestSupport.backCamera(context, 0);
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Starts a scan as an app does and returns the capture screen once its camera previews.
     */
    private CaptureActivity3 startScan() {
        // CoreTestSupport.licensed resets the reader singleton, so every call of this form starts
        // a new session; to continue a session, pass DocumentReaderApi.getInstance() to the other
        // form.
        return startScan(CoreTestSupport.licensed(context));
    }

    /**
     * The scenario is set before recognizeCamera so the scan starts with it; the callback records
     * each completion as an array of action, results and error.
     */
    private CaptureActivity3 startScan(DocumentReaderApi api) {
        api.getResultsState().setScenario(scenario);
        api.recognizeCamera(context, scan,
                (action, results, error) -> reports.add(new Object[]{action, results, error}));
        // recognizeCamera starts the permission activity first; only creating it, with CAMERA
        // already granted, makes it start the capture intent read two lines below, so this order
        // cannot change.
        Intent permissions = shadowOf(context).getNextStartedActivity();
        Robolectric.buildActivity(CameraPermissionsActivity.class, permissions).create();
        Intent capture = shadowOf(context).getNextStartedActivity();
        // setup() takes the activity through create, start, resume and visible, and the controller
        // is kept so the test can destroy the screen later.
        screen = Robolectric.buildActivity(CaptureActivity3.class, capture).setup();
        CaptureActivity3 activity = screen.get();
        // Runs the work the new screen posted to the main thread before the preview surface is
        // given.
        shadowOf(Looper.getMainLooper()).idle();
        CoreTestSupport.startPreview(activity);
        return activity;
    }

    /**
     * Reads a TextView in the overlay fragment's view; the cast fails if the id names another kind
     * of view.
     */
    private static String text(CaptureActivity3 activity, int id) {
        return ((TextView) activity.overlayFragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the button's BitmapDrawable was made from, as the Robolectric shadow
     * recorded it; a drawable of any other class makes the cast throw.
     */
    private static int picture(CaptureActivity3 activity, int id) {
        ImageView button = activity.overlayFragment.getView().findViewById(id);
        return shadowOf((BitmapDrawable) button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void scanHintsOnFramesWithoutADocumentAndEndsWithTheDocumentFound() {
        CaptureActivity3 activity = startScan();
        // Before any frame arrives, the title shows the place-the-document hint.
        assertEquals(context.getString(R.string.capture_hint_place_document), text(activity, R.id.vs_comm_title));

        CameraPreviewFragment camera = (CameraPreviewFragment) activity.camera;
        // The first three frames after the camera opens are skipped; the fourth goes to the core.
        for (int i = 0; i < 4; i++) {
            // A null place gives an all-grey frame with nothing dark in it, so the core finds no
            // document.
            shadowOf(camera.cameraCopy).invokePreviewCallback(CoreTestSupport.frame(camera, null));
        }
        CoreTestSupport.await(() -> !reports.isEmpty());
        // The first report, made for a frame without a document, has action 1 and leaves the
        // screen open.
        assertEquals(1, reports.get(0)[0]);
        // The answered frame is not sent again: nothing is in flight until a new frame comes.
        assertTrue(activity.frameState.readyForFrame);
        // The subtitle switches to the no-document hint once that frame is answered.
        assertEquals(context.getString(R.string.capture_hint_no_document), text(activity, R.id.vs_comm_subtitle));

        int width = camera.getVideoWidth();
        int height = camera.getVideoHeight();
        // The rectangle spans the middle half of each side, a quarter of the frame: a 640 by 480
        // preview gives (160, 120, 480, 360), which is why the area checked below is 25 within 1.
        Rect document = new Rect(width / 4, height / 4, width * 3 / 4, height * 3 / 4);
        shadowOf(camera.cameraCopy).invokePreviewCallback(CoreTestSupport.frame(camera, document));
        // Waits for the latest report to carry action 0, the report that brings the results.
        CoreTestSupport.await(() -> (int) reports.get(reports.size() - 1)[0] == 0);

        Object[] report = reports.get(reports.size() - 1);
        DocumentResults results = (DocumentResults) report[1];
        // A finishing report carries results and no error.
        assertNull(report[2]);
        assertEquals(1, results.documentPositions.size());
        assertEquals(25, results.documentPositions.get(0).area, 1);
        // The action-0 report also finishes the screen.
        assertTrue(activity.isFinishing());
        // The finished screen and its fragments are destroyed with the AARs' run-time classes.
        screen.pause().stop().destroy();

        // After a new page, the next scan continues the session: its document is the second page.
        DocumentReaderApi.getInstance().startNewPage();
        camera = (CameraPreviewFragment) startScan(DocumentReaderApi.getInstance()).camera;
        // Only the reports after this index belong to the second scan.
        int before = reports.size();
        // Four frames again, since the newly opened camera skips its first three.
        for (int i = 0; i < 4; i++) {
            shadowOf(camera.cameraCopy).invokePreviewCallback(CoreTestSupport.frame(camera, document));
        }
        CoreTestSupport.await(() -> reports.size() > before);
        assertEquals(0, reports.get(before)[0]);
        // The processed count of 2 shows that the second scan added a page to the first one's
        // session.
        assertEquals(2, ((DocumentResults) reports.get(before)[1]).processingStatus.getPageInfo().getProcessedCount());
        screen.pause().stop().destroy();
    }

    @Test
    public void closeButtonCancelsTheScanAndCloseCameraFinishesIt() {
        CaptureActivity3 activity = startScan();
        // The close and capture buttons show their bundled pictures, which carry their words.
        assertEquals(R.drawable.camera_close_icon, picture(activity, ViewIds.close));
        assertEquals(R.drawable.camera_help_icon, picture(activity, ViewIds.help));
        // The click's effect is posted, so the looper is idled before the report is read.
        activity.overlayFragment.getView().findViewById(ViewIds.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing reports action 3 and finishes the screen.
        assertEquals(3, reports.get(reports.size() - 1)[0]);
        assertTrue(activity.isFinishing());

        // The reports are cleared so the emptiness check below sees only what closeCamera causes.
        reports.clear();
        activity = startScan();
        // closeCamera finishes the open screen without any completion report, unlike the close
        // button.
        DocumentReaderApi.getInstance().closeCamera(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(reports.isEmpty());
    }

    @Test
    public void aSidewaysFirstAccelerometerReadingTurnsTheScreenToLandscape() {
        CaptureActivity3 activity = startScan();
        // A reading of -9.8 on the x axis with nothing on y and z means gravity runs along the
        // device's short side, as when it is held sideways; that first reading sets orientation to
        // 1.
        activity.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{-9.8f, 0f, 0f}).build());
        assertEquals(1, activity.orientation);
    }

    /**
     * The core lists FullProcess as a repeated scan: its screen offers the skip button once the
     * capture timeout has passed since the screen showed.
     */
    @Test
    public void aRepeatedScenarioOffersTheSkipButtonAfterItsDelay() {
        scenario = "FullProcess";
        DocumentReaderApi api = CoreTestSupport.licensed(context);
        // The capture timeout is set on this reader before startScan, because it is this instance
        // that startScan opens the screen with.
        api.getRecognitionState().setCaptureTimeout(20);
        // startScan waits 5 s for the preview
        View skip = startScan(api).overlayFragment.getView().findViewById(ViewIds.next);
        assertEquals(View.INVISIBLE, skip.getVisibility());
        // The 5 s that startPreview idles plus these 15 s make the 20 s timeout, at which point
        // the skip button turns visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.VISIBLE, skip.getVisibility());
    }

    @Test
    public void theBuiltInUvLightNeedsNoBleTorchToCollectTheWhiteFrameAfterItsFlash() {
        CaptureActivity3 activity = startScan();
        // The device model is changed after the screen opens, so only the frame handling below
        // sees it.
        ShadowBuild.setModel("Chameleon 2");
        // Marking the flash as stopped makes processFindingCoupleImages treat this frame as the
        // white frame taken after the flash.
        activity.frameState.flashStopped = true;
        CameraPreviewFragment camera = (CameraPreviewFragment) activity.camera;
        activity.processFindingCoupleImages(CoreTestSupport.frame(camera, null));
        // With no BLE torch connected, the frame is still collected as the second white frame, and
        // its light is recorded as 6.
        assertEquals(6, activity.frameState.secondWhiteFrame.getInfo().light);
    }

    /**
     * Mode 1: the core leaves a scenario that its database lacks to the service, whose answer
     * finishes the screen; a scenario that the database holds is completed locally.
     */
    @Test
    public void modeOneSendsOnlyTheScenarioTheLocalDatabaseLacksToTheService() throws Exception {
        // The service is a local HTTP server; the finally block stops it and clears the callback
        // setting so later tests start without either.
        RemoteService service = new RemoteService();
        try {
            // Mode 1 with the scenario Ocr and the service's base URL is set on the scan params
            // before any scan starts.
            scan.callback = new ReaderSettings.ReaderSettingsBuilder(1, "Ocr").withBaseUrl(service.baseUrl()).build();
            DocumentResults remote = scanADocument("Ocr");
            // One request shows that the Ocr scan went to the service.
            assertEquals(1, service.requests.get());
            // The report just before the final action-0 report has action 7.
            assertEquals(7, reports.get(reports.size() - 2)[0]);
            // The request body names the scenario as JSON.
            assertTrue(service.lastRequest.contains("\"scenario\":\"Ocr\""));
            assertNull(remote.onlineData);
            assertEquals(25, remote.documentPositions.get(0).area, 1);

            reports.clear();
            DocumentResults local = scanADocument("FullProcess");
            // The request count is still 1, so the FullProcess scan finished locally without
            // calling the service.
            assertEquals(1, service.requests.get());
            assertNull(local.onlineData);
            assertEquals(25, local.documentPositions.get(0).area, 1);
        } finally {
            service.stop();
            ScanConfigUtils.setCallback(null);
        }
    }

    /**
     * Starts a scan of the scenario, shows the camera a document and returns the results that
     * finish the screen.
     */
    private DocumentResults scanADocument(String scenario) {
        // startScan opens the screen with the scenario field, and the next line replaces it on the
        // same reader before any frame is sent, so the frames are processed under the given
        // scenario.
        CaptureActivity3 activity = startScan();
        DocumentReaderApi.getInstance().getResultsState().setScenario(scenario);
        CameraPreviewFragment camera = (CameraPreviewFragment) activity.camera;
        int width = camera.getVideoWidth();
        int height = camera.getVideoHeight();
        Rect document = new Rect(width / 4, height / 4, width * 3 / 4, height * 3 / 4);
        for (int i = 0; i < 4; i++) {
            shadowOf(camera.cameraCopy).invokePreviewCallback(CoreTestSupport.frame(camera, document));
        }
        // The isEmpty check must come first, because reading the last report of an empty list
        // would throw.
        CoreTestSupport.await(() -> !reports.isEmpty() && (int) reports.get(reports.size() - 1)[0] == 0);
        assertTrue(activity.isFinishing());
        // The screen is destroyed before returning, so a following startScan opens a fresh one.
        screen.pause().stop().destroy();
        Object[] report = reports.get(reports.size() - 1);
        assertNull(report[2]);
        assertNotNull(report[1]);
        return (DocumentResults) report[1];
    }

    /**
     * The portrait qualifiers fix the window size, and NATIVE graphics makes draw() produce real
     * pixels that can be read back.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-port")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDefaultScreenInPortraitDrawsAReadableHintAndTheDocumentFrameOnScreen() {
        CaptureActivity3 activity = startScan();
        // The frame button turns the preview-sized frame into the document's, placed by the guideline.
        activity.toggleFrameMode();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // The whole window is drawn into an ARGB bitmap so individual screen pixels can be
        // checked.
        Bitmap drawn = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(drawn));

        View frame = activity.overlayFragment.getView().findViewById(R.id.vs_comm_previewLayout);
        int[] at = new int[2];
        frame.getLocationInWindow(at);
        // The frame lies fully inside the window vertically, not cut off at the top or the bottom.
        assertTrue(at[1] > 0 && at[1] + frame.getHeight() < decor.getHeight());
        // The top left bracket is drawn in the frame's default stroke, light on the dark preview.
        assertTrue(Color.luminance(drawn.getPixel(at[0] + 10, at[1] + 1)) > 0.5f);

        // The hint's lightest and darkest drawn pixels: its text and its background.
        View hint = activity.overlayFragment.getView().findViewById(R.id.vs_comm_title);
        hint.getLocationInWindow(at);
        float lightest = 0;
        float darkest = 1;
        // Every pixel in the hint's rectangle is scanned, keeping the highest and lowest luminance
        // found.
        for (int y = at[1]; y < at[1] + hint.getHeight(); y++) {
            for (int x = at[0]; x < at[0] + hint.getWidth(); x++) {
                lightest = Math.max(lightest, Color.luminance(drawn.getPixel(x, y)));
                darkest = Math.min(darkest, Color.luminance(drawn.getPixel(x, y)));
            }
        }
        // A spread above 0.5 between the lightest and darkest pixels means the text stands out
        // from its background.
        assertTrue(lightest - darkest > 0.5f);
    }
}
