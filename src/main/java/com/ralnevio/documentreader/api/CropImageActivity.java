/*
 * Lets the user adjust a document's corners on a still image and then processes the result. On
 * crop, the four corner points from the crop fragment become a DocumentPosition stored in the
 * shared results state, a new session is started, and a copy of the bitmap is processed. When
 * processing reports back, the progress view is hidden, the crop position is cleared and the
 * activity finishes with the result. Closing or going back reports status 3 instead.
 */
package com.ralnevio.documentreader.api;

import camera.FullscreenActivity;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Map;

import callbacks.ProcessCallback;
import errors.ReaderError;
import frames.FrameParams;
import geometry.Coordinate;
import geometry.DocumentPosition;
import processing.ProcessingContext;
import results.DocumentResults;

public class CropImageActivity extends FullscreenActivity {

    public DocumentCropFragment cropFragment;
    public View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.cropActivity);

        progressView = findViewById(ViewIds.progressLayout);

        ProgressBar progressBar = findViewById(ViewIds.progressBar);
        // The spinner takes the border color, and a positive stroke width is also used as its
        // width and height in pixels.
        progressBar.getIndeterminateDrawable().setColorFilter(ViewStyleUtils.getBorderColor(this), PorterDuff.Mode.SRC_ATOP);
        int strokeWidthPx = ViewStyleUtils.getStrokeWidthPx(this);
        if (strokeWidthPx > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
            layoutParams.width = strokeWidthPx;
            layoutParams.height = strokeWidthPx;
            progressBar.setLayoutParams(layoutParams);
        }

        FragmentManager fm = getSupportFragmentManager();
        // The tag lets a fragment kept across activity recreation be found again.
        cropFragment = (DocumentCropFragment) fm.findFragmentByTag("cropFragmentTag");

        // Reuse the crop fragment if one is already attached.

        if (cropFragment == null) {
            cropFragment = new DocumentCropFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(ViewIds.fragmentContainer, cropFragment, "cropFragmentTag");
            ft.commit();
        }
    }

    public void onCloseButtonClicked(View v) {
        // Finishes with status 3 and no results, the same status that onBackPressed reports.
        DocumentReaderApi.getInstance().finishWithStatus(this, 3, null);
    }

    public void onCropButtonClicked(View v) {

        final Map<Integer, PointF> pointFMap = cropFragment.getPoints();
        // Nothing happens until the fragment has both corner points and a bitmap.
        if(pointFMap == null || cropFragment.getBitmap() == null)
            return;
        progressView.setVisibility(View.VISIBLE);

        // Order: image info is read from the bitmap, a new session is started, and then the crop
        // points are stored in the results state.
        FrameParams cropInfo = buildCropImageInfo();

        DocumentReaderApi.getInstance().restartSession();

        applyCropPoints(pointFMap);

        Bitmap bitmap = cropFragment.getBitmap();
        // Processing gets its own copy of the bitmap, with the same config and mutability, rather
        // than the fragment's instance.
        bitmap = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
        DocumentReaderApi.getInstance().processBitmap(bitmap, new ProcessingContext(cropInfo, DocumentReaderApi.getInstance().getResultsState()), new ProcessCallback() {
            @Override
            public void onProcessResult(int status, DocumentResults results, ReaderError procDetails) {
                progressView.setVisibility(View.GONE);
                // The crop position is reset to null once a result arrives, so a later processing
                // call does not find it in the results state.
                DocumentReaderApi.getInstance().getResultsState().cropPosition = null;
                DocumentReaderApi.getInstance().finishWithActivity(CropImageActivity.this, status, results, procDetails);
            }
        });
    }

    public final FrameParams buildCropImageInfo () {
        Bitmap bitmap = cropFragment.getBitmap();
        // The frame size comes from the bitmap's pixel dimensions.
        FrameParams cropInfo = new FrameParams(bitmap.getWidth(), bitmap.getHeight(), 254);
        cropInfo.imageType = 0;
        return cropInfo;
    }

    public final void applyCropPoints(Map<Integer, PointF> pointFMap) {
        DocumentPosition polygon = new DocumentPosition();

        polygon.topLeft = new Coordinate();
        polygon.bottomLeft = new Coordinate();
        polygon.topRight = new Coordinate();
        polygon.bottomRight = new Coordinate();

        // Keys 0 to 3 map to topLeft, topRight, bottomLeft and bottomRight. A missing key throws
        // NullPointerException, and the int cast truncates, so 12.9 becomes 12.
        polygon.topLeft.x = (int) pointFMap.get(0).x;
        polygon.topLeft.y = (int) pointFMap.get(0).y;
        polygon.topRight.x = (int) pointFMap.get(1).x;
        polygon.topRight.y = (int) pointFMap.get(1).y;
        polygon.bottomLeft.x = (int) pointFMap.get(2).x;
        polygon.bottomLeft.y = (int) pointFMap.get(2).y;
        polygon.bottomRight.x = (int) pointFMap.get(3).x;
        polygon.bottomRight.y = (int) pointFMap.get(3).y;

        // Replaces any crop position already in the results state.
        DocumentReaderApi.getInstance().getResultsState().cropPosition = polygon;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the current callback gets status 3 with
        // no results.
        super.onBackPressed();
        DocumentReaderApi.getInstance().reportToCurrentCallback(3, null);
    }
}
