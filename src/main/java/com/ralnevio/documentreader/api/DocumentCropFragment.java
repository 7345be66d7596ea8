/*
 * Shows the document image from the shared DocumentReaderApi results and overlays a PolygonView
 * whose four draggable corners choose the crop area. onCreateView inflates the layout, binds the
 * views and loads the bitmap, adding an inset starting quad to the shared position list when none
 * is stored. onViewCreated then waits 300 ms before hiding the progress bar and sizing the
 * polygon. Points are kept in view pixels and converted from bitmap pixels through scaleX and
 * scaleY, which stay 1 until setupPolygonView sets them. Callers read the chosen corners through
 * getPoints.
 */
package com.ralnevio.documentreader.api;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.ralnevio.documentreader.api.internal.utils.DocReaderBitmap;
import com.ralnevio.documentreader.api.internal.utils.crop.PolygonView;

import java.util.HashMap;
import java.util.Map;

import geometry.Coordinate;
import geometry.DocumentPosition;

/**
 * Fragment that shows a document image with a {@link PolygonView} for choosing
 * the four crop corners by hand.
 */
public class DocumentCropFragment extends Fragment {

    public ImageView imageView;
    public PolygonView polygonView;
    public ProgressBar progressBar;
    public Bitmap bitmap;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Bitmap pixels per view pixel on each axis; toPointMap and defaultPoints divide by these, so
     * setupPolygonView must set them before either runs.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    /**
     * Converts a quad from bitmap pixels to view pixels under keys 0 top-left, 1 top-right, 2
     * bottom-left and 3 bottom-right. With a 2000-pixel-wide bitmap in a 1000-pixel view, scaleX
     * is 2 and a corner at x 400 maps to 200.
     */
    public final Map toPointMap(DocumentPosition quad) {
        Map result = new HashMap();
        result.put(0, new PointF(quad.topLeft.x / scaleX, quad.topLeft.y / scaleY));
        result.put(1, new PointF(quad.topRight.x / scaleX, quad.topRight.y / scaleY));
        result.put(2, new PointF(quad.bottomLeft.x / scaleX, quad.bottomLeft.y / scaleY));
        result.put(3, new PointF(quad.bottomRight.x / scaleX, quad.bottomRight.y / scaleY));
        return result;
    }

    /**
     * Get the crop points chosen in the polygon view
     *
     * @return map of the four points, or null after showing an error dialog if they are not valid
     */
    public Map getPoints() {
        Map points = polygonView.getPoints();
        // Valid means non-null with exactly four entries; otherwise the user sees a dialog and the
        // caller gets null.
        if (!isValidPoints(points)) {
            showErrorDialog();
            return null;
        }
        return points;
    }

    public final Map getInitialPoints() {
        Map points = null;
        try {
            // Only the first stored position is used. A null results object or list lands in the
            // catch and leaves points null for resolvePoints to check.
            if (DocumentReaderApi.getInstance().documentResults.documentPositions.
                    size() > 0) {
                DocumentPosition posFrame = DocumentReaderApi.getInstance().documentResults.documentPositions.get(0);
                points = toPointMap(posFrame);
            }
        } catch (NullPointerException e) {
            DocumentReaderApi.getInstance().logger.logException(e);
        }
        return resolvePoints(points);
    }

    /**
     * Get the document image shown for cropping
     *
     * @return {@link Bitmap} with the document image
     */
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Corners of the whole bitmap, in view pixels and in the same key order as toPointMap. Needs a
     * non-null bitmap.
     */
    public final Map defaultPoints(Bitmap bitmap) {
        Map points = new HashMap();
        points.put(0, new PointF(0, 0));
        points.put(1, new PointF(bitmap.getWidth() / scaleX, 0));
        points.put(2, new PointF(0, bitmap.getHeight() / scaleY));
        points.put(3, new PointF(bitmap.getWidth() / scaleX, bitmap.getHeight() / scaleY));
        return points;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupPolygonView divides by the image view's width and height, so it runs from this
        // delayed task rather than from onCreateView.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getProgressBar(DocumentCropFragment.this).setVisibility(View.GONE);
                initCropView(DocumentCropFragment.this);
            }
        }, 300);
    }

    public final void bindViews(View view) {
        imageView = view.findViewById(ViewIds.imageView);
        polygonView = view.findViewById(ViewIds.polygonView);
        progressBar = view.findViewById(ViewIds.progressBar);
    }

    public static ProgressBar getProgressBar(DocumentCropFragment fragment) {
        return fragment.progressBar;
    }

    public static void initCropView(DocumentCropFragment fragment) {
        fragment.setupPolygonView();
    }

    public final boolean isValidPoints(Map points) {
        return points != null && points.size() == 4;
    }

    public final Map resolvePoints(Map points) {
        // Any shape the polygon view rejects is replaced by the corners of the whole bitmap.
        if (!polygonView.isValidShape(points)) {
            points = defaultPoints(bitmap);
        }
        return points;
    }

    public final void loadImage() {
        DocReaderBitmap docBitmap = DocumentReaderApi.getInstance().documentResults.getImage(
                207,
                1,
                0,
                6
        );

        if (docBitmap == null)
            return;

        bitmap = docBitmap.getBitmap();

        if (bitmap == null)
            return;

        // Without a known position, start with an inset of a fifth on each side
        if (DocumentReaderApi.getInstance().documentResults.documentPositions.size() == 0) {
            DocumentPosition quad = new DocumentPosition();
            quad.topLeft = new Coordinate((int) (bitmap.getWidth() * 0.2), (int) (bitmap.getHeight() * 0.2));
            quad.bottomLeft = new Coordinate((int) (bitmap.getWidth() * 0.2), bitmap.getHeight() - (int) (bitmap.getHeight() * 0.2));
            quad.topRight = new Coordinate(bitmap.getWidth() - (int) (bitmap.getWidth() * 0.2), (int) (bitmap.getHeight() * 0.2));
            quad.bottomRight = new Coordinate(bitmap.getWidth() - (int) (bitmap.getWidth() * 0.2), bitmap.getHeight() - (int) (bitmap.getHeight() * 0.2));
            DocumentReaderApi.getInstance().documentResults.documentPositions.add(quad);
        }

        imageView.setImageBitmap(bitmap);
    }

    public final void showErrorDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setPositiveButton(StringIds.dialogButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setTitle(StringIds.dialogTitle);
        builder.setMessage("Can't crop the image, change the points");
        builder.show();
    }

    public final void setupPolygonView() {
        // Not attached to a context yet
        if (getContext() == null) {
            return;
        }

        if (bitmap == null) {
            return;
        }

        // A view not yet laid out has width 0, and float division by 0 makes the scale infinite.
        scaleX = (float) bitmap.getWidth() / (float) imageView.getWidth();
        scaleY = (float) bitmap.getHeight() / (float) imageView.getHeight();

        Map initialPoints = getInitialPoints();

        polygonView.setScale(scaleX, scaleY);
        polygonView.setPoints(initialPoints);
        polygonView.setVisibility(View.VISIBLE);

        int padding = (int) getResources().getDimension(DimenIds.spacing);
        // The polygon view takes the image size plus the spacing on every side and is centred; an
        // 800 by 500 image with 16 pixels of spacing gives 832 by 532.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageView.getWidth() + 2 * padding, imageView.getHeight() + 2 * padding);
        layoutParams.gravity = Gravity.CENTER;
        polygonView.setLayoutParams(layoutParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.cropFragment, null);
        bindViews(v);
        loadImage();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending delayed setup so it cannot run against the destroyed views.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
