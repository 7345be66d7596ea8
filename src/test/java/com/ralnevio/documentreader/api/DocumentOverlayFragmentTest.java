/*
 * Robolectric tests for DocumentOverlayFragment, each hosted in a small activity whose whole
 * content is one RelativeLayout. show() builds a fresh host, adds the overlay into that layout
 * with an orientation and a 480 by 800 preview size, and drains the main looper before handing it
 * back. The tests check rotation and layout per orientation, that built-in and custom buttons
 * reach the host listener as ids, where the focus frame and liveness rects land, and styling taken
 * from the ProcessingScreenConfig held on the DocumentReaderApi singleton. That config outlives a
 * test, so resetSettings replaces it after each one and no test's changes leak into the next.
 */
package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import docreader.model.ProcessingScreenConfig;

import java.util.ArrayList;
import java.util.List;

import md.ScanRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DocumentOverlayFragmentTest {
    /** The capture screen's part: it hosts the overlay and hears its buttons. */
    public static class Host extends FragmentActivity implements DocumentOverlayFragment.OverlayListener {
        /**
         * Ids arrive here in click order and duplicates are kept, so a test can compare the exact
         * sequence against an expected list.
         */
        final List<Integer> clicks = new ArrayList<>();
        /**
         * Set only by onViewReady; the first test asserts it is true once show() returns.
         */
        boolean ready;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout needs a generated id because the fragment transaction in show() adds the
            // overlay by container id, and show() finds this view as the first child of
            // android.R.id.content.
            RelativeLayout preview = new RelativeLayout(this);
            preview.setId(View.generateViewId());
            setContentView(preview);
        }

        public void onButtonClick(int id) {
            clicks.add(id);
        }

        public void onPreviewTouch(MotionEvent event) {
        }

        public void onViewReady() {
            ready = true;
        }

        public void onBusyChanged(boolean isBusy) {
        }
    }

    private Host host;

    private DocumentOverlayFragment show(int orientation) {
        // setup() drives the activity through its lifecycle so the content view exists before the
        // fragment is added; every call makes a new host and overwrites the field, so assertions
        // on host refer to the latest overlay.
        host = Robolectric.buildActivity(Host.class).setup().get();
        DocumentOverlayFragment overlay = new DocumentOverlayFragment();
        Bundle args = new Bundle();
        // The landscape assertions rely on these two sizes: 480 wide and 800 high come back
        // swapped as 800 by 480.
        args.putInt("Orientation", orientation);
        args.putInt("Width", 480);
        args.putInt("Height", 800);
        overlay.setArguments(args);
        View preview = ((android.view.ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        // commitNow attaches the fragment synchronously, so getView() is non-null on return, and
        // the idle that follows runs whatever the overlay posted to the main looper before
        // anything is asserted.
        host.getSupportFragmentManager().beginTransaction().add(preview.getId(), overlay).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return overlay;
    }

    @After
    public void resetSettings() {
        // getCameraState() hands out this object and tests mutate it in place, so a new default
        // instance is installed here after every test.
        DocumentReaderApi.getInstance().cameraState = new ProcessingScreenConfig();
    }

    @Test
    public void inflatesTheLayoutOfEachOrientationTurnedAgainstIt() {
        // Orientation 0 expects no rotation and the portrait layout, which holds
        // vs_comm_previewLayout.
        DocumentOverlayFragment portrait = show(0);
        assertTrue(host.ready);
        assertEquals(0f, portrait.getView().getRotation(), 0f);
        assertNotNull(portrait.getView().findViewById(R.id.vs_comm_previewLayout));

        for (int orientation : new int[]{1, 2}) {
            DocumentOverlayFragment landscape = show(orientation);
            View root = landscape.getView();
            // The root is turned by the negative of RotationUtils.toDegrees(orientation), so the
            // layout counters the device turn rather than following it.
            assertEquals(-rotation.RotationUtils.toDegrees(orientation), root.getRotation(), 0f);
            // The landscape layout is laid out turned: the preview's height across, its width down.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) root.getLayoutParams();
            assertEquals(800, params.width);
            assertEquals(480, params.height);
            assertNotNull(root.findViewById(R.id.vs_comm_button_next));
        }
    }

    @Test
    public void buttonsAndCustomViewsReportTheButtonIdsToTheHost() throws Exception {
        DocumentOverlayFragment overlay = show(0);
        View root = overlay.getView();
        // The six built-in buttons are clicked in this order, and the expected list below is built
        // from the same array so the two orders match.
        int[] ids = {ViewIds.next, ViewIds.retry, ViewIds.help, ViewIds.flip, ViewIds.prev, ViewIds.close};
        for (int id : ids) {
            root.findViewById(id).performClick();
        }
        // The JSON adds one view to the bottom container; the final assertion expects its click to
        // reach the host as ViewIds.next.
        overlay.applyCustomization(new JSONObject("{\"bottom\":[{\"text\":\"Skip\",\"tag\":1003}]}"));
        View custom = ((android.view.ViewGroup) root.findViewById(R.id.vs_comm_bottomContainer)).getChildAt(0);
        custom.performClick();
        // A programmatic retry reports through the same listener as a real click, so it adds
        // ViewIds.retry last.
        overlay.clickRetry();

        List<Integer> expected = new ArrayList<>();
        for (int id : ids) {
            expected.add(id);
        }
        expected.add(ViewIds.next);
        expected.add(ViewIds.retry);
        assertEquals(expected, host.clicks);
    }

    @Test
    public void focusFrameAndLivenessRectsLieWhereAsked() {
        DocumentOverlayFragment overlay = show(0);
        View root = overlay.getView();
        // The assertion that follows takes only the frame's width and height from this call.
        overlay.drawFrame(0xFF00FF00, 100, false);
        com.ralnevio.documentreader.api.internal.utils.DrawRectangleView frame = root.findViewById(R.id.vs_comm_draw_rect);
        // A square asked for stays square: the stroke is taken whole from both sides.
        assertEquals(frame.frameWidth, frame.frameHeight);

        // Rect values are fractions of the canvas with y counted from the bottom: y 0.25 and
        // height 0.25 put the bottom edge at 1 - 0.25 = 0.75 of the height and the top at 0.75 -
        // 0.25 = 0.5.
        model.DocLivenessRect rect = new model.DocLivenessRect();
        rect.x = 0.25f;
        rect.y = 0.25f;
        rect.width = 0.5f;
        rect.height = 0.25f;
        List<model.DocLivenessRect> rects = new ArrayList<>();
        rects.add(rect);
        overlay.setLivenessRects(rects);
        com.ralnevio.documentreader.api.internal.utils.HologramRectView canvas = root.findViewById(R.id.vs_comm_document_rect_canvas);
        android.graphics.RectF drawn = ((com.ralnevio.documentreader.api.internal.utils.HologramRectView.HologramRect) canvas.rects.get(0)).getRect();
        // y counts from the bottom: the rect spans the middle of the lower half.
        assertEquals(canvas.getHeight() * 0.5f, drawn.top, 1f);
        assertEquals(canvas.getHeight() * 0.75f, drawn.bottom, 1f);
        // Passing null leaves the canvas list null, not empty.
        overlay.setLivenessRects(null);
        assertEquals(null, canvas.rects);
    }

    @Test
    public void stylesTheOverlayFromTheChangedSettings() {
        // The settings are changed before show() so they are already in place when the overlay is
        // built; resetSettings undoes them afterwards.
        ProcessingScreenConfig settings = DocumentReaderApi.getInstance().getCameraState();
        settings.primaryTextSize = 20;
        settings.secondaryTextSize = 6;
        settings.widthRatio = 2f;
        settings.heightRatio = 1f;
        DocumentOverlayFragment overlay = show(0);
        // The sizes come through the ViewStyleUtils getters, and the assertions below expect 20 to
        // pass unchanged and 6 to become 14.
        overlay.setTextSize(true, ViewStyleUtils.getPrimaryTextSize());
        overlay.setTextSize(false, ViewStyleUtils.getSecondaryTextSize());
        ScanRequest request = new ScanRequest();
        request.type = "Locate";
        // A Locate request followed by a success result drives the overlay into its result state;
        // the idle afterwards runs the work that posts.
        overlay.setDocumentData(request);
        overlay.showResult("id1", ViewStyleUtils.getSuccessColor());
        shadowOf(Looper.getMainLooper()).idle();

        View root = overlay.getView();
        // getTextSize returns pixels, so the expected sizes are the settings in sp times
        // scaledDensity.
        float density = host.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(20 * density, ((TextView) root.findViewById(R.id.vs_comm_title)).getTextSize(), 0.01f);
        // A size below 8 is refused and the default 14 used.
        assertEquals(14 * density, ((TextView) root.findViewById(R.id.vs_comm_subtitle)).getTextSize(), 0.01f);
        View frame = root.findViewById(R.id.vs_comm_previewLayout);
        // A 2 to 1 ratio should give a frame twice as wide as high, with 0.02 of slack for
        // rounding to whole pixels.
        assertEquals(2.0, (double) frame.getLayoutParams().width / frame.getLayoutParams().height, 0.02);
    }

    @Test
    public void theFlipHintCardFitsAFrameWiderThanTall() {
        ProcessingScreenConfig settings = DocumentReaderApi.getInstance().getCameraState();
        settings.widthRatio = 2f;
        settings.heightRatio = 1f;
        DocumentOverlayFragment overlay = show(0);
        // A scenario that allows no mode choice plays the single card-flip hint.
        ScanRequest request = new ScanRequest();
        request.type = "Locate";
        overlay.setDocumentData(request);
        overlay.showResult("id1", ViewStyleUtils.getSuccessColor());
        shadowOf(Looper.getMainLooper()).idle();
        // With every image null the overlay still shows the flip hint card, and the assertions
        // check that it is smaller than the 2 to 1 frame in both directions.
        overlay.showDocumentImages(null, null, null, null, null, null);

        View root = overlay.getView();
        android.view.ViewGroup.LayoutParams frame = root.findViewById(R.id.vs_comm_previewLayout).getLayoutParams();
        android.view.ViewGroup.LayoutParams card = root.findViewById(R.id.vs_comm_secondImage).getLayoutParams();
        assertTrue(card.height < frame.height);
        assertTrue(card.width < frame.width);
    }
}
