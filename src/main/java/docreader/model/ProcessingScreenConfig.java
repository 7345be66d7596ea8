/*
 * Holds the styling of a processing screen as public mutable fields with plain accessors, plus
 * five keyed maps for per-element values. The constructor sets numeric and boolean defaults,
 * creates the maps, and only then seeds colorMap through initDefaults. Builder stages edits:
 * toBuilder copies this config into a fresh target, with* calls change only that target, and
 * commit copies it back onto this object. send does the same commit and then broadcasts an intent
 * inside the app's own package. Copies share Drawables, Matrices, Typefaces, the SpannableString
 * and the JSONObject, but each copy rebuilds the five maps as new HashMaps.
 */
package docreader.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.widget.ImageView;

import app.text.RfidProcessingScreenElement;
import app.text.RfidProcessingScreenImage;
import app.text.RfidProcessingScreenLabel;

import com.ralnevio.documentreader.api.ColorIds;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * All fields are public, so callers can write them directly and skip the setters. Neither route
 * checks ranges or nulls, and the boxed Float and Integer fields can hold null.
 */
public class ProcessingScreenConfig {
    public Drawable backgroundDrawable;
    public Drawable frameDrawable;
    public Drawable cancelDrawable;
    public Drawable buttonDrawable;
    public Drawable errorDrawable;
    public Matrix frameMatrix;
    public Matrix progressMatrix;
    public Matrix loadingMatrix;
    public Matrix resultMatrix;
    public ImageView.ScaleType frameScaleType;
    public ImageView.ScaleType progressScaleType;
    public ImageView.ScaleType buttonScaleType;
    public ImageView.ScaleType labelScaleType;
    /**
     * Stored as given. copyFields passes the same SpannableString object to the copy, so spans
     * added to it later show on both configs.
     */
    public SpannableString styledText;
    public boolean animated;
    public String label;
    public Drawable labelDrawable;
    public Drawable hintDrawable;
    public Matrix hintMatrix;
    public ImageView.ScaleType hintScaleType;
    public boolean expanded;
    public boolean locked;
    public Drawable overlayDrawable;
    public Drawable progressDrawable;
    public Drawable progressBarDrawable;
    public Drawable loadingDrawable;
    public Drawable resultDrawable;
    public boolean enabled;
    public boolean visible;
    /**
     * The constructor sets alpha to 0.3f, but progressAlpha starts null and stays null until it is
     * set.
     */
    public Float progressAlpha;
    public Float hintSize;
    public Integer hintWidth;
    public String hint;
    public String hintText;
    public String button;
    public String buttonText;
    public Float buttonSize;
    public Integer buttonWidth;
    /**
     * The constructor sets this to 0 rather than leaving it null, so a reader that unboxes it gets
     * 0 by default.
     */
    public Integer timeout;
    /**
     * Shared by reference between a config and its Builder copies. Editing the JSONObject after
     * withJsonConfig changes what every holder of it sees.
     */
    public JSONObject jsonConfig;
    public Float alpha;
    /**
     * The constructor default is 25. setMaxCount(null) is accepted, and any later read that
     * unboxes the field would then throw NullPointerException.
     */
    public Integer maxCount;
    /**
     * Defaults to Paint.Cap.ROUND from the constructor.
     */
    public Paint.Cap strokeCap;
    public Float strokeWidth;
    public Float scale;
    public String text;
    public String loadingText;
    public Float textSize;
    public Typeface textTypeface;
    public String title;
    public Typeface titleTypeface;
    public Float titleSize;
    /**
     * Defaults to 10f from the constructor.
     */
    public Float radius;
    public Integer frameWidth;
    public Integer frameHeight;
    public String progressText;
    public String progressLabel;
    public Float labelSize;
    public String resultText;
    public String result;
    /**
     * Left null by the constructor, so an unset limit reads as null rather than as a number.
     */
    public Integer progressLimit;
    /**
     * By what the put methods accept, colorMap is keyed by RfidProcessingScreenElement with Long
     * values. typefaceMap and integerMap are keyed by RfidProcessingScreenLabel, and drawableMap
     * by RfidProcessingScreenImage; integerMap holds text sizes (the JSON helpers' font size) and
     * dimenMap font resource ids. The map setters take raw HashMaps, so they do not check the key
     * and value types of what they copy in.
     */
    public HashMap<RfidProcessingScreenElement, Long> colorMap;
    public HashMap<RfidProcessingScreenLabel, Integer> dimenMap;
    public HashMap<RfidProcessingScreenLabel, Typeface> typefaceMap;
    public HashMap<RfidProcessingScreenImage, Drawable> drawableMap;
    public HashMap<RfidProcessingScreenLabel, Integer> integerMap;
    /**
     * Settings of the camera screen's overlay, read through ViewStyleUtils. A null value, and an
     * unset colour string, keeps that method's default.
     */
    public Float overlayAlpha;
    public Float portraitScale;
    public Float patternScale;
    public Float widthRatio;
    public Float heightRatio;
    public Float alphaScale;
    public Float markerSize;
    public Integer primaryTextSize;
    public Integer secondaryTextSize;
    public Integer strokeWidthDp;
    public Integer paddingDp;
    public Integer cornerSizeDp;
    public Integer maxLines;
    public Integer alignment;
    public String primaryColorHex;
    public String primaryColorString;
    public String secondaryColorHex;
    public String highlightColorHex;
    public String fontFamilyName;
    public String tertiaryColorHex;
    public String borderColorHex;
    public String shadowColorHex;
    public String backgroundColorHex;
    public String successColorHex;
    public String dividerColorHex;
    public String textColorHex;
    public Typeface primaryTypeface;
    public Typeface secondaryTypeface;
    public Drawable fallbackDrawable;
    public Drawable thumbnailDrawable;
    public Drawable previewDrawable;
    public Drawable topDrawable;
    public Drawable bottomDrawable;
    public Drawable closeIcon;
    public Drawable infoIcon;
    public Drawable helpIcon;
    public Drawable menuIcon;
    public Drawable backIcon;
    public Matrix overlayMatrix;
    public Matrix backgroundMatrix;
    public Matrix thumbnailMatrix;
    public Matrix previewMatrix;
    public Matrix fillMatrix;
    public ImageView.ScaleType overlayScaleType;
    public ImageView.ScaleType backgroundScaleType;
    public ImageView.ScaleType thumbnailScaleType;
    public ImageView.ScaleType previewScaleType;
    public ImageView.ScaleType fillScaleType;
    /**
     * Field initializers run before the constructor body, so displayEnabled, labelVisible,
     * borderVisible and iconVisible start true and shadowEnabled starts false. The constructor
     * does not touch these fields and copyFields does not copy them.
     */
    public boolean displayEnabled = true;
    public boolean labelVisible = true;
    public boolean borderVisible = true;
    public boolean iconVisible = true;
    public boolean shadowEnabled;
    /**
     * The capture screen's own settings, read through ViewStyleUtils: the hints' custom texts,
     * visibility and backgrounds, the icons, the status positions (Gravity values), the frame's
     * corner line length (px), vertical offset (percent) and shape, and the toolbar size (dp).
     */
    public String topHintText;
    public String bottomHintText;
    /**
     * topHintVisible and bottomHintVisible start true; bottomHintAnimated starts false.
     */
    public boolean topHintVisible = true;
    public boolean bottomHintVisible = true;
    public boolean bottomHintAnimated;
    public String topHintBackgroundHex;
    public String bottomHintBackgroundHex;
    public Drawable statusIcon;
    public Drawable captureIcon;
    public Drawable cameraSwitchIcon;
    public Drawable torchOnIcon;
    public Drawable torchOffIcon;
    public Drawable skipIcon;
    public Drawable expandedFrameIcon;
    public Drawable collapsedFrameIcon;
    public Drawable borderBackground;
    public Integer statusPosition;
    public Integer resultStatusPosition;
    public Integer frameLineLength;
    public Float frameVerticalOffset;
    public Integer frameShape;
    public Float toolbarSizeDp;

