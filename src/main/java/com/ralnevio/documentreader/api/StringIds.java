/*
 * Maps the texts of the crop dialog and the capture screen to R string ids: guidance hints, two
 * measurement labels, progress messages and two error texts.
 */
package com.ralnevio.documentreader.api;

/**
 * String resource ids of the SDK's screens.
 */
public final class StringIds {
    /**
     * The title and the button of the crop screen's dialog.
     */
    public static final int dialogButton = R.string.crop_dialog_button;
    public static final int dialogTitle = R.string.crop_dialog_title;
    public static final int hintPlaceDocument = R.string.capture_hint_place_document;
    public static final int hintProcessingVideo = R.string.capture_hint_processing_video;
    public static final int labelBrightness = R.string.capture_label_brightness;
    public static final int hintTooDark = R.string.capture_hint_too_dark;
    public static final int hintNextPage = R.string.capture_hint_next_page;
    public static final int hintWhiteLight = R.string.capture_hint_white_light;
    public static final int hintHoldStill = R.string.capture_hint_hold_still;
    public static final int labelAngle = R.string.capture_label_angle;
    public static final int hintMoveCloser = R.string.capture_hint_move_closer;
    public static final int hintHoldStraight = R.string.capture_hint_hold_straight;
    public static final int hintNoDocument = R.string.capture_hint_no_document;
    public static final int hintManualCapture = R.string.capture_hint_manual_capture;
    /**
     * Shown when the camera permission is refused or when the device has no camera.
     */
    public static final int errorNoPermission = R.string.capture_error_no_permission;
    public static final int errorNoCamera = R.string.capture_error_no_camera;
    public static final int hintDeviceMoving = R.string.capture_hint_device_moving;
    public static final int hintCapturing = R.string.capture_hint_capturing;

    private StringIds() {
    }
}
