package com.ralnevio.documentreader.api;

import camera.ResourceIds;
import resources.Dimens;
import camera.Drawables;

import app.text.RfidProcessingScreenElement;
import app.text.RfidProcessingScreenLabel;
import app.text.RfidProcessingScreenImage;

import device.FocusAreaCalculator;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import md.ScanRequest;

import org.json.JSONObject;

/**
 * Style utility for view component theming.
 * Resolves colors, typeface, alignment, and other visual properties
 * from the configuration registry with sensible defaults.
 */
public abstract class ViewStyleUtils {

    /**
     * Returns the alpha value for the camera overlay.
     */
    public static double getOverlayAlpha() {
        // -1 signals "not set" and is also returned for a negative value; 0 is accepted.
        if ((ReaderCore.getInstance().getCameraState().getOverlayAlpha() != null) &&
                (ReaderCore.getInstance().getCameraState().getOverlayAlpha() >= 0)) {
            return ReaderCore.getInstance().getCameraState().getOverlayAlpha();
        }
        return -1;
    }

    /**
     * Returns resource id by group type
     */
    public static int getDrawableResourceId(int type) {
        // Type 3, and any value not listed below, maps to the photo drawable.
        int typeId = R.drawable.doctype_photo;
        switch (type) {
            case 1:
                typeId = R.drawable.doctype_passport;
                break;
            case 2:
                typeId = R.drawable.doctype_id;
                break;
            case 4:
                typeId = R.drawable.doctype_group4;
                break;
            case 5:
                typeId = R.drawable.doctype_group5;
                break;
            case 6:
                typeId = R.drawable.doctype_group6;
                break;
            case 7:
                typeId = R.drawable.doctype_barcode;
                break;
            case 8:
                typeId = R.drawable.doctype_group8;
                break;
            case 9:
                typeId = R.drawable.doctype_credit_card;
                break;
            case 10:
                typeId = R.drawable.doctype_group10;
                break;
            default:
                break;
        }
        return typeId;
    }