    /**
     * Sets defaults in a fixed order: flags and numbers first, then the five maps, then
     * initDefaults, which writes into colorMap. For example, a fresh config has alpha 0.3f,
     * maxCount 25, radius 10f, strokeWidth and scale 1f, timeout 0, and eight colorMap entries.
     */
    public ProcessingScreenConfig() {
        locked = true;
        animated = true;
        timeout = 0;
        visible = true;
        enabled = true;
        maxCount = 25;
        alpha = 0.3f;
        radius = 10f;
        strokeCap = Paint.Cap.ROUND;
        // This is a chained assignment. scale receives the boxed 1f first, and strokeWidth then
        // gets the same Float value. Later setters change the two fields independently.
        strokeWidth = scale = 1f;
        // Raw HashMaps are assigned to typed fields, so the compiler gives only unchecked warnings
        // and nothing enforces key or value types at run time.
        colorMap = new HashMap();
        dimenMap = new HashMap();
        integerMap = new HashMap();
        typefaceMap = new HashMap();
        drawableMap = new HashMap();
        // Must stay after the map creation above. initDefaults calls colorMap.put, and with
        // colorMap still null the constructor would throw NullPointerException.
        initDefaults();
    }

    public Float getScale() {
        return scale;
    }

    public void setStrokeCap(Paint.Cap strokeCap) {
        this.strokeCap = strokeCap;
    }

    public void setFrameHeight(Integer frameHeight) {
        this.frameHeight = frameHeight;
    }

