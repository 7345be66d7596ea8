/*
 * Tests the manual crop screen. recognised runs a recognition with manual crop on a made 400 by
 * 200 image, so the reader's results hold an image and a found page. openCrop starts the screen
 * through startCropImage and builds the activity from the intent it started. The tests drag
 * PolygonView corners with touch events and then check the reprocessed position, how folded shapes
 * are handled, the cancel report, and the refusal when there is nothing to crop.
 */
package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.documentreader.api.internal.utils.crop.PolygonView;

import errors.ReaderError;

import geometry.DocumentPosition;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import params.RecognizeParams;

import results.DocumentResults;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /** Every report the crop screen made, in order: action, results, error. */
    private final List<Object[]> reports = new ArrayList<>();

    /** A licensed reader whose latest results hold a recognised image with its page. */
    private DocumentReaderApi recognised() {
        // Each call gets a new licensed reader, so earlier results never reach a test.
        DocumentReaderApi api = CoreTestSupport.licensed(context);
        // Manual crop is switched on before recognize, so the recognition keeps what the crop
        // screen needs.
        api.getResultsState().manualCrop = true;
        RecognizeParams params = new RecognizeParams();
        // The page covers (80, 40) to (320, 160), 240 by 120 pixels of the 400 by 200 image, which
        // is 36 percent of its area.
        params.bitmap = CoreTestSupport.document(400, 200, new Rect(80, 40, 320, 160));
        List<Integer> done = new ArrayList<>();
        api.recognize(params, (action, results, error) -> done.add(action));
        // Only action 0 ends the wait; other actions reported along the way are collected and
        // ignored.
        CoreTestSupport.await(() -> done.contains(0));
        // The results must hold the image the crop screen will show.
        assertNotNull(api.documentResults.getImage(207, 1, 0, 6));
        return api;
    }

    /** Opens the crop screen through startCropImage and waits for its corners. */
    private CropImageActivity openCrop(DocumentReaderApi api) {
        api.startCropImage(context, (action, results, error) -> reports.add(new Object[]{action, results, error}));
        // startCropImage only starts an intent, so the test reads it and builds the activity
        // itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), started.getComponent().getClassName());
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, started).setup().get();
        // The 400 ms of looper time lets the screen lay out and place its corners before any
        // touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return activity;
    }

    /**
     * Sends a down, a move and an up 10 ms apart, with both points shifted by margin on each axis,
     * so the touch lands on the corner as PolygonView draws it.
     */
    private static void drag(View view, PointF from, PointF to, float margin) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from.x + margin, from.y + margin, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, to.x + margin, to.y + margin, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, to.x + margin, to.y + margin, 0));
    }

    @Test
    public void movedCornersAreCroppedAndReprocessed() {
        DocumentReaderApi api = recognised();
        CropImageActivity activity = openCrop(api);
        DocumentCropFragment fragment = activity.cropFragment;
        PolygonView polygon = activity.findViewById(ViewIds.polygonView);
        assertEquals(View.VISIBLE, polygon.getVisibility());
        float margin = activity.getResources().getDimension(DimenIds.spacing);

        // The corners start on the found page; the top-left one is dragged 40 image pixels inwards.
        PointF topLeft = new PointF(80 / fragment.scaleX, 40 / fragment.scaleY);
        drag(polygon, topLeft, new PointF(120 / fragment.scaleX, 80 / fragment.scaleY), margin);
        // getPoints answers in image pixels, with key 0 the top-left corner and key 3 the
        // bottom-right, as the assertions below use them.
        Map<Integer, PointF> chosen = polygon.getPoints();
        assertEquals(120, chosen.get(0).x, 1);
        assertEquals(80, chosen.get(0).y, 1);

        // Pressing crop reprocesses the image with the chosen corners and reports the new results.
        activity.findViewById(R.id.crop_crop).performClick();
        CoreTestSupport.await(() -> !reports.isEmpty());
        assertEquals(0, reports.get(0)[0]);
        DocumentPosition position = ((DocumentResults) reports.get(0)[1]).documentPositions.get(0);
        assertEquals((int) chosen.get(0).x, position.topLeft.x);
        assertEquals((int) chosen.get(0).y, position.topLeft.y);
        assertEquals((int) chosen.get(3).x, position.bottomRight.x);
        assertEquals((int) chosen.get(3).y, position.bottomRight.y);
        // Moving the top-left corner inwards shrinks the page below its original 36.
        assertTrue(position.area > 0 && position.area < 36);
        // Once the crop is done, the crop position is cleared from the results state.
        assertEquals(null, api.getResultsState().cropPosition);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void foldedCornersFallBackOrShowTheDialogAndCloseCancels() {
        DocumentReaderApi api = recognised();
        // A found position that folds over itself is replaced by the whole image's corners.
        DocumentPosition found = api.documentResults.documentPositions.get(0);
        // The top-left and bottom-right corners are swapped, which makes the found shape fold over
        // itself.
        geometry.Coordinate swap = found.topLeft;
        found.topLeft = found.bottomRight;
        found.bottomRight = swap;
        CropImageActivity activity = openCrop(api);
        DocumentCropFragment fragment = activity.cropFragment;
        PolygonView polygon = activity.findViewById(ViewIds.polygonView);
        float margin = activity.getResources().getDimension(DimenIds.spacing);
        Map<Integer, PointF> whole = polygon.getPoints();
        // The crop screen replaced the folded page with the whole image's corners, so bottom-right
        // sits at 400, 200.
        assertEquals(400, whole.get(3).x, 1);
        assertEquals(200, whole.get(3).y, 1);

        // Dragging the top-left corner past the bottom-right one folds the shape.
        drag(polygon, new PointF(0, 0), new PointF(390 / fragment.scaleX, 195 / fragment.scaleY), margin);
        activity.findViewById(R.id.crop_crop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the folded shape, crop shows a dialog and reports nothing.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(reports.isEmpty());

        // The close button reports exactly once, with action 3, and finishes the screen.
        activity.findViewById(R.id.crop_close).performClick();
        assertEquals(1, reports.size());
        assertEquals(3, reports.get(0)[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutManualCropOrResultsTheScreenIsRefused() {
        DocumentReaderApi api = CoreTestSupport.licensed(context);
        // This first call comes before manualCrop is set on the fresh reader.
        api.startCropImage(context, (action, results, error) -> reports.add(new Object[]{action, results, error}));
        // The second call has manual crop on but no results, so it is refused for the other
        // reason.
        api.getResultsState().manualCrop = true;
        api.documentResults = null;
        api.startCropImage(context, (action, results, error) -> reports.add(new Object[]{action, results, error}));
        shadowOf(Looper.getMainLooper()).idle();

        // Both refusals report action 4 with error code 500, and neither starts an activity.
        assertEquals(2, reports.size());
        for (Object[] report : reports) {
            assertEquals(4, report[0]);
            assertEquals(500, ((ReaderError) report[2]).getCode());
        }
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
