/*
 * Names the view ids of the capture overlay's buttons, of the crop screen's image, polygon and
 * progress views, and of the capture screen's containers and background.
 */
package com.ralnevio.documentreader.api;

/**
 * View ids of the SDK's screens. The capture screen's button ids are those of the overlay's
 * buttons, whose clicks report view.getId().
 */
public final class ViewIds {
    public static final int next = R.id.vs_comm_button_next;
    public static final int retry = R.id.vs_comm_button_retry;
    public static final int help = R.id.vs_comm_help_button;
    public static final int close = R.id.vs_comm_button_zoom;
    public static final int flip = R.id.vs_comm_button_flip;
    public static final int prev = R.id.vs_comm_button_prev;
    /**
     * The crop screen's views: the image, the polygon drawn over it, the progress bar with its
     * layout, and the fragment container.
     */
    public static final int imageView = R.id.crop_image;
    public static final int polygonView = R.id.crop_polygon;
    public static final int progressBar = R.id.crop_progress;
    public static final int progressLayout = R.id.crop_progress_layout;
    public static final int fragmentContainer = R.id.crop_fragment_container;
    /**
     * The capture screen's containers for the overlay and the camera preview, plus its background
     * view.
     */
    public static final int overlayContainer = R.id.capture_overlay;
    public static final int cameraContainer = R.id.capture_camera;
    public static final int background = R.id.capture_background;

    private ViewIds() {
    }
}