    /**
     * Returns the live map, not a copy. A put through this reference changes this config directly,
     * bypassing any Builder.
     */
    public HashMap<RfidProcessingScreenLabel, Integer> getIntegerMap() {
        return integerMap;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    /**
     * Also the live map. commit replaces it with a new map, so a reference taken before a commit
     * no longer reflects this config afterwards.
     */
    public HashMap<RfidProcessingScreenLabel, Integer> getDimenMap() {
        return dimenMap;
    }

    public void setHintWidth(Integer hintWidth) {
        this.hintWidth = hintWidth;
    }

    public void setProgressAlpha(Float progressAlpha) {
        this.progressAlpha = progressAlpha;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public void setButtonSize(Float buttonSize) {
        this.buttonSize = buttonSize;
    }

    public void setLabelDrawable(Drawable labelDrawable) {
        this.labelDrawable = labelDrawable;
    }

    public Matrix getFrameMatrix() {
        return frameMatrix;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public void setHintDrawable(Drawable hintDrawable) {
        this.hintDrawable = hintDrawable;
    }

    public ImageView.ScaleType getFrameScaleType() {
        return frameScaleType;
    }

    public void setLabelSize(Float labelSize) {
        this.labelSize = labelSize;
    }

    /**
     * Replaces any earlier typeface for the same label. A null typeface is stored as a value,
     * since HashMap accepts null values.
     */
    public void putTypeface(RfidProcessingScreenLabel label, Typeface typeface) {
        typefaceMap.put(label, typeface);
    }

    public HashMap<RfidProcessingScreenImage, Drawable> getDrawableMap() {
        return drawableMap;
    }

    public void setProgressLabel(String progressLabel) {
        this.progressLabel = progressLabel;
    }

    /**
     * Copies the given map shallowly. Later changes to the caller's map do not reach this config,
     * but the Typeface objects are shared. Passing null throws NullPointerException from the
     * HashMap copy constructor.
     */
    public void setTypefaceMap(HashMap map) {
        typefaceMap = new HashMap(map);
    }

    public Drawable getCancelDrawable() {
        return cancelDrawable;
    }

    public void setResultDrawable(Drawable drawable) {
        resultDrawable = drawable;
    }

    public void setJsonConfig(JSONObject jsonConfig) {
        this.jsonConfig = jsonConfig;
    }

    public Matrix getLoadingMatrix() {
        return loadingMatrix;
    }

    public void setProgressDrawable(Drawable progressDrawable) {
        this.progressDrawable = progressDrawable;
    }

    public ImageView.ScaleType getProgressScaleType() {
        return progressScaleType;
    }

    public void setProgressBarDrawable(Drawable progressBarDrawable) {
        this.progressBarDrawable = progressBarDrawable;
    }

    public Float getStrokeWidth() {
        return strokeWidth;
    }

    public void setLoadingDrawable(Drawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
    }

    public Drawable getFrameDrawable() {
        return frameDrawable;
    }

    public void setOverlayDrawable(Drawable overlayDrawable) {
        this.overlayDrawable = overlayDrawable;
    }

    public Matrix getProgressMatrix() {
        return progressMatrix;
    }

    /**
     * The long is autoboxed to Long. A second call for the same element overwrites the first,
     * including the value seeded by initDefaults.
     */
    public void putColor(RfidProcessingScreenElement rfidProcessingScreenElement, long color) {
        colorMap.put(rfidProcessingScreenElement, color);
    }

    public ImageView.ScaleType getButtonScaleType() {
        return buttonScaleType;
    }

    /**
     * Replaces the whole colorMap. The seeded defaults survive only if the passed map holds them,
     * and any key missing from the argument is gone afterwards.
     */
    public void setColorMap(HashMap map) {
        colorMap = new HashMap(map);
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public void setStyledText(SpannableString spannableString) {
        styledText = spannableString;
    }

    public Matrix getHintMatrix() {
        return hintMatrix;
    }

    /**
     * Does not touch strokeWidth, even though the constructor started both fields at the same 1f.
     */
    public void setScale(Float f) {
        scale = f;
    }

    public ImageView.ScaleType getHintScaleType() {
        return hintScaleType;
    }

    /**
     * Declared final, so a subclass cannot override this method while the constructor is still
     * running. Each call puts eight entries and overwrites only those keys. Other colours in the
     * map remain, so calling it again resets just these eight to their defaults.
     */
    public final void initDefaults() {
        // Every entry is stored as a long, whether from a ColorIds field or from android.R.color, so
        // readers of colorMap get Long values back.
        colorMap.put(RfidProcessingScreenElement.RFID_PROCESSING_SCREEN_BACKGROUND, (long) ColorIds.background);
        // android.R.color values are resource identifiers. They are widened to long here and
        // stored as ids, not as resolved colour values.
        colorMap.put(RfidProcessingScreenElement.RFID_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND, (long) android.R.color.white);
        colorMap.put(RfidProcessingScreenElement.RFID_PROCESSING_SCREEN_HINT_LABEL_TEXT, (long) android.R.color.black);
        // The same ColorIds value is used for the progress label text, the progress bar and the
        // loading bar, so all three start identical.
        colorMap.put(RfidProcessingScreenElement.RFID_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT, (long) ColorIds.progress);
        colorMap.put(RfidProcessingScreenElement.RFID_PROCESSING_SCREEN_PROGRESS_BAR, (long) ColorIds.progress);
        colorMap.put(RfidProcessingScreenElement.RFID_PROCESSING_SCREEN_LOADING_BAR, (long) ColorIds.progress);
        colorMap.put(RfidProcessingScreenElement.RFID_PROCESSING_SCREEN_PROGRESS_BAR_BACKGROUND, (long) android.R.color.transparent);
        colorMap.put(RfidProcessingScreenElement.RFID_PROCESSING_SCREEN_RESULT_LABEL_TEXT, (long) ColorIds.resultText);
    }

    public String getResultText() {
        return resultText;
    }

    /**
     * Autoboxes the int and replaces any earlier value stored for the same label.
     */
    public void putInteger(RfidProcessingScreenLabel label, int size) {
        integerMap.put(label, size);
    }

    public String getText() {
        return text;
    }

    /**
     * The same shallow copy as setTypefaceMap: a null argument throws, and the caller's map stays
     * independent of this config.
     */
    public void setIntegerMap(HashMap map) {
        integerMap = new HashMap(map);
    }

    public String getLoadingText() {
        return loadingText;
    }

    public void setDimenMap(HashMap map) {
        dimenMap = new HashMap(map);
    }

    public Float getTextSize() {
        return textSize;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setFrameMatrix(Matrix matrix) {
        frameMatrix = matrix;
    }

    public Typeface getTextTypeface() {
        return textTypeface;
    }

    public void setFrameScaleType(ImageView.ScaleType scaleType) {
        frameScaleType = scaleType;
    }

    public Integer getProgressLimit() {
        return progressLimit;
    }

    /**
     * Stores the drawable itself, not a copy, so the same Drawable instance can be shared with
     * other configs. Null values are allowed.
     */
    public void putDrawable(RfidProcessingScreenImage rfidProcessingScreenImage, Drawable drawable) {
        drawableMap.put(rfidProcessingScreenImage, drawable);
    }

    /**
     * The parameter shadows the field, so this.drawableMap is needed to assign the field. The
     * argument is copied into a new HashMap.
     */
    public void setDrawableMap(HashMap drawableMap) {
        this.drawableMap = new HashMap(drawableMap);
    }

    public String getTitle() {
        return title;
    }

    public void setCancelDrawable(Drawable drawable) {
        cancelDrawable = drawable;
    }

    public String getResult() {
        return result;
    }

    /**
     * Each call creates an independent Builder with its own target copy. Two builders made from
     * the same config commit separately, and whichever commits last sets the copied fields.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }

    public Float getTitleSize() {
        return titleSize;
    }

    public void setLoadingMatrix(Matrix matrix) {
        loadingMatrix = matrix;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getLabel() {
        return label;
    }

    public void setProgressScaleType(ImageView.ScaleType scaleType) {
        progressScaleType = scaleType;
    }

    public Integer getButtonWidth() {
        return buttonWidth;
    }

    public Typeface getTitleTypeface() {
        return titleTypeface;
    }

    public void setStrokeWidth(Float f) {
        strokeWidth = f;
    }

    public Float getAlpha() {
        return alpha;
    }

    public Integer getFrameHeight() {
        return frameHeight;
    }

    public void setFrameDrawable(Drawable drawable) {
        frameDrawable = drawable;
    }

    public Drawable getButtonDrawable() {
        return buttonDrawable;
    }

    public String getHintText() {
        return hintText;
    }

    public void setProgressMatrix(Matrix matrix) {
        progressMatrix = matrix;
    }

    public Matrix getResultMatrix() {
        return resultMatrix;
    }

    public Float getProgressAlpha() {
        return progressAlpha;
    }

    public void setButtonScaleType(ImageView.ScaleType scaleType) {
        buttonScaleType = scaleType;
    }

    public ImageView.ScaleType getLabelScaleType() {
        return labelScaleType;
    }

    public Drawable getLabelDrawable() {
        return labelDrawable;
    }

    public void setErrorDrawable(Drawable errorDrawable) {
        this.errorDrawable = errorDrawable;
    }

    public String getButton() {
        return button;
    }

    public Drawable getHintDrawable() {
        return hintDrawable;
    }

    public void setHintMatrix(Matrix matrix) {
        hintMatrix = matrix;
    }

    public Integer getFrameWidth() {
        return frameWidth;
    }

    public HashMap<RfidProcessingScreenLabel, Typeface> getTypefaceMap() {
        return typefaceMap;
    }

    public void setHintScaleType(ImageView.ScaleType scaleType) {
        hintScaleType = scaleType;
    }

    public Float getRadius() {
        return radius;
    }

    public JSONObject getJsonConfig() {
        return jsonConfig;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public String getHint() {
        return hint;
    }

    /**
     * True by default from the constructor. visible, animated and locked also start true, while
     * expanded starts false.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Float getHintSize() {
        return hintSize;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public Paint.Cap getStrokeCap() {
        return strokeCap;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setTextSize(Float textSize) {
        this.textSize = textSize;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public Integer getHintWidth() {
        return hintWidth;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setTextTypeface(Typeface textTypeface) {
        this.textTypeface = textTypeface;
    }

    public Float getButtonSize() {
        return buttonSize;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setProgressLimit(Integer progressLimit) {
        this.progressLimit = progressLimit;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setButtonWidth(Integer buttonWidth) {
        this.buttonWidth = buttonWidth;
    }

    public void setEnabled(boolean z) {
        enabled = z;
    }

    public Float getLabelSize() {
        return labelSize;
    }

    public void setAlpha(Float alpha) {
        this.alpha = alpha;
    }

    public void setExpanded(boolean z) {
        expanded = z;
    }

    public String getProgressLabel() {
        return progressLabel;
    }

    public void setButtonDrawable(Drawable drawable) {
        buttonDrawable = drawable;
    }

    public void setVisible(boolean z) {
        visible = z;
    }

    public Drawable getResultDrawable() {
        return resultDrawable;
    }

    public void setResultMatrix(Matrix matrix) {
        resultMatrix = matrix;
    }

    public void setAnimated(boolean z) {
        animated = z;
    }

    public Drawable getProgressDrawable() {
        return progressDrawable;
    }

    public void setLabelScaleType(ImageView.ScaleType scaleType) {
        labelScaleType = scaleType;
    }

    public void setLocked(boolean z) {
        locked = z;
    }

    public Drawable getProgressBarDrawable() {
        return progressBarDrawable;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public void setFrameWidth(Integer frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Drawable getOverlayDrawable() {
        return overlayDrawable;
    }

    public void setRadius(Float radius) {
        this.radius = radius;
    }

    public void setTitleSize(Float titleSize) {
        this.titleSize = titleSize;
    }

    /**
     * Returns the live map of Long values. A default entry reads back as the long cast of the id
     * put there by initDefaults.
     */
    public HashMap<RfidProcessingScreenElement, Long> getColorMap() {
        return colorMap;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public SpannableString getStyledText() {
        return styledText;
    }

    public void setHintSize(Float hintSize) {
        this.hintSize = hintSize;
    }

    public void setTitleTypeface(Typeface titleTypeface) {
        this.titleTypeface = titleTypeface;
    }

    /**
     * This getter and the ones below for the overlay and capture-screen settings have no setters
     * in this class. Their values change only through writes to the public fields, and copyFields
     * never copies them.
     */
    public Float getOverlayAlpha() {
        return overlayAlpha;
    }

    public Float getPortraitScale() {
        return portraitScale;
    }

    public Float getPatternScale() {
        return patternScale;
    }

    public Float getWidthRatio() {
        return widthRatio;
    }

    public Float getHeightRatio() {
        return heightRatio;
    }

    public Float getAlphaScale() {
        return alphaScale;
    }

    public Float getMarkerSize() {
        return markerSize;
    }

    public Integer getPrimaryTextSize() {
        return primaryTextSize;
    }

    public Integer getSecondaryTextSize() {
        return secondaryTextSize;
    }

    public Integer getStrokeWidthDp() {
        return strokeWidthDp;
    }

    public Integer getPaddingDp() {
        return paddingDp;
    }

    public Integer getCornerSizeDp() {
        return cornerSizeDp;
    }

    public Integer getMaxLines() {
        return maxLines;
    }

    public Integer getAlignment() {
        return alignment;
    }

    public String getPrimaryColorHex() {
        return primaryColorHex;
    }

    public String getPrimaryColorString() {
        return primaryColorString;
    }

    public String getSecondaryColorHex() {
        return secondaryColorHex;
    }

    public String getHighlightColorHex() {
        return highlightColorHex;
    }

    public String getFontFamilyName() {
        return fontFamilyName;
    }

    public String getTertiaryColorHex() {
        return tertiaryColorHex;
    }

    public String getBorderColorHex() {
        return borderColorHex;
    }

    public String getShadowColorHex() {
        return shadowColorHex;
    }

    public String getBackgroundColorHex() {
        return backgroundColorHex;
    }

    public String getSuccessColorHex() {
        return successColorHex;
    }

    public String getDividerColorHex() {
        return dividerColorHex;
    }

    public String getTextColorHex() {
        return textColorHex;
    }

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    public Drawable getFallbackDrawable() {
        return fallbackDrawable;
    }

    public Drawable getThumbnailDrawable() {
        return thumbnailDrawable;
    }

    public Drawable getPreviewDrawable() {
        return previewDrawable;
    }

    public Drawable getTopDrawable() {
        return topDrawable;
    }

    public Drawable getBottomDrawable() {
        return bottomDrawable;
    }

    public Drawable getCloseIcon() {
        return closeIcon;
    }

    public Drawable getInfoIcon() {
        return infoIcon;
    }

    public Drawable getHelpIcon() {
        return helpIcon;
    }

    public Drawable getMenuIcon() {
        return menuIcon;
    }

    public Drawable getBackIcon() {
        return backIcon;
    }

    public Matrix getOverlayMatrix() {
        return overlayMatrix;
    }

    public Matrix getBackgroundMatrix() {
        return backgroundMatrix;
    }

    public Matrix getThumbnailMatrix() {
        return thumbnailMatrix;
    }

    public Matrix getPreviewMatrix() {
        return previewMatrix;
    }

    public Matrix getFillMatrix() {
        return fillMatrix;
    }

    public ImageView.ScaleType getOverlayScaleType() {
        return overlayScaleType;
    }

    public ImageView.ScaleType getBackgroundScaleType() {
        return backgroundScaleType;
    }

    public ImageView.ScaleType getThumbnailScaleType() {
        return thumbnailScaleType;
    }

    public ImageView.ScaleType getPreviewScaleType() {
        return previewScaleType;
    }

    public ImageView.ScaleType getFillScaleType() {
        return fillScaleType;
    }

    public boolean isDisplayEnabled() {
        return displayEnabled;
    }

    public boolean isLabelVisible() {
        return labelVisible;
    }

    public boolean isBorderVisible() {
        return borderVisible;
    }

    public boolean isIconVisible() {
        return iconVisible;
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }

    public String getTopHintText() {
        return topHintText;
    }

    public String getBottomHintText() {
        return bottomHintText;
    }

    public boolean isTopHintVisible() {
        return topHintVisible;
    }

    public boolean isBottomHintVisible() {
        return bottomHintVisible;
    }

    public boolean isBottomHintAnimated() {
        return bottomHintAnimated;
    }

    public String getTopHintBackgroundHex() {
        return topHintBackgroundHex;
    }

    public String getBottomHintBackgroundHex() {
        return bottomHintBackgroundHex;
    }

    public Drawable getStatusIcon() {
        return statusIcon;
    }

    public Drawable getCaptureIcon() {
        return captureIcon;
    }

    public Drawable getCameraSwitchIcon() {
        return cameraSwitchIcon;
    }

    public Drawable getTorchOnIcon() {
        return torchOnIcon;
    }

    public Drawable getTorchOffIcon() {
        return torchOffIcon;
    }

    public Drawable getSkipIcon() {
        return skipIcon;
    }

    public Drawable getExpandedFrameIcon() {
        return expandedFrameIcon;
    }

    public Drawable getCollapsedFrameIcon() {
        return collapsedFrameIcon;
    }

    public Drawable getBorderBackground() {
        return borderBackground;
    }

    /**
     * statusPosition and resultStatusPosition are boxed and start null, so the unset case has to
     * be handled before either is used as a Gravity value.
     */
    public Integer getStatusPosition() {
        return statusPosition;
    }

    public Integer getResultStatusPosition() {
        return resultStatusPosition;
    }

    public Integer getFrameLineLength() {
        return frameLineLength;
    }

    public Float getFrameVerticalOffset() {
        return frameVerticalOffset;
    }

    public Integer getFrameShape() {
        return frameShape;
    }

    public Float getToolbarSizeDp() {
        return toolbarSizeDp;
    }

    /**
     * Stages changes on target and writes them to source only on commit or send. There is no with*
     * method for the overlay and capture-screen fields, and copyFields skips them, so a Builder
     * leaves those settings on source as they were.
     */
    public static class Builder {
        /**
         * The config that commit overwrites. Within this class, source is read in the constructor
         * and written in commit.
         */
        public ProcessingScreenConfig source;
        /**
         * A working copy that starts with full defaults and is then overwritten from source. The
         * with* methods change only this object, and it stays usable after commit for further
         * edits.
         */
        public ProcessingScreenConfig target;

        /**
         * The target's own constructor first seeds defaults and a fresh colorMap. copyFields then
         * overwrites every copied field, so the source's values win, including null ones.
         */
        public Builder(ProcessingScreenConfig processingScreenConfig) {
            source = processingScreenConfig;
            target = new ProcessingScreenConfig();
            copyFields(target, source);
        }

        /**
         * Static and public, so it can copy between any two configs. Each value goes through the
         * matching getter and setter with no checks. Reference values such as Drawables, Matrices,
         * Typefaces, the SpannableString and the JSONObject are shared, not cloned, so mutating a
         * Matrix through one config changes it in the other. Fields declared from overlayAlpha
         * onward are not copied.
         */
        public static void copyFields(ProcessingScreenConfig to, ProcessingScreenConfig from) {
            to.setStyledText(from.getStyledText());
            to.setButtonText(from.getButtonText());
            to.setButtonWidth(from.getButtonWidth());
            to.setAlpha(from.getAlpha());
            to.setButtonDrawable(from.getButtonDrawable());
            to.setResultMatrix(from.getResultMatrix());
            to.setLabelScaleType(from.getLabelScaleType());
            to.setButton(from.getButton());
            to.setFrameWidth(from.getFrameWidth());
            to.setRadius(from.getRadius());
            to.setHint(from.getHint());
            to.setHintSize(from.getHintSize());
            to.setStrokeCap(from.getStrokeCap());
            to.setMaxCount(from.getMaxCount());
            to.setButtonSize(from.getButtonSize());
            to.setTimeout(from.getTimeout());
            to.setLabelSize(from.getLabelSize());
            to.setHintWidth(from.getHintWidth());
            // scale and strokeWidth are copied separately, so after a copy each keeps whatever
            // value the source had, even if the two differ.
            to.setScale(from.getScale());
            to.setBackgroundDrawable(from.getBackgroundDrawable());
            to.setFrameMatrix(from.getFrameMatrix());
            to.setFrameScaleType(from.getFrameScaleType());
            to.setFrameDrawable(from.getFrameDrawable());
            to.setProgressMatrix(from.getProgressMatrix());
            to.setButtonScaleType(from.getButtonScaleType());
            to.setErrorDrawable(from.getErrorDrawable());
            to.setHintMatrix(from.getHintMatrix());
            to.setHintScaleType(from.getHintScaleType());
            to.setResultText(from.getResultText());
            to.setText(from.getText());
            to.setLoadingText(from.getLoadingText());
            // Booleans are copied as primitives, so animated, enabled, expanded, visible and
            // locked always take the values from the from-config.
            to.setAnimated(from.isAnimated());
            to.setTextSize(from.getTextSize());
            to.setProgressText(from.getProgressText());
            to.setTextTypeface(from.getTextTypeface());
            to.setProgressLimit(from.getProgressLimit());
            to.setTitle(from.getTitle());
            to.setEnabled(from.isEnabled());
            to.setExpanded(from.isExpanded());
            to.setVisible(from.isVisible());
            to.setLocked(from.isLocked());
            to.setTitleSize(from.getTitleSize());
            to.setLabel(from.getLabel());
            to.setResult(from.getResult());
            to.setTitleTypeface(from.getTitleTypeface());
            to.setFrameHeight(from.getFrameHeight());
            to.setHintText(from.getHintText());
            to.setCancelDrawable(from.getCancelDrawable());
            to.setStrokeWidth(from.getStrokeWidth());
            to.setProgressScaleType(from.getProgressScaleType());
            to.setLoadingMatrix(from.getLoadingMatrix());
            to.setHintDrawable(from.getHintDrawable());
            to.setLabelDrawable(from.getLabelDrawable());
            to.setOverlayDrawable(from.getOverlayDrawable());
            to.setProgressDrawable(from.getProgressDrawable());
            to.setProgressBarDrawable(from.getProgressBarDrawable());
            to.setLoadingDrawable(from.getLoadingDrawable());
            to.setResultDrawable(from.getResultDrawable());
            to.setProgressAlpha(from.getProgressAlpha());
            to.setJsonConfig(from.getJsonConfig());
            to.setProgressLabel(from.getProgressLabel());
            // The color, dimen, typeface, drawable and integer maps go through setters that build
            // new HashMaps, so each config gets its own map of these five kinds.
            to.setColorMap(from.getColorMap());
            to.setDimenMap(from.getDimenMap());
            to.setTypefaceMap(from.getTypefaceMap());
            to.setDrawableMap(from.getDrawableMap());
            to.setIntegerMap(from.getIntegerMap());
        }

        /**
         * Writes into the target's colorMap, which copyFields made as a separate map, so the
         * source's colours stay unchanged until commit.
         */
        public Builder withColorFor(RfidProcessingScreenElement rfidProcessingScreenElement, long color) {
            target.putColor(rfidProcessingScreenElement, color);
            return this;
        }

        public Builder withStyledText(SpannableString spannableString) {
            target.setStyledText(spannableString);
            return this;
        }

        /**
         * Changes only scale; changing strokeWidth needs withStrokeWidth.
         */
        public Builder withScale(Float f) {
            target.setScale(f);
            return this;
        }

        public Builder withTypefaceFor(RfidProcessingScreenLabel label, Typeface typeface) {
            target.putTypeface(label, typeface);
            return this;
        }

        /**
         * The value goes into the target's integerMap and follows the same overwrite rule as
         * putInteger.
         */
        public Builder withIntegerFor(RfidProcessingScreenLabel label, int size) {
            target.putInteger(label, size);
            return this;
        }

        public Builder withBackgroundDrawable(Drawable drawable) {
            target.setBackgroundDrawable(drawable);
            return this;
        }

        /**
         * The Matrix is stored by reference. After commit, source holds the same object, so later
         * changes to the matrix also show on source.
         */
        public Builder withFrameMatrix(Matrix matrix) {
            target.setFrameMatrix(matrix);
            return this;
        }

        public Builder withFrameScaleType(ImageView.ScaleType scaleType) {
            target.setFrameScaleType(scaleType);
            return this;
        }

        public Builder withDrawableFor(RfidProcessingScreenImage rfidProcessingScreenImage, Drawable drawable) {
            target.putDrawable(rfidProcessingScreenImage, drawable);
            return this;
        }

        public Builder withCancelDrawable(Drawable drawable) {
            target.setCancelDrawable(drawable);
            return this;
        }

        public Builder withLoadingMatrix(Matrix matrix) {
            target.setLoadingMatrix(matrix);
            return this;
        }

        public Builder withProgressScaleType(ImageView.ScaleType scaleType) {
            target.setProgressScaleType(scaleType);
            return this;
        }

        public Builder withStrokeWidth(Float f) {
            target.setStrokeWidth(f);
            return this;
        }

        public Builder withFrameDrawable(Drawable drawable) {
            target.setFrameDrawable(drawable);
            return this;
        }

        public Builder withProgressMatrix(Matrix matrix) {
            target.setProgressMatrix(matrix);
            return this;
        }

        public Builder withButtonScaleType(ImageView.ScaleType scaleType) {
            target.setButtonScaleType(scaleType);
            return this;
        }

        public Builder withErrorDrawable(Drawable drawable) {
            target.setErrorDrawable(drawable);
            return this;
        }

        public Builder withHintMatrix(Matrix matrix) {
            target.setHintMatrix(matrix);
            return this;
        }

        public Builder withHintScaleType(ImageView.ScaleType scaleType) {
            target.setHintScaleType(scaleType);
            return this;
        }

        public Builder withResultText(String str) {
            target.setResultText(str);
            return this;
        }

        public Builder withText(String str) {
            target.setText(str);
            return this;
        }

        public Builder withLoadingText(String str) {
            target.setLoadingText(str);
            return this;
        }

        public Builder withTextSize(Float f) {
            target.setTextSize(f);
            return this;
        }

        public Builder withProgressText(String str) {
            target.setProgressText(str);
            return this;
        }

        public Builder withTextTypeface(Typeface typeface) {
            target.setTextTypeface(typeface);
            return this;
        }

        /**
         * Passing null clears the limit on the target, and commit carries that null over to
         * source.
         */
        public Builder withProgressLimit(Integer num) {
            target.setProgressLimit(num);
            return this;
        }

        /**
         * Copies the target into source. Every copied field on source is overwritten, not only
         * those changed by with* calls. A field written directly on source after this Builder was
         * created therefore reverts to the target's value. Source's five maps are replaced by new
         * copies, so map references taken from source earlier keep pointing at the old maps.
         */
        public void commit() {
            copyFields(source, target);
        }

        public Builder withEnabled(boolean z) {
            target.setEnabled(z);
            return this;
        }

        /**
         * Runs commit first, so source already holds the new values when the broadcast goes out.
         */
        public void send(Context context) {
            commit();
            // The action string is the class's canonical name,
            // docreader.model.ProcessingScreenConfig. A receiver matches this broadcast by that
            // action.
            Intent intent = new Intent(ProcessingScreenConfig.class.getCanonicalName());
            // setPackage restricts delivery to receivers in the calling app's own package.
            intent.setPackage(context.getPackageName());
            // The intent carries no extras. It only announces that a commit happened; the values
            // themselves stay on the source object.
            context.sendBroadcast(intent);
        }

        public Builder withExpanded(boolean z) {
            target.setExpanded(z);
            return this;
        }

        public Builder withVisible(boolean z) {
            target.setVisible(z);
            return this;
        }

        public Builder withButtonText(String str) {
            target.setButtonText(str);
            return this;
        }

        public Builder withAnimated(boolean z) {
            target.setAnimated(z);
            return this;
        }

        public Builder withButtonWidth(Integer num) {
            target.setButtonWidth(num);
            return this;
        }

        public Builder withLocked(boolean z) {
            target.setLocked(z);
            return this;
        }

        public Builder withAlpha(Float f) {
            target.setAlpha(f);
            return this;
        }

        public Builder withTitle(String str) {
            target.setTitle(str);
            return this;
        }

        public Builder withButtonDrawable(Drawable drawable) {
            target.setButtonDrawable(drawable);
            return this;
        }

        public Builder withResult(String str) {
            target.setResult(str);
            return this;
        }

        public Builder withResultMatrix(Matrix matrix) {
            target.setResultMatrix(matrix);
            return this;
        }

        public Builder withTitleSize(Float f) {
            target.setTitleSize(f);
            return this;
        }

        public Builder withLabelScaleType(ImageView.ScaleType scaleType) {
            target.setLabelScaleType(scaleType);
            return this;
        }

        public Builder withLabel(String str) {
            target.setLabel(str);
            return this;
        }

        public Builder withButton(String str) {
            target.setButton(str);
            return this;
        }

        public Builder withTitleTypeface(Typeface typeface) {
            target.setTitleTypeface(typeface);
            return this;
        }

        public Builder withFrameWidth(Integer num) {
            target.setFrameWidth(num);
            return this;
        }

        public Builder withFrameHeight(Integer num) {
            target.setFrameHeight(num);
            return this;
        }

        public Builder withRadius(Float f) {
            target.setRadius(f);
            return this;
        }

        public Builder withHintText(String str) {
            target.setHintText(str);
            return this;
        }

        public Builder withHint(String str) {
            target.setHint(str);
            return this;
        }

        public Builder withProgressAlpha(Float f) {
            target.setProgressAlpha(f);
            return this;
        }

        public Builder withHintSize(Float f) {
            target.setHintSize(f);
            return this;
        }

        public Builder withLabelDrawable(Drawable drawable) {
            target.setLabelDrawable(drawable);
            return this;
        }

        public Builder withStrokeCap(Paint.Cap cap) {
            target.setStrokeCap(cap);
            return this;
        }

        public Builder withHintDrawable(Drawable drawable) {
            target.setHintDrawable(drawable);
            return this;
        }

        public Builder withMaxCount(Integer num) {
            target.setMaxCount(num);
            return this;
        }

        /**
         * The JSONObject is stored as is and, after commit, is the same object that source holds.
         */
        public Builder withJsonConfig(JSONObject jsonConfig) {
            target.setJsonConfig(jsonConfig);
            return this;
        }

        public Builder withHintWidth(Integer num) {
            target.setHintWidth(num);
            return this;
        }

        public Builder withButtonSize(Float f) {
            target.setButtonSize(f);
            return this;
        }

        public Builder withTimeout(Integer num) {
            target.setTimeout(num);
            return this;
        }

        public Builder withLabelSize(Float f) {
            target.setLabelSize(f);
            return this;
        }

        public Builder withProgressLabel(String str) {
            target.setProgressLabel(str);
            return this;
        }

        public Builder withResultDrawable(Drawable drawable) {
            target.setResultDrawable(drawable);
            return this;
        }

        public Builder withProgressDrawable(Drawable drawable) {
            target.setProgressDrawable(drawable);
            return this;
        }

        public Builder withProgressBarDrawable(Drawable drawable) {
            target.setProgressBarDrawable(drawable);
            return this;
        }

        public Builder withLoadingDrawable(Drawable drawable) {
            target.setLoadingDrawable(drawable);
            return this;
        }

        /**
         * Sets the overlayDrawable field, which copyFields does copy. The separate overlay
         * settings declared after progressLimit have no with* counterpart.
         */
        public Builder withOverlayDrawable(Drawable drawable) {
            target.setOverlayDrawable(drawable);
            return this;
        }
    }
}
