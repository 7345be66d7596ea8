/*
 * Robolectric tests of DocumentReaderApi.recognize over single bitmaps, JPEG bytes, bitmap arrays
 * and a remote service, plus paging within a session and the refusals. Native graphics mode makes
 * pixels, JPEG compression and decoding real, so positions found can be checked against the rects
 * CoreTestSupport.document drew. Every call goes through recognize(), which records each report in
 * reports and blocks until a final one arrives.
 */
package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;

import docreader.model.ReaderSettings;

import errors.ReaderError;

import geometry.DocumentPosition;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import params.RecognizeParams;

import remoteservice.RemoteService;

import results.DocumentResults;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecognizeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Every report recognize made, in order: action, results, error. */
    private final List<Object[]> reports = new ArrayList<>();

    /**
     * Counting reports beforehand means only reports added by this call can satisfy the wait, and
     * the wait skips action 7 because those reports come before the final one, as the remote test
     * shows by finding 7 first.
     */
    private Object[] recognize(DocumentReaderApi api, RecognizeParams params) {
        int before = reports.size();
        api.recognize(params, (action, results, error) -> reports.add(new Object[]{action, results, error}));
        CoreTestSupport.await(() -> reports.size() > before && (int) reports.get(reports.size() - 1)[0] != 7);
        return reports.get(reports.size() - 1);
    }

    /**
     * Corners are compared as top-left, top-right, bottom-left and bottom-right; exact bitmaps use
     * tolerance 0, while JPEG and remote input allow 2 pixels.
     */
    private static void assertCorners(DocumentPosition position, int left, int top, int right, int bottom, int tolerance) {
        int[][] expected = {{left, top}, {right, top}, {left, bottom}, {right, bottom}};
        int[][] actual = {{position.topLeft.x, position.topLeft.y}, {position.topRight.x, position.topRight.y},
                {position.bottomLeft.x, position.bottomLeft.y}, {position.bottomRight.x, position.bottomRight.y}};
        for (int i = 0; i < 4; i++) {
            assertTrue("x of corner " + i + ": " + actual[i][0], Math.abs(actual[i][0] - expected[i][0]) <= tolerance);
            assertTrue("y of corner " + i + ": " + actual[i][1], Math.abs(actual[i][1] - expected[i][1]) <= tolerance);
        }
    }

    @Test
    public void bitmapIsRecognisedFromItsPixels() {
        DocumentReaderApi api = CoreTestSupport.licensed(context);
        api.getResultsState().manualCrop = true;
        RecognizeParams params = new RecognizeParams();
        params.bitmap = CoreTestSupport.document(200, 100, new Rect(40, 20, 160, 80));
        Object[] report = recognize(api, params);
        assertEquals(0, report[0]);
        DocumentResults results = (DocumentResults) report[1];
        assertEquals(1, results.documentPositions.size());
        DocumentPosition position = results.documentPositions.get(0);
        // The drawn Rect(40, 20, 160, 80) excludes its right and bottom edges, so the last pixels
        // drawn, and the corners found, sit at 159 and 79.
        assertCorners(position, 40, 20, 159, 79, 0);
        assertEquals(0.0, position.angle, 0.0);
        assertEquals(35, position.area);
        assertEquals(1, results.getStatus(0, -1, 0));
        assertEquals(1, results.processingStatus.getPageInfo().getProcessedCount());
        // The api keeps the very DocumentResults object it reported, not a copy.
        assertTrue(api.documentResults == results);
        // The page image keeps the colours drawn.
        assertEquals(Color.rgb(30, 40, 90), results.getImage(207, 1, 0, 6).getBitmap().getPixel(100, 50));
    }

    @Test
    public void aNewPageAddsAPageToTheSessionUntilANewSessionStarts() {
        DocumentReaderApi api = CoreTestSupport.licensed(context);
        RecognizeParams params = new RecognizeParams();
        params.bitmap = CoreTestSupport.document(200, 100, new Rect(40, 20, 160, 80));
        recognize(api, params);
        // After startNewPage the next recognition adds a page, so the count reaches 2;
        // clearSession starts over and the count falls back to 1.
        api.startNewPage();
        DocumentResults two = (DocumentResults) recognize(api, params)[1];
        assertEquals(2, two.processingStatus.getPageInfo().getProcessedCount());
        api.clearSession();
        DocumentResults one = (DocumentResults) recognize(api, params)[1];
        assertEquals(1, one.processingStatus.getPageInfo().getProcessedCount());
    }

    @Test
    public void jpegBytesAreRecognised() {
        DocumentReaderApi api = CoreTestSupport.licensed(context);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 90 JPEG is lossy, so the corners below are allowed 2 pixels of drift.
        CoreTestSupport.document(300, 200, new Rect(30, 50, 270, 150)).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        RecognizeParams params = new RecognizeParams();
        params.data = jpeg.toByteArray();
        Object[] report = recognize(api, params);
        assertEquals(0, report[0]);
        assertCorners(((DocumentResults) report[1]).documentPositions.get(0), 30, 50, 269, 149, 2);
    }

    @Test
    public void twoBitmapsGiveTwoPages() {
        DocumentReaderApi api = CoreTestSupport.licensed(context);
        RecognizeParams params = new RecognizeParams();
        // Each position is measured in its own bitmap's coordinates and comes back in the order
        // the bitmaps were given.
        params.bitmaps = new Bitmap[]{CoreTestSupport.document(100, 100, new Rect(10, 10, 50, 60)),
                CoreTestSupport.document(120, 80, new Rect(60, 20, 110, 70))};
        DocumentResults results = (DocumentResults) recognize(api, params)[1];
        assertEquals(2, results.documentPositions.size());
        assertCorners(results.documentPositions.get(0), 10, 10, 49, 59, 0);
        assertCorners(results.documentPositions.get(1), 60, 20, 109, 69, 0);
        assertEquals(2, results.processingStatus.getPageInfo().getProcessedCount());
    }

    @Test
    public void emptyUnreadableOrUnlicensedInputIsRefused() {
        // The api is initialised but not licensed, so empty params fail with 400 and a real bitmap
        // with 500, both with action 4.
        DocumentReaderApi api = CoreTestSupport.initialised(context);
        Object[] empty = recognize(api, new RecognizeParams());
        assertEquals(4, empty[0]);
        assertEquals(400, ((ReaderError) empty[2]).getCode());

        RecognizeParams params = new RecognizeParams();
        params.bitmap = CoreTestSupport.document(50, 50, new Rect(10, 10, 40, 40));
        Object[] unlicensed = recognize(api, params);
        assertEquals(4, unlicensed[0]);
        assertEquals(500, ((ReaderError) unlicensed[2]).getCode());

        // Marking the licence valid directly gets past the licence check, so the PDF-like bytes
        // below fail only because they decode to no image, and no results come back.
        api.mLicenseInfo.licenseValid = true;
        RecognizeParams pdf = new RecognizeParams();
        pdf.data = "%PDF-1.4 not an image".getBytes();
        Object[] unreadable = recognize(api, pdf);
        assertEquals(4, unreadable[0]);
        assertEquals("The image cannot be read", ((ReaderError) unreadable[2]).getMessage());
        assertNull(unreadable[1]);
    }

    @Test
    public void aBitmapThatCannotBeReadIsReportedOnce() {
        DocumentReaderApi api = CoreTestSupport.licensed(context);
        Bitmap recycled = CoreTestSupport.document(50, 50, new Rect(10, 10, 40, 40));
        recycled.recycle();
        RecognizeParams single = new RecognizeParams();
        single.bitmap = recycled;
        RecognizeParams several = new RecognizeParams();
        several.bitmaps = new Bitmap[]{CoreTestSupport.document(50, 50, new Rect(10, 10, 40, 40)), recycled};
        for (RecognizeParams params : new RecognizeParams[]{single, several}) {
            // Clearing the list makes each case count only its own reports.
            reports.clear();
            recognize(api, params);
            AtomicBoolean done = new AtomicBoolean();
            // A marker task run on the processor's background executor, followed by draining the
            // main looper, gives any further report a chance to arrive before the count is
            // checked.
            api.processor.getBackgroundExecutor().execute(() -> done.set(true));
            CoreTestSupport.await(done::get);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, reports.size());
            assertEquals(4, reports.get(0)[0]);
        }
    }

    @Test
    public void remoteSettingsSendTheImageToTheRemoteService() throws Exception {
        DocumentReaderApi api = CoreTestSupport.initialised(context);
        RemoteService service = new RemoteService();
        try {
            RecognizeParams params = new RecognizeParams();
            params.bitmap = CoreTestSupport.document(160, 120, new Rect(20, 30, 140, 90));
            // Remote settings pointed at the local RemoteService send the image there instead of
            // processing it on the device.
            params.callback = new ReaderSettings.ReaderSettingsBuilder(1).withBaseUrl(service.baseUrl()).build();
            Object[] report = recognize(api, params);
            assertEquals(7, reports.get(0)[0]);
            assertEquals(0, report[0]);
            // Exactly one request reaches the service, and its body names the FullProcess
            // scenario.
            assertEquals(1, service.requests.get());
            assertTrue(service.lastRequest.contains("\"scenario\":\"FullProcess\""));
            DocumentResults results = (DocumentResults) report[1];
            assertNotNull(results);
            assertCorners(results.documentPositions.get(0), 20, 30, 139, 89, 2);
        } finally {
            service.stop();
            // The callback is also held by ScanConfigUtils, so clearing it keeps later tests from
            // being sent to the stopped service.
            ScanConfigUtils.setCallback(null);
        }
    }
}