    /**
     * Gets the drawable for a camera overlay based on the document type.
     */
    public static Drawable getDocumentTypeDrawable(Context context, ScanRequest intent) {
        // A configured overlay drawable wins. Otherwise intent and its type must not be null,
        // because a switch on a null String throws NullPointerException.
        Drawable drawable = ReaderCore.getInstance().getCameraState().getOverlayDrawable();

        if (drawable != null) {
            return drawable;
        }

        switch (intent.type) {
            case "Mrz":
                drawable = ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.doctype_passport, null);
                break;
            case "Barcode":
                drawable = ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.doctype_barcode, null);
                break;
            case "CreditCard":
                drawable = ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.doctype_credit_card, null);
                break;
            default:
                drawable = ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.doctype_photo, null);
                break;
        }

        return drawable;
    }

    /**
     * Gets the custom overlay matrix for camera image scaling.
     */
    public static Matrix getOverlayMatrix() {
        return ReaderCore.getInstance().getCameraState().getOverlayMatrix();
    }

    /**
     * Gets the overlay scale type.
     */
    public static ImageView.ScaleType getOverlayScaleType() {
        // CENTER_INSIDE is the default for every scale type in this class.
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;

        if (ReaderCore.getInstance().getCameraState().getOverlayScaleType() != null) {
            scaleType = ReaderCore.getInstance().getCameraState().getOverlayScaleType();
        }

        return scaleType;
    }

    /**
     * Retrieves a custom drawable for the given element, falling back to the provided drawable.
     */
    public static Drawable getCustomDrawable(RfidProcessingScreenImage element, Drawable defaultDrawable) {
        // A missing entry returns defaultDrawable, which may itself be null.
        Drawable drawable = ReaderCore.getInstance().getCameraState().getDrawableMap().get(element);
        return (drawable != null) ? drawable : defaultDrawable;
    }

    /**
     * Retrieves the fallback drawable for a given group type.
     */
    public static Drawable getFallbackDrawable(Context context, int groupType) {
        if (ReaderCore.getInstance().getCameraState().getFallbackDrawable() != null) {
            return ReaderCore.getInstance().getCameraState().getFallbackDrawable();
        } else {
            int drawableResId = ViewStyleUtils.getDrawableResourceId(groupType);
            return ResourcesCompat.getDrawable(context.getResources(), drawableResId, null);
        }
    }

    public static Matrix getBackgroundMatrix() {
        return ReaderCore.getInstance().getCameraState().getBackgroundMatrix();
    }

    public static ImageView.ScaleType getBackgroundScaleType() {
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;

        if (ReaderCore.getInstance().getCameraState().getBackgroundScaleType() != null) {
            scaleType = ReaderCore.getInstance().getCameraState().getBackgroundScaleType();
        }

        return scaleType;
    }

    /**
     * Returns the user-set portrait scale if non-negative, otherwise the default scale of 1.
     */
    public static double getPortraitScale() {
        // 0 is accepted; only null or negative gives the default of 1.
        if ((ReaderCore.getInstance().getCameraState().getPortraitScale() != null) &&
                (ReaderCore.getInstance().getCameraState().getPortraitScale() >= 0)) {
            return ReaderCore.getInstance().getCameraState().getPortraitScale();
        }
        return 1;
    }

    public static Drawable getThumbnailDrawable(Context context, int[] groupTypes) {
        Drawable thumbnailImage = null;

        // The second entry picks the thumbnail, so a null or single-entry array uses the group 6
        // drawable.
        if (groupTypes != null && groupTypes.length > 1) {
            int resourceId = ViewStyleUtils.getDrawableResourceId(
                    groupTypes[1]);
            thumbnailImage = ResourcesCompat.getDrawable(context.getResources(), resourceId, null);
        } else {
            thumbnailImage = ResourcesCompat.getDrawable(context.getResources(), R.drawable.doctype_group6, null);
        }

        // The configured drawable overrides the group-based one, which has already been loaded.
        if (ReaderCore.getInstance().getCameraState().getThumbnailDrawable() != null) {
            thumbnailImage = ReaderCore.getInstance().getCameraState().getThumbnailDrawable();
        }
        return thumbnailImage;
    }

    public static Matrix getThumbnailMatrix() {
        return ReaderCore.getInstance().getCameraState().getThumbnailMatrix();
    }

    public static ImageView.ScaleType getThumbnailScaleType() {
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;

        if (ReaderCore.getInstance().getCameraState().getThumbnailScaleType() != null) {
            scaleType = ReaderCore.getInstance().getCameraState().getThumbnailScaleType();
        }

        return scaleType;
    }

    /**
     * Returns default preview drawable for the given group types
     *
     * @param groupTypes group types
     * @return default drawable
     */
    public static Drawable getPreviewDrawable(Context context, int[] groupTypes) {
        // by default in case there are several to ensure it's the first page
        Drawable documentTypeImage = null;

        // The first entry picks the preview; a null or empty array uses the photo drawable.
        if (groupTypes != null && groupTypes.length > 0) {
            int resourceId = ViewStyleUtils.getDrawableResourceId(groupTypes[0]);
            documentTypeImage = ResourcesCompat.getDrawable(context.getResources(), resourceId, null);
        } else {
            documentTypeImage = ResourcesCompat.getDrawable(context.getResources(), R.drawable.doctype_photo, null);
        }

        Drawable configuredDrawable = ReaderCore.getInstance().getCameraState().getPreviewDrawable();

        // A configured drawable replaces the group-based one, which has already been loaded.
        if (configuredDrawable != null) {
            documentTypeImage = configuredDrawable;
        }
        return documentTypeImage;
    }

    public static Matrix getPreviewMatrix() {
        return ReaderCore.getInstance().getCameraState().getPreviewMatrix();
    }

    public static ImageView.ScaleType getPreviewScaleType() {
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;

        if (ReaderCore.getInstance().getCameraState().getPreviewScaleType() != null) {
            scaleType = ReaderCore.getInstance().getCameraState().getPreviewScaleType();
        }

        return scaleType;
    }

    /**
     * Returns the primary color resolved from the custom configuration,
     * falling back to the background color if not configured or parsable.
     */
    public static int getPrimaryColor(Context context) {
        // The background color is resolved first, including its own override. It is kept when the
        // primary value is null, empty, or rejected by Color.parseColor, whose
        // IllegalArgumentException is logged.
        int primaryColor = getBackgroundColor(context);

        final String primaryColorString = ReaderCore.getInstance().getCameraState().getPrimaryColorHex();
        if ((primaryColorString != null) && !primaryColorString.isEmpty()) {
            try {
                primaryColor = Color.parseColor(primaryColorString);
            } catch (Exception e) {
                ReaderCore.getInstance().logger.logException(e);
            }
        }

        return primaryColor;
    }

    public static String getPrimaryColorString() {
        return ReaderCore.getInstance().getCameraState().getPrimaryColorString();
    }

    /**
     * Returns the secondary color resolved from the custom configuration,
     * falling back to the background color if not configured or parsable.
     */
    public static int getSecondaryColor(Context context) {
        // Same fallback as the primary color: the resolved background color.
        int secondaryColor = getBackgroundColor(context);

        final String secondaryColorString = ReaderCore.getInstance().getCameraState().getSecondaryColorHex();
        if ((secondaryColorString != null) && !secondaryColorString.isEmpty()) {
            try {
                secondaryColor = Color.parseColor(secondaryColorString);
            } catch (Exception e) {
                ReaderCore.getInstance().logger.logException(e);
            }
        }

        return secondaryColor;
    }

    /**
     * Returns the user-set stroke width if non-negative, otherwise a sentinel of -1.
     */
    public static double getStrokeWidth() {
        // -1 when unset or negative; 0 is accepted as a real width.
        if ((ReaderCore.getInstance().getCameraState().getStrokeWidth() != null) &&
                (ReaderCore.getInstance().getCameraState().getStrokeWidth() >= 0)) {
            return ReaderCore.getInstance().getCameraState().getStrokeWidth();
        }
        return -1;
    }

    public static int getHighlightColor() {
        // Defaults to white rather than the background color; an unparsable value is logged and
        // white is kept.
        int highlightColor = Color.WHITE;

        final String highlightColorString =
                ReaderCore.getInstance().getCameraState().getHighlightColorHex();
        if ((highlightColorString != null) &&
                !highlightColorString.isEmpty()) {
            try {
                highlightColor = Color.parseColor(highlightColorString);
            } catch (Exception e) {
                ReaderCore.getInstance().logger.logException(e);
            }
        }

        return highlightColor;
    }

    /**
     * Returns the primary typeface resolved from the custom configuration,
     * falling back to the default typeface.
     */
    public static Typeface getPrimaryTypeface() {
        Typeface typeface = Typeface.DEFAULT;

        Typeface customTypeface = ReaderCore.getInstance().getCameraState().getPrimaryTypeface();
        if (customTypeface != null) {
            typeface = customTypeface;
        }
        return typeface;
    }

    /**
     * Returns the primary text size resolved from the custom configuration,
     * falling back to the default of 14. Sizes below 8 are rejected.
     */
    public static int getPrimaryTextSize() {
        // A size below 8 falls back to 14, not to 8; for example, 6 gives 14.
        if ((ReaderCore.getInstance().getCameraState().getPrimaryTextSize() != null) &&
                (ReaderCore.getInstance().getCameraState().getPrimaryTextSize() >= 8)) {
            return ReaderCore.getInstance().getCameraState().getPrimaryTextSize();
        }
        return 14;
    }

    /**
     * Returns the configured font family name.
     */
    public static String getFontFamilyName() {
        return ReaderCore.getInstance().getCameraState().getFontFamilyName();
    }

    /**
     * Returns the tertiary color resolved from the custom configuration,
     * or 0 if not configured or parsable.
     */
    public static int getTertiaryColor(Context context) {
        getBackgroundColor(context);

        // Unlike the primary and secondary colors, this falls back to 0, which is transparent,
        // rather than to the background color.
        final String tertiaryColorString = ReaderCore.getInstance().getCameraState().getTertiaryColorHex();
        if ((tertiaryColorString != null) && !tertiaryColorString.isEmpty()) {
            try {
                return Color.parseColor(tertiaryColorString);
            } catch (Exception e) {
                ReaderCore.getInstance().logger.logException(e);
            }
        }

        return 0;
    }

    /**
     * Returns the user-set pattern scale if non-negative, otherwise a sentinel of -1.
     */
    public static double getPatternScale() {
        // -1 when unset or negative; 0 is accepted.
        if ((ReaderCore.getInstance().getCameraState().getPatternScale() != null) &&
                (ReaderCore.getInstance().getCameraState().getPatternScale() >= 0)) {
            return ReaderCore.getInstance().getCameraState().getPatternScale();
        }
        return -1;
    }

    public static int getBorderColor(Context context) {
        // Same fallback as the primary color: the resolved background color.
        int borderColor = getBackgroundColor(context);

        final String borderColorString = ReaderCore.getInstance().getCameraState().getBorderColorHex();
        if ((borderColorString != null) && !borderColorString.isEmpty()) {
            try {
                borderColor = Color.parseColor(borderColorString);
            } catch (Exception e) {
                ReaderCore.getInstance().logger.logException(e);
            }
        }

        return borderColor;
    }

    public static int getShadowColor() {
        // Defaults to white; an unparsable value is logged and white is kept.
        int shadowColor = Color.WHITE;

        final String shadowColorString = ReaderCore.getInstance().getCameraState().getShadowColorHex();
        if ((shadowColorString != null) &&
                !shadowColorString.isEmpty()) {
            try {
                shadowColor = Color.parseColor(shadowColorString);
            } catch (Exception e) {
                ReaderCore.getInstance().logger.logException(e);
            }
        }

        return shadowColor;
    }

    /**
     * Converts a configured stroke width in dp to pixels, or returns 0 if not set.
     */
    public static int getStrokeWidthPx(Context context) {
        final Integer strokeWidthDp = ReaderCore.getInstance().getCameraState().getStrokeWidthDp();
        if ((strokeWidthDp != null) && (strokeWidthDp > 0)) {
            // Converts dp to px by display density and truncates. For example, 3 dp at density
            // 2.625 is 7.875 px, which gives 7. Zero, negative or unset gives 0.
            return (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    strokeWidthDp,
                    context.getResources().getDisplayMetrics()
            );
        }
        return 0;
    }

    /**
     * Returns the secondary typeface resolved from the custom configuration,
     * falling back to the default typeface.
     */
    public static Typeface getSecondaryTypeface() {
        Typeface typeface = Typeface.DEFAULT;

        Typeface customTypeface = ReaderCore.getInstance().getCameraState().getSecondaryTypeface();
        if (customTypeface != null) {
            typeface = customTypeface;
        }
        return typeface;
    }

    /**
     * Returns dim opacity value for the background overlay.
     *
     * @return opacity value between 0.0 and 1.0, defaults to 0.3
     */
    public static float getDimOpacity() {
        // Both bounds are inclusive, so 0 and 1 are accepted; 1.5 gives the default of 0.3.
        if ((ReaderCore.getInstance().getCameraState().getAlpha() != null) &&
                (ReaderCore.getInstance().getCameraState().getAlpha() >= 0) &&
                (ReaderCore.getInstance().getCameraState().getAlpha() <= 1)) {
            return ReaderCore.getInstance().getCameraState().getAlpha();
        }
        return 0.3f;
    }

    /**
     * Returns the secondary text size resolved from the custom configuration,
     * falling back to the default of 14. Sizes below 8 are rejected.
     */
    public static int getSecondaryTextSize() {
        // Same rule as the primary size: anything below 8 gives 14.
        if ((ReaderCore.getInstance().getCameraState().getSecondaryTextSize() != null) &&
                (ReaderCore.getInstance().getCameraState().getSecondaryTextSize() >= 8)) {
            return ReaderCore.getInstance().getCameraState().getSecondaryTextSize();
        }
        return 14;
    }

    /**
     * Resolves the background drawable for the scanner view.
     * Defaults to a transparent color unless a custom drawable is configured.
     */
    public static Drawable getBackgroundDrawable(Context context) {
        // Transparent unless a custom drawable is configured.
        Drawable backgroundDrawable = context.getResources().getDrawable(android.R.color.transparent);
        if (ReaderCore.getInstance().getCameraState().getBackgroundDrawable() != null) {
            backgroundDrawable = ReaderCore.getInstance().getCameraState().getBackgroundDrawable();
        }
        return backgroundDrawable;
    }


    public static int getBackgroundColor(Context context) {
        // The default is the ResourceIds.backgroundColor resource. A configured hex that fails
        // to parse is logged and the resource color is kept.
        int backgroundColor = context.getResources().getColor(ResourceIds.backgroundColor);

        final String backgroundColorString = ReaderCore.getInstance().getCameraState().getBackgroundColorHex();
        if ((backgroundColorString != null) && !backgroundColorString.isEmpty()) {
            try {
                backgroundColor = Color.parseColor(backgroundColorString);
            } catch (Exception e) {
                ReaderCore.getInstance().logger.logException(e);
            }
        }

        return backgroundColor;
    }

    /**
     * Returns the fill matrix for ScanView images.
     */
    public static Matrix getFillMatrix() {
        return ReaderCore.getInstance().getCameraState().getFillMatrix();
    }

    /**
     * Computes the corner radius in pixels for the ScanView.
     * Defaults to the cornerRadius dimension; overridable via the custom config.
     */
    public static float getCornerRadius(Context context) {
        float cornerRadius = context.getResources().getDimension(Dimens.cornerRadius);

        if ((ReaderCore.getInstance().getCameraState().getRadius() != null) &&
                (ReaderCore.getInstance().getCameraState().getRadius() > 0)) {
            // Only a positive configured radius replaces the dimension resource. It is read as dp
            // and returned without rounding.
            cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    ReaderCore.getInstance().getCameraState().getRadius(),
                    context.getResources().getDisplayMetrics()
            );
        }

        return cornerRadius;
    }

    /**
     * Returns the fill scale type for ScanView images.
     */
    public static ImageView.ScaleType getFillScaleType() {
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;

        if (ReaderCore.getInstance().getCameraState().getFillScaleType() != null) {
            scaleType = ReaderCore.getInstance().getCameraState().getFillScaleType();
        }

        return scaleType;
    }

    /**
     * Returns the header drawable for the scan label.
     * Defaults to `drawable_scan_label_top` if no custom drawable is set.
     */
    public static Drawable getTopDrawable(Context context) {
        Drawable bodyDrawable =
                context.getResources().getDrawable(Drawables.drawable_scan_label_top);

        // The configured drawable replaces the bundled one, which is loaded in any case.
        if (ReaderCore.getInstance().getCameraState().getTopDrawable() != null) {
            bodyDrawable = ReaderCore.getInstance().getCameraState().getTopDrawable();
        }

        return bodyDrawable;
    }

    /**
     * Returns the success color resolved from custom settings, falling back to green (#00FF00)
     * if not set or invalid.
     *
     * @return the success color as an int
     */
    public static int getSuccessColor() {
        // An unparsable value is logged and green is kept.
        int successColor = Color.GREEN;

        String successColorString = ReaderCore.getInstance().getCameraState().getSuccessColorHex();

        if ((successColorString != null) && !successColorString.isEmpty()) {
            try {
                successColor = Color.parseColor(successColorString);
            } catch (Exception e) {
                ReaderCore.getInstance().logger.logException(e);
            }
        }

        return successColor;
    }

    /**
     * Returns the bottom drawable for the ScanView scan label.
     *
     * @param context context for resource access
     * @return the drawable to use
     */
    public static Drawable getBottomDrawable(Context context) {
        Drawable overlayDrawable =
                context.getResources().getDrawable(Drawables.drawable_scan_label_bottom);

        // The configured drawable replaces the bundled one, which is loaded in any case.
        if (ReaderCore.getInstance().getCameraState().getBottomDrawable() != null) {
            overlayDrawable = ReaderCore.getInstance().getCameraState().getBottomDrawable();
        }

        return overlayDrawable;
    }

    /**
     * Computes the padding in pixels for the scan label.
     *
     * @param context context for resource access and dimension conversion
     * @return the padding in pixels
     */
    public static int getPaddingPx(Context context) {
        int paddingPx = (int) context.getResources().getDimension(Dimens.padding);

        final Integer paddingDp = ReaderCore.getInstance().getCameraState().getPaddingDp();
        if ((paddingDp != null) && (paddingDp > 0)) {
            // The configured value is in dp and is truncated after conversion. Zero or negative
            // keeps the dimension resource.
            paddingPx = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    paddingDp,
                    context.getResources().getDisplayMetrics()
            );
        }

        return paddingPx;
    }

    /**
     * Returns the raw custom configuration JSON.
     *
     * @return the JSON object, or null
     */
    public static JSONObject getCustomConfigJson() {
        return ReaderCore.getInstance().getCameraState().getJsonConfig();
    }

    /**
     * Returns the marker size for the camera frame.
     * Defaults to 10 if not configured or negative.
     */
    public static float getMarkerSize() {
        // 0 is accepted; null or negative gives 10.
        return (ReaderCore.getInstance().getCameraState().getMarkerSize() != null) &&
                (ReaderCore.getInstance().getCameraState().getMarkerSize() >= 0) ?
                ReaderCore.getInstance().getCameraState().getMarkerSize() : 10;
    }

    /**
     * Returns false for a Capture or FullAuth request on a matching index of a multi-camera
     * or infrared device; otherwise returns the configured display flag.
     */
    public static boolean isDisplayAllowed(ScanRequest intent, int cameraId, int deviceCameraId) {
        // && binds tighter than ||, so the last condition means the device is neither multi-camera
        // nor infrared. Display is refused only when the type is Capture or FullAuth, cameraId
        // equals deviceCameraId, and the device is multi-camera or infrared; intent.type must be set.
        if (!(intent.type.equals("Capture") || intent.type.equals("FullAuth"))
                || !ScanConfigUtils.isIndexMatch(cameraId, deviceCameraId)
                || !FocusAreaCalculator.isMultiCameraDevice() && !FocusAreaCalculator.isInfraredDevice()) {
            return ReaderCore.getInstance().getCameraState().isDisplayEnabled();
        }
        return false;
    }

    /**
     * Resolves the divider color, defaulting to white, from the configuration.
     */
    public static int getDividerColor() {
        // Defaults to white; an unparsable value is logged and white is kept.
        int dividerColor = Color.WHITE;

        String dividerColorString = ReaderCore.getInstance().getCameraState().getDividerColorHex();
        if (dividerColorString != null && !dividerColorString.isEmpty()) {
            try {
                dividerColor = Color.parseColor(dividerColorString);
            } catch (Exception e) {
                ReaderCore.getInstance().logger.logException(e);
            }
        }

        return dividerColor;
    }

    /**
     * Checks whether the label is visible based on the custom style configuration.
     *
     * @return true if the label should be visible, false otherwise
     */
    public static boolean isLabelVisible() {
        return ReaderCore.getInstance().getCameraState().isLabelVisible();
    }

    /**
     * Determines the width ratio based on the scan mode and the request.
     */
    public static double getWidthRatio(String scanMode, boolean resultViewVisible, ScanRequest intent) {
        // Precedence is as follows. "max" gives 0, leaving the frame unconstrained. Next comes a
        // positive configured ratio, then the request's document ratio while the result view is
        // visible, then 1.59 for "document". Last is the request's ratio, or 1.59 when that is not
        // positive.
        if (scanMode.equals("max")) {
            return 0;
        }

        if (ReaderCore.getInstance().getCameraState().getWidthRatio() != null &&
                ReaderCore.getInstance().getCameraState().getWidthRatio() > 0) {
            return ReaderCore.getInstance().getCameraState().getWidthRatio();
        }

        if (resultViewVisible && intent.documentWidthRatio > 0) {
            return intent.documentWidthRatio;
        }

        if (scanMode.equals("document")) {
            return 1.59;
        }

        return intent.widthRatio > 0 ? intent.widthRatio : 1.59;
    }

    /**
     * Determines if animation is enabled based on the configuration.
     */
    public static boolean isAnimationEnabled() {
        return ReaderCore.getInstance().getCameraState().isAnimated();
    }

    /**
     * Gets the stroke cap style for the overlay rendering.
     */
    public static Paint.Cap getStrokeCap() {
        // ROUND unless a stroke cap is configured.
        Paint.Cap strokeCap = Paint.Cap.ROUND;
        Paint.Cap customStrokeCap = ReaderCore.getInstance().getCameraState().getStrokeCap();

        if (customStrokeCap != null) {
            strokeCap = customStrokeCap;
        }

        return strokeCap;
    }

    /**
     * Checks if the border is visible based on the custom style configuration.
     */
    public static boolean isBorderVisible() {
        return ReaderCore.getInstance().getCameraState().isBorderVisible();
    }

    /**
     * Retrieves corner size from custom style settings and converts it to pixels.
     */
    public static int getCornerSizePx(Context context) {
        int cornerSizeDp = 25;
        Integer customCornerSize = ReaderCore.getInstance().getCameraState().getCornerSizeDp();
        if (customCornerSize != null && customCornerSize > 0) {
            cornerSizeDp = customCornerSize;
        }

        // The default is 25 dp, which is 75 px at density 3.0. Only a positive custom size
        // replaces it.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                cornerSizeDp,
                context.getResources().getDisplayMetrics()
        );
    }

    /**
     * Checks whether the icon should be visible based on the custom style configuration.
     */
    public static boolean isIconVisible() {
        return ReaderCore.getInstance().getCameraState().isIconVisible();
    }

    public static int getMaxLines() {
        // Returns 0 when unset, zero or negative.
        if (ReaderCore.getInstance().getCameraState().getMaxLines() != null &&
                ReaderCore.getInstance().getCameraState().getMaxLines() > 0) {
            return ReaderCore.getInstance().getCameraState().getMaxLines();
        } else {
            return 0;
        }
    }

    /**
     * Applies the configured typeface to a TextView based on the label type.
     */
    public static void applyTypeface(RfidProcessingScreenLabel label, Context context, TextView labelView) {
        if (labelView == null || context == null) {
            return;
        }

        Typeface typeface = ReaderCore.getInstance().getCameraState().getTypefaceMap().get(label);
        // An explicit typeface for the label wins; the font resource is consulted only when no
        // typeface is set.
        if (typeface != null) {
            labelView.setTypeface(typeface);
            return;
        }

        Integer fontResId = ReaderCore.getInstance().getCameraState().getDimenMap().get(label);
        if (fontResId != null && fontResId != 0) {
            // A font that fails to load is ignored and the view keeps its current typeface. A
            // resource id of 0 is skipped without trying.
            try {
                labelView.setTypeface(ResourcesCompat.getFont(context, fontResId));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Determines the height ratio based on the scan mode and the request.
     */
    public static double getHeightRatio(String scanMode, boolean resultViewVisible, ScanRequest intent) {
        // Same precedence as getWidthRatio, with 1.42 as the default. With nothing configured,
        // "document" yields a 1.59 by 1.42 frame.
        if (scanMode.equals("max")) {
            return 0;
        }

        if (ReaderCore.getInstance().getCameraState().getHeightRatio() != null &&
                ReaderCore.getInstance().getCameraState().getHeightRatio() > 0) {
            return ReaderCore.getInstance().getCameraState().getHeightRatio();
        }

        if (resultViewVisible && intent.documentHeightRatio > 0) {
            return intent.documentHeightRatio;
        }

        if (scanMode.equals("document")) {
            return 1.42;
        }

        return intent.heightRatio > 0 ? intent.heightRatio : 1.42;
    }

    /**
     * Applies the configured text size to a TextView based on the label type.
     */
    public static void applyTextSize(RfidProcessingScreenLabel label, Context context, TextView labelView) {
        if (labelView == null || context == null) {
            return;
        }

        Integer textSize = ReaderCore.getInstance().getCameraState().getIntegerMap().get(label);

        if (textSize != null && textSize > 0) {
            // TextView.setTextSize(float) reads the value in scaled pixels, so a stored 16 means
            // 16 sp; zero, negative or missing sizes leave the view unchanged.
            labelView.setTextSize(textSize);
        }
    }

    /**
     * Retrieves the alignment for view elements.
     */
    public static int getAlignment() {
        Integer alignment = ReaderCore.getInstance().getCameraState().getAlignment();

        // Only 0 and 1 are accepted; 2 or -1 both give 0.
        return alignment != null && (alignment >= 0 && alignment <= 1) ? alignment : 0;
    }

    /**
     * Retrieves the alpha scale based on the custom configuration.
     */
    public static double getAlphaScale() {
        // Accepted range is 0 to 2 inclusive; anything else, or unset, gives 1.
        if (ReaderCore.getInstance().getCameraState().getAlphaScale() != null &&
                ReaderCore.getInstance().getCameraState().getAlphaScale() >= 0 &&
                ReaderCore.getInstance().getCameraState().getAlphaScale() <= 2) {
            return ReaderCore.getInstance().getCameraState().getAlphaScale();
        }
        return 1;
    }

    public static int getDefaultTextColor() {
        // Defaults to black; an unparsable value is logged and black is kept.
        int textColor = Color.BLACK;

        String textColorString = ReaderCore.getInstance().getCameraState().getTextColorHex();
        if (textColorString != null && !textColorString.isEmpty()) {
            try {
                textColor = Color.parseColor(textColorString);
            } catch (Exception e) {
                ReaderCore.getInstance().logger.logException(e);
            }
        }

        return textColor;
    }

    public static Drawable getCloseIcon(Context context) {
        Drawable closeIcon = context.getResources().getDrawable(Drawables.drawable_close_icon);
        // As with the other icons below, a configured icon replaces the bundled resource, which is
        // loaded first regardless.
        if (ReaderCore.getInstance().getCameraState().getCloseIcon() != null) {
            closeIcon = ReaderCore.getInstance().getCameraState().getCloseIcon();
        }
        return closeIcon;
    }

    public static Drawable getInfoIcon(Context context) {
        Drawable infoIcon = context.getResources().getDrawable(Drawables.drawable_info_icon);
        if (ReaderCore.getInstance().getCameraState().getInfoIcon() != null) {
            infoIcon = ReaderCore.getInstance().getCameraState().getInfoIcon();
        }
        return infoIcon;
    }

    public static Drawable getHelpIcon(Context context) {
        Drawable helpIcon = context.getResources().getDrawable(Drawables.drawable_help_icon);
        if (ReaderCore.getInstance().getCameraState().getHelpIcon() != null) {
            helpIcon = ReaderCore.getInstance().getCameraState().getHelpIcon();
        }
        return helpIcon;
    }

    public static Drawable getMenuIcon(Context context) {
        Drawable menuIcon = context.getResources().getDrawable(Drawables.drawable_menu_icon);
        if (ReaderCore.getInstance().getCameraState().getMenuIcon() != null) {
            menuIcon = ReaderCore.getInstance().getCameraState().getMenuIcon();
        }
        return menuIcon;
    }

    public static Drawable getBackIcon(Context context) {
        Drawable backIcon = context.getResources().getDrawable(Drawables.drawable_back_icon);
        if (ReaderCore.getInstance().getCameraState().getBackIcon() != null) {
            backIcon = ReaderCore.getInstance().getCameraState().getBackIcon();
        }
        return backIcon;
    }

    /**
     * Gets the color for a specific UI component key from the configuration.
     */
    public static long getColorForKey(RfidProcessingScreenElement key, android.content.res.Resources resources) {
        Long colorId = ReaderCore.getInstance().getCameraState().getColorMap().get(key);
        if (colorId == null) {
            // A missing key gives 0, which as an ARGB color is fully transparent.
            return 0;
        }

        return resolveColorResource(resources, colorId);
    }

    /**
     * Resolves the value as a color resource if it is one, otherwise returns it unchanged.
     */
    public static long resolveColorResource(android.content.res.Resources resources, long colorResId) {
        // Only the low 32 bits are used for the lookup. If they name a color resource, the
        // resolved ARGB int is sign-extended, so an opaque color comes back negative. Any other
        // value, including one whose lookup throws NotFoundException, is returned exactly as
        // given.
        int resId = (int) colorResId;
        try {
            String resourceType = resources.getResourceTypeName(resId);

            if (resourceType.equals("color")) {
                return resources.getColor(resId);
            }
        } catch (android.content.res.Resources.NotFoundException ignored) {
        }

        return colorResId;
    }

    // The capture screen's hints, icons and frame.

    /**
     * Custom text of the top hint; null for the screen's own hints.
     */
    public static String getTopHintText() {
        return ReaderCore.getInstance().getCameraState().getTopHintText();
    }

    public static String getBottomHintText() {
        return ReaderCore.getInstance().getCameraState().getBottomHintText();
    }

    public static boolean isTopHintVisible() {
        return ReaderCore.getInstance().getCameraState().isTopHintVisible();
    }

    public static boolean isBottomHintVisible() {
        return ReaderCore.getInstance().getCameraState().isBottomHintVisible();
    }

    public static boolean isBottomHintAnimated() {
        return ReaderCore.getInstance().getCameraState().isBottomHintAnimated();
    }

    /**
     * The top hint's background colour; translucent black unless a parsable one is configured.
     */
    public static int getTopHintBackground() {
        return parseColor(ReaderCore.getInstance().getCameraState().getTopHintBackgroundHex(), 0x80000000);
    }

    public static int getBottomHintBackground() {
        return parseColor(ReaderCore.getInstance().getCameraState().getBottomHintBackgroundHex(), 0x80000000);
    }

    /**
     * The hints' text colours: the configured primary and secondary colours, else white, which
     * reads on the dark hint background.
     */
    public static int getTopHintColor() {
        return parseColor(ReaderCore.getInstance().getCameraState().getPrimaryColorHex(), Color.WHITE);
    }

    public static int getBottomHintColor() {
        return parseColor(ReaderCore.getInstance().getCameraState().getSecondaryColorHex(), Color.WHITE);
    }

    private static int parseColor(String color, int defaultColor) {
        if (color != null && !color.isEmpty()) {
            try {
                return Color.parseColor(color);
            } catch (Exception e) {
                ReaderCore.getInstance().logger.logException(e);
            }
        }
        return defaultColor;
    }

    /**
     * The torch's status icon, showing the battery by its level.
     */
    public static Drawable getStatusIcon(Context context) {
        return icon(context, ReaderCore.getInstance().getCameraState().getStatusIcon(), R.drawable.capture_status_icon);
    }

    /**
     * The busy sign shown while a picture is taken; null for the progress bar's own.
     */
    public static Drawable getCaptureIcon(Context context) {
        return ReaderCore.getInstance().getCameraState().getCaptureIcon();
    }

    public static Drawable getCameraSwitchIcon(Context context) {
        return icon(context, ReaderCore.getInstance().getCameraState().getCameraSwitchIcon(), R.drawable.capture_camera_switch_icon);
    }

    public static Drawable getTorchOnIcon(Context context) {
        return icon(context, ReaderCore.getInstance().getCameraState().getTorchOnIcon(), R.drawable.capture_torch_on_icon);
    }

    public static Drawable getTorchOffIcon(Context context) {
        return icon(context, ReaderCore.getInstance().getCameraState().getTorchOffIcon(), R.drawable.capture_torch_off_icon);
    }

    public static Drawable getSkipIcon(Context context) {
        return icon(context, ReaderCore.getInstance().getCameraState().getSkipIcon(), R.drawable.capture_skip_icon);
    }

    public static Drawable getExpandedFrameIcon(Context context) {
        return icon(context, ReaderCore.getInstance().getCameraState().getExpandedFrameIcon(), R.drawable.capture_frame_expanded_icon);
    }

    public static Drawable getCollapsedFrameIcon(Context context) {
        return icon(context, ReaderCore.getInstance().getCameraState().getCollapsedFrameIcon(), R.drawable.capture_frame_collapsed_icon);
    }

    /**
     * A configured icon, else the bundled one.
     */
    private static Drawable icon(Context context, Drawable configured, int resId) {
        return configured != null ? configured : ResourcesCompat.getDrawable(context.getResources(), resId, null);
    }

    /**
     * The drawable shown inside the frame; null for none.
     */
    public static Drawable getBorderBackground(Context context) {
        return ReaderCore.getInstance().getCameraState().getBorderBackground();
    }

    /**
     * The side of the torch's status icon, a Gravity value; START unless configured.
     */
    public static int getStatusPosition() {
        Integer position = ReaderCore.getInstance().getCameraState().getStatusPosition();
        return position != null ? position : android.view.Gravity.START;
    }

    /**
     * The alignment of the result hint, a Gravity value; centred unless configured.
     */
    public static int getResultStatusPosition() {
        Integer position = ReaderCore.getInstance().getCameraState().getResultStatusPosition();
        return position != null ? position : android.view.Gravity.CENTER;
    }

    /**
     * The frame's corner line length in pixels, or -1 for the default.
     */
    public static int getFrameLineLength() {
        Integer length = ReaderCore.getInstance().getCameraState().getFrameLineLength();
        return length != null && length >= 0 ? length : -1;
    }

    /**
     * The frame's configured sides as ratios, or -1 when not set.
     */
    public static double getFrameWidthRatio() {
        Float ratio = ReaderCore.getInstance().getCameraState().getWidthRatio();
        return ratio != null && ratio > 0 ? ratio : -1;
    }

    public static double getFrameHeightRatio() {
        Float ratio = ReaderCore.getInstance().getCameraState().getHeightRatio();
        return ratio != null && ratio > 0 ? ratio : -1;
    }

    /**
     * Width over height of the configured sides, or -1 when either is not set.
     */
    public static double getFrameAspectRatio() {
        double width = getFrameWidthRatio();
        double height = getFrameHeightRatio();
        return width > 0 && height > 0 ? width / height : -1;
    }

    /**
     * The frame's vertical place as the overlay's guideline takes it: 0 top, 1 centred (the
     * default), 2 bottom, from the configured percent of the free height (0..200).
     */
    public static double getFrameVerticalOffset() {
        Float offset = ReaderCore.getInstance().getCameraState().getFrameVerticalOffset();
        return offset != null && offset >= 0 && offset <= 200 ? offset / 100 : 1;
    }

    /**
     * The frame's line width in pixels: the configured strokeWidthDp, else the overlay's own.
     */
    public static int getFrameBorderWidth(Context context) {
        return ReaderCore.getInstance().getCameraState().getStrokeWidthDp() != null
                ? getStrokeWidthPx(context) : context.getResources().getDimensionPixelSize(R.dimen.stroke_width);
    }

    /**
     * The frame's shape: 0 a rounded rectangle, 1 corner brackets (the bundled default).
     */
    public static int getFrameShape(Context context) {
        Integer shape = ReaderCore.getInstance().getCameraState().getFrameShape();
        return shape != null ? shape : context.getResources().getInteger(R.integer.capture_frame_shape);
    }

    /**
     * The size of the capture screen's buttons in pixels.
     */
    public static float getToolbarSize(Context context) {
        Float size = ReaderCore.getInstance().getCameraState().getToolbarSizeDp();
        if (size != null && size > 0) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
        }
        return context.getResources().getDimension(R.dimen.capture_toolbar_size);
    }

    /**
     * Retrieves the spannable text for the scan UI.
     */
    public static SpannableString getSpannableText() {
        return ReaderCore.getInstance().getCameraState().getStyledText();
    }
}
