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

import callbacks.CompletionCallback;
import imaging.ImageInfo;
import imaging.ImageProcessingParams;
import model.CornerPoint;
import model.DocumentPosition;
import model.RecognitionResults;
import processing.ProcessingDetails;

/**
 * Shows the captured bitmap with four adjustable corners and reprocesses it using those corners as
 * the crop position.
 */
public class CropImageActivity extends FullscreenActivity {

    public DocumentCropFragment cropFragment;
    public View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.cropActivity);

        progressView = findViewById(ViewIds.progressLayout);

        ProgressBar progressBar = (ProgressBar) findViewById(ViewIds.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(ViewStyleUtils.getBorderColor(this), PorterDuff.Mode.SRC_ATOP);
        int strokeWidthPx = ViewStyleUtils.getStrokeWidthPx(this);
        // The bar is resized only for a positive stroke width, and width and height both take that
        // one value.
        if (strokeWidthPx > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
            layoutParams.width = strokeWidthPx;
            layoutParams.height = strokeWidthPx;
            progressBar.setLayoutParams(layoutParams);
        }

        FragmentManager fm = getSupportFragmentManager();
        cropFragment = (DocumentCropFragment) fm.k0("cropFragmentTag");

        // Reuse the crop fragment if one is already attached.

        if (cropFragment == null) {
            cropFragment = new DocumentCropFragment();
            FragmentTransaction ft = fm.o();
            ft.b(ViewIds.fragmentContainer, cropFragment, "cropFragmentTag");
            ft.f();
        }
    }

    public void onCloseButtonClicked(View v) {
        DocumentReaderApi.getInstance().finishWithStatus(this, 3, null);
    }

    public void onCropButtonClicked(View v) {

        final Map<Integer, PointF> pointFMap = cropFragment.getPoints();
        // Nothing happens until the fragment has both points and a bitmap. The progress view is
        // shown only after this check, so an early return never leaves it visible.
        if(pointFMap == null || cropFragment.getBitmap() == null)
            return;
        progressView.setVisibility(View.VISIBLE);

        // Order: image info is read from the bitmap, the session is reset, and then the crop
        // points are stored in the results state.
        ImageInfo cropInfo = buildCropImageInfo();

        DocumentReaderApi.getInstance().resetSession();

        applyCropPoints(pointFMap);

        Bitmap bitmap = cropFragment.getBitmap();
        // Processing gets its own copy with the same config and mutability, separate from the
        // bitmap the fragment holds.
        bitmap = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
        DocumentReaderApi.getInstance().processBitmap(bitmap, new ImageProcessingParams(cropInfo, DocumentReaderApi.getInstance().getResultsState()), new CompletionCallback() {
            @Override
            public void onCompleted(int status, RecognitionResults results, ProcessingDetails procDetails) {
                progressView.setVisibility(View.GONE);
                // Cleared after processing so a later run does not reuse this crop.
                DocumentReaderApi.getInstance().getResultsState().cropPosition = null;
                DocumentReaderApi.getInstance().finishWithActivity(CropImageActivity.this, status, results, procDetails);
            }
        });
    }

    public final ImageInfo buildCropImageInfo () {
        Bitmap bitmap = cropFragment.getBitmap();
        // Dimensions come from the whole bitmap, not from the crop polygon.
        ImageInfo cropInfo = new ImageInfo(bitmap.getWidth(), bitmap.getHeight(), 254);
        cropInfo.documentType = 0;
        return cropInfo;
    }

    public final void applyCropPoints(Map<Integer, PointF> pointFMap) {
        DocumentPosition polygon = new DocumentPosition();

        polygon.leftTop = new CornerPoint();
        polygon.leftBottom = new CornerPoint();
        polygon.rightTop = new CornerPoint();
        polygon.rightBottom = new CornerPoint();

        // Keys 0 to 3 map to leftTop, rightTop, leftBottom and rightBottom. A missing key throws
        // NullPointerException, and the int cast truncates, so 12.9 becomes 12.
        polygon.leftTop.x = (int) pointFMap.get(0).x;
        polygon.leftTop.y = (int) pointFMap.get(0).y;
        polygon.rightTop.x = (int) pointFMap.get(1).x;
        polygon.rightTop.y = (int) pointFMap.get(1).y;
        polygon.leftBottom.x = (int) pointFMap.get(2).x;
        polygon.leftBottom.y = (int) pointFMap.get(2).y;
        polygon.rightBottom.x = (int) pointFMap.get(3).x;
        polygon.rightBottom.y = (int) pointFMap.get(3).y;

        DocumentReaderApi.getInstance().getResultsState().cropPosition = polygon;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports the same status as the close button.
        DocumentReaderApi.getInstance().reportToCurrentCallback(3, null);
    }
}
