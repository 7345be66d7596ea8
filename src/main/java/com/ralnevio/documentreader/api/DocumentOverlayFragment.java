/*
 * Builds and drives the camera overlay shown over the scanner preview. onCreate reads the
 * orientation and screen geometry from the arguments; onCreateView then picks one of three
 * layouts, rotates it, binds its views and sends button clicks and preview touches to the
 * activity's OverlayListener. Most setters either store a value that layoutResult or the text
 * styles read later, or change a view at once, and return silently until onViewCreated has run.
 * showResult posts layoutResult, which sizes and styles the preview frame and then updates the
 * mask once the frame has been laid out again. The image, flip and hologram animations report
 * their start and end through onBusyChanged, and the torch status icon and timer are added to
 * rootLayout the first time they are needed.
 */
package com.ralnevio.documentreader.api;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.Shape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import com.ralnevio.common.customization.CustomViewsBuilder;
import com.ralnevio.documentreader.api.internal.utils.DrawRectangleView;
import com.ralnevio.documentreader.api.internal.utils.HologramRectView;
import com.ralnevio.documentreader.api.internal.utils.PreviewMaskView;
import com.ralnevio.documentreader.api.internal.utils.ViewUtils;

import java.util.List;

import rotation.RotationUtils;

import md.ScanRequest;

import org.json.JSONObject;

import overlay.DescriptionStyle;
import overlay.HologramAnimator;
import overlay.PreviewFrame;
import overlay.SubtitleStyle;
import overlay.TitleStyle;

/**
 * Fragment that renders the camera overlay UI: preview frame, texts, buttons and result animations.
 *
 * <p>Orientations 0, 1 and 2 use different view hierarchies, so several methods branch by
 * {@code orientation} to target the correct views.
 */
public class DocumentOverlayFragment extends Fragment {
    /**
     * Static, so every instance of the fragment shares one lock; it guards the writes to animating
     * made when the two-image flip starts and ends.
     */
    private static final Object ANIMATION_LOCK = new Object();
    /**
     * One-shot listener that layoutResult registers after it changes the frame's layout params. It
     * runs on the next layout of previewLayout, when the new size is in place, and hands the
     * frame's bounds in rootLayout coordinates to the mask.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            maskView.setRect(getPreviewBounds());
            maskView.invalidate();
            // The listener removes itself so the mask is recomputed once per layoutResult call and
            // not on every later layout of the frame.
            previewLayout.removeOnLayoutChangeListener(this);
        }
    };
    /**
     * Shared by the six built-in buttons, so the host tells them apart only by the view id it
     * receives.
     */
    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The listener is copied to a local because onDetach may clear the field. The null
            // check and the call then see the same value.
            OverlayListener currentListener = listener;
            if (currentListener != null) {
                currentListener.onButtonClick(view.getId());
            }
        }
    };
    /**
     * 0, 1 or 2, read from the "Orientation" argument; it picks the layout in onCreateView, the
     * root's rotation, and the branches in showResult and layoutResult.
     */
    protected int orientation;
    /**
     * Set from the activity in onAttach and cleared in onDetach; each use copies it to a local
     * first.
     */
    protected OverlayListener listener;
    /**
     * Screen geometry from the arguments. When the orientation is not 0, onCreateView swaps width
     * and height for the rotated root, and top and bottom become its start and end margins.
     */
    private int width;
    private int height;
    private int bottom;
    private int left;
    private int right;
    private int top;
    /**
     * Read from a dimension resource in onAttach and passed to PreviewFrame.measure.
     */
    private float strokeWidth;
    private ProgressBar progressBar;
    private TextView titleText;
    private ConstraintLayout topLayout;
    private DrawRectangleView rectView;
    private ConstraintLayout previewLayout;
    private ConstraintLayout overlayLayout;
    private PreviewMaskView maskView;
    private ConstraintLayout bottomLayout;
    private TextView hintText;
    private ConstraintLayout resultLayout;
    /**
     * Passed to ScanConfigUtils and ViewStyleUtils to pick the scan mode and frame ratios; it
     * stays null until setDocumentData is called.
     */
    private ScanRequest documentData;
    private ImageView frontImage;
    private ImageView secondaryImage;
    private HologramRectView hologramView;
    private ImageView primaryImage;
    private ImageView lastImageView;
    private HologramAnimator hologramAnimator;
    private ImageView logoImage;
    private ImageButton retryButton;
    private ImageButton prevButton;
    private ImageButton nextButton;
    private ImageButton flipButton;
    private ImageButton zoomButton;
    private ImageButton helpButton;
    private TextView subtitleText;
    private TextView footerText;
    /**
     * showResult moves the guideline before it lays out the result only when this is true and the
     * layout contains a guideline.
     */
    private boolean guidelineEnabled;
    private ImageView hologramImage;
    private View shadowView;
    /**
     * Turned into a vertical bias as percent * 50 / 100, so 1.0 centres the frame (bias 0.5) and
     * 0.6 gives a bias of 0.3, nearer the top.
     */
    private double guidelinePercent;
    /**
     * In orientation 0, a value of -1 makes showResult move the guideline to the bottom of the
     * title; the value is also passed to the title and subtitle styles.
     */
    private double cropRatio;
    private double subtitleRatio;
    private double footerRatio;
    /**
     * True from the start of the two-image flip until the front image's flip ends; while it is
     * set, animateImageIn refuses to start.
     */
    private boolean animating;
    /**
     * Last touch position in rectView's coordinates, taken from the touch listener and used as the
     * corner of the frame that drawFrame draws.
     */
    private int touchX;
    private Guideline guideline;
    /**
     * Camera preview size after rotation, set by setPreviewSize and passed to
     * PreviewFrame.measure.
     */
    private int previewWidth;
    private int previewHeight;
    private int padding;
    private int borderWidth;
    private Paint.Cap strokeCap;
    private Drawable lastImage;
    /**
     * The frame size from the last layoutResult. Before the first layoutResult both are 0, so
     * computeScale gives max(min(0, 0), 1) * 0.8 = 0.8.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * Container size cached on the first layoutResult. Later calls reuse it because previewLayout
     * itself is resized by layoutResult, so reading its size again would give the last frame and
     * not the space it has to fit in.
     */
    private int containerWidth;
    private int containerHeight;
    /**
     * Read only by showZoomButton, when it tints the zoom button's background.
     */
    private int buttonTint;
    /**
     * Frame fill colour, used only when layoutResult builds the frame's background.
     */
    private int backgroundColor;
    private int touchY;
    /**
     * Set in onViewCreated. Most setters check it, and calls made before it is set are dropped,
     * not queued.
     */
    private boolean viewCreated;
    /**
     * Radius used for both the frame's shape and the mask's corners on the next layoutResult.
     */
    private float cornerRadius = 10f;
    // Customization views forward their clicks to the matching built-in button by tag.
    private final View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The API-wide click listener sees every customization click first; the tag switch
            // below then forwards the click to a built-in button.
            if (DocumentReaderApi.getInstance().clickListener != null) {
                DocumentReaderApi.getInstance().clickListener.onClick(view);
            }

            // Tags 1001 to 1006 map to prev, retry, next, flip, zoom and help. A view tagged 1002
            // therefore reaches buttonClickListener with the retry button's id; any other tag, or
            // a tag that is not an Integer, reaches only the API listener.
            if (view.getTag() instanceof Integer) {
                switch ((Integer) view.getTag()) {
                    case 1001:
                        prevButton.callOnClick();
                        break;

                    case 1002:
                        retryButton.callOnClick();
                        break;

                    case 1003:
                        nextButton.callOnClick();
                        break;

                    case 1004:
                        flipButton.callOnClick();
                        break;

                    case 1005:
                        zoomButton.callOnClick();
                        break;

                    case 1006:
                        helpButton.callOnClick();
                        break;
                }
            }
        }
    };
    /**
     * Passed to ViewStyleUtils when layoutResult looks up the frame's width and height ratios.
     */
    private boolean liveMode = false;

    /**
     * Callbacks to the activity. onBusyChanged(true) is sent when an image or flip animation
     * starts, and onBusyChanged(false) when its last step ends.
     */
    public interface OverlayListener {
        void onButtonClick(int id);

        void onPreviewTouch(MotionEvent event);

        void onViewReady();

        void onBusyChanged(boolean isBusy);
    }

    /**
     * Read only by layoutResult, so a new shape appears on the next showResult.
     */
    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public void setGuidelinePercent(double guidelinePercent) {
        this.guidelinePercent = guidelinePercent;
    }

    /**
     * Stores the preview size turned to match the screen: for any rotation other than the value
     * toDegrees(0) returns, width and height are swapped, so 1920 x 1080 is stored as 1080 x 1920.
     */
    public void setPreviewSize(int rotation, int width, int height) {
        if (rotation != RotationUtils.toDegrees(0)) {
            this.previewWidth = height;
            this.previewHeight = width;
        } else {
            this.previewWidth = width;
            this.previewHeight = height;
        }
    }

    public void setHelpImage(Drawable drawable) {
        if (!viewCreated) return;
        helpButton.setImageDrawable(drawable);
    }

    public void setHelpVisible(boolean visible) {
        if (!viewCreated) return;
        helpButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A disabled button is also dimmed to image alpha 180 of 255, about 70 percent; enabling it
     * restores full opacity.
     */
    public void setNextEnabled(boolean enabled) {
        if (!viewCreated) return;
        nextButton.setEnabled(enabled);
        nextButton.setImageAlpha(enabled ? 255 : 180);
    }

    public void setNextImage(Drawable drawable) {
        if (!viewCreated) return;
        nextButton.setImageDrawable(drawable);
    }

    /**
     * Stops and drops the hologram animator so it does not keep running while the fragment is
     * paused; showHologram creates a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        releaseHologram();
    }

    public void setNextVisible(boolean visible) {
        if (!viewCreated) return;
        nextButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setFlipImage(Drawable drawable) {
        if (!viewCreated) return;
        flipButton.setImageDrawable(drawable);
    }

    public void setFlipVisible(boolean visible) {
        if (!viewCreated) return;
        flipButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPrevImage(Drawable drawable) {
        if (!viewCreated) return;
        prevButton.setImageDrawable(drawable);
    }

    public void setPrevVisible(boolean visible) {
        if (!viewCreated) return;
        prevButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Redraws the touch frame when the fragment comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        rectView.invalidate();
    }

    public void setPrevEnabled(boolean enabled) {
        if (!viewCreated) return;
        prevButton.setEnabled(enabled);
        prevButton.setImageAlpha(enabled ? 255 : 180);
    }

    public void setFooterRatio(double footerRatio) {
        this.footerRatio = footerRatio;
    }

    /**
     * Null hides the footer as INVISIBLE, so it keeps its space in the layout.
     */
    public void setFooterText(SpannableString text) {
        if (!viewCreated) return;
        if (text != null) {
            footerText.setText(text);
            footerText.setVisibility(View.VISIBLE);
        } else {
            footerText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null Boolean counts as false.
     */
    public void setLiveMode(Boolean liveMode) {
        this.liveMode = liveMode != null && liveMode;
    }

    /**
     * The text styles are posted so that they run on a later pass of the main thread, after the
     * view has been attached. viewCreated is set before onViewReady so that setters the host calls
     * from that callback take effect.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.post(this::applyTextStyles);
        viewCreated = true;
        onPreviewReady();
        OverlayListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onViewReady();
        }
    }

    /**
     * clearAnimation drops any view Animation still held, such as the fill-after fade on
     * secondaryImage, so the visibility set here is what shows. Property animations started
     * through animate() are not stopped.
     */
    public void setImagesVisible(boolean visible) {
        if (!viewCreated) return;
        secondaryImage.clearAnimation();
        frontImage.clearAnimation();
        primaryImage.clearAnimation();
        secondaryImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        frontImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        primaryImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A null scale type keeps the current one. MATRIX uses the matrix only when one is given; with
     * a null matrix the else branch still sets MATRIX, without a matrix.
     */
    public void setHologramImage(Drawable image, ImageView.ScaleType imageScaleType, Matrix imageMatrix) {
        if (!viewCreated) return;
        hologramImage.setImageDrawable(image);
        if (imageScaleType != null) {
            if (imageScaleType == ImageView.ScaleType.MATRIX && imageMatrix != null) {
                hologramImage.setScaleType(ImageView.ScaleType.MATRIX);
                hologramImage.setImageMatrix(imageMatrix);
            } else {
                hologramImage.setScaleType(imageScaleType);
            }
        }
    }

    public void setGuidelineEnabled(boolean guidelineEnabled) {
        this.guidelineEnabled = guidelineEnabled;
    }

    public void setRetryImage(Drawable drawable) {
        if (!viewCreated) return;
        retryButton.setImageDrawable(drawable);
    }

    public void setRetryVisible(boolean visible) {
        if (!viewCreated) return;
        retryButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setRetryEnabled(boolean enabled) {
        if (!viewCreated) return;
        retryButton.setEnabled(enabled);
        retryButton.setImageAlpha(enabled ? 255 : 180);
    }

    /**
     * SRC mode paints the given colour in place of the background drawable's own colours. The
     * false branch targets the subtitle.
     */
    public void setTitleBackgroundTint(boolean isTitle, int color) {
        if (!viewCreated) return;
        if (isTitle) {
            titleText.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
        } else {
            subtitleText.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
        }
    }

    public void setTextColor(boolean isTitle, int color) {
        if (!viewCreated) return;
        if (isTitle) {
            titleText.setTextColor(color);
        } else {
            subtitleText.setTextColor(color);
        }
    }

    public void setTextSize(boolean isTitle, int size) {
        if (!viewCreated) return;
        if (isTitle) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        } else {
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setTypeface(boolean isTitle, Typeface typeface) {
        if (!viewCreated) return;
        if (isTitle) {
            titleText.setTypeface(typeface);
        } else {
            subtitleText.setTypeface(typeface);
        }
    }

    /**
     * A request to show the subtitle while its text is empty is ignored, so its current visibility
     * stays. Hiding it, or any change to the title, always applies.
     */
    public void setTextVisibility(boolean isTitle, int visibility) {
        if (!viewCreated) return;
        if (isTitle) {
            titleText.setVisibility(visibility);
        } else {
            if (visibility == View.VISIBLE && subtitleText.getText().toString().isEmpty()) {
                return;
            }
            subtitleText.setVisibility(visibility);
        }
    }

    /**
     * Setting a hint also makes it visible.
     */
    public void setHintText(String text) {
        if (!viewCreated) return;
        hintText.setText(text);
        setHintVisible(true);
    }

    public void setHintVisible(boolean visible) {
        if (!viewCreated) return;
        hintText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setButtonTint(int buttonTint) {
        this.buttonTint = buttonTint;
    }

    /**
     * SRC_ATOP keeps the spinner's own shape and alpha and replaces only its colour.
     */
    public void setProgressTint(int color) {
        if (!viewCreated) return;
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    // Draws a fading frame around the last touch point.
    public void drawFrame(int color, int size, boolean fade) {
        // Checks rectView and not viewCreated, so this works as soon as onCreateView has bound the
        // views. Each call resets the stroke width and the fade delay before it draws a size x
        // size square at touchX, touchY.
        if (rectView == null) return;
        rectView.setFadeAfter(1000);
        rectView.setStrokeWidth(4);
        rectView.setDrawingColor(color);
        rectView.setFrame(touchX, touchY, size, size, fade);
    }

    public void setProgressSize(int size) {
        if (!viewCreated) return;
        // A size of 0 or less leaves the progress bar's current size.
        if (size > 0) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) progressBar.getLayoutParams();
            lp.width = size;
            lp.height = size;
            progressBar.setLayoutParams(lp);
        }
    }

    public void showResult(String resultMode, int backgroundId) {
        if (!viewCreated) return;

        // In orientation 0, with cropRatio -1, the guideline moves to the title's bottom.
        // Orientation 2 pins it to the start, and any other non-zero orientation pins it to the
        // end. Because titleText.post is queued before guideline.post, the guideline moves first;
        // showResultDelayed then posts layoutResult one more step later.
        if (guidelineEnabled && guideline != null) {
            if (orientation == 0) {
                if (cropRatio == -1) {
                    titleText.post(this::updateGuidelineFromTitle);
                }
            } else if (orientation == 2) {
                guideline.setGuidelineBegin(0);
            } else {
                guideline.setGuidelineEnd(0);
            }

            guideline.post(() -> showResultDelayed(resultMode, backgroundId));
        } else {
            postLayoutResult(resultMode, backgroundId);
        }
    }

    public void setSecondaryRatio(double subtitleRatio) {
        this.subtitleRatio = subtitleRatio;
    }

    public ImageView getLogoImage() {
        return logoImage;
    }

    public void setSubtitleText(String text) {
        if (!viewCreated) return;
        subtitleText.setText(text);
    }

    /**
     * Returns null until the view exists. Otherwise previewLayout's drawing rect is shifted into
     * rootLayout's coordinates: a 300 x 200 frame placed at 40, 120 gives Rect(40, 120, 340, 320).
     */
    public Rect getPreviewBounds() {
        if (!viewCreated || previewLayout == null || rootLayout == null) return null;

        Rect bounds = new Rect();
        previewLayout.getDrawingRect(bounds);
        rootLayout.offsetDescendantRectToMyCoords(previewLayout, bounds);

        return bounds;
    }

    public void setDocumentData(ScanRequest data) {
        documentData = data;
    }

    /**
     * Finds the factor that fits the image's measured size into the frame, never below 1, then
     * takes 80 percent of it. With a frame of 800 x 500 and an image of 400 x 400, min(2, 1.25) =
     * 1.25, so the result is 1.0. With an image of 1000 x 600, min(0.8, 0.83) rises to 1, so the
     * result is 0.8.
     */
    private float computeScale(ImageView imageView) {
        int imgWidth = imageView.getMeasuredWidth();
        int imgHeight = imageView.getMeasuredHeight();
        float scale = Math.max(Math.min((float) contentWidth / imgWidth, (float) contentHeight / imgHeight), 1f);
        return scale * 0.80f;
    }

    public void setZoomVisible(boolean visible) {
        if (!viewCreated) return;
        zoomButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setCropRatio(double cropRatio) {
        this.cropRatio = cropRatio;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                    Bundle savedInstanceState) {
        // Orientation 0, and any value other than 1 or 2, uses the default layout.
        int layoutId = R.layout.layout_description; // default layout
        if (orientation == 2) {
            layoutId = R.layout.overlay_landscape_sensor_right;
        } else if (orientation == 1) {
            layoutId = R.layout.scanner_landscape_layout;
        }

        View root = layoutInflater.inflate(layoutId, viewGroup, false);
        // The root is turned back by the orientation's angle, so the overlay lines up with the
        // preview.
        root.setRotation(-RotationUtils.toDegrees(orientation));

        // A rotated root is laid out before it turns, so it gets width and height swapped and is
        // centred in its parent. After the turn it then fills the screen.
        if (orientation != 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height, width);
            params.setMargins(top, 0, bottom, 0);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            root.setLayoutParams(params);
        }

        bindViews(root);

        return root;
    }

    /**
     * Parent of the torch status icon and the timer, and the frame of reference for
     * getPreviewBounds.
     */
    private ConstraintLayout rootLayout;

    /**
     * Every layout used must contain the six buttons and the draw-rect view, because listeners and
     * colours are set on them without null checks.
     */
    private void bindViews(View root) {
        overlayLayout = root.findViewById(R.id.vs_comm_overlayContainer);
        resultLayout = root.findViewById(R.id.vs_comm_resultContainer);
        bottomLayout = root.findViewById(R.id.vs_comm_bottomContainer);
        progressBar = root.findViewById(R.id.vs_comm_progress);
        titleText = root.findViewById(R.id.vs_comm_title);
        subtitleText = root.findViewById(R.id.vs_comm_subtitle);
        footerText = root.findViewById(R.id.vs_comm_description);
        secondaryImage = root.findViewById(R.id.vs_comm_secondImage);
        frontImage = root.findViewById(R.id.vs_comm_frontImage);
        primaryImage = root.findViewById(R.id.vs_comm_overviewImage);
        lastImageView = root.findViewById(R.id.vs_comm_rotatedImage);
        hologramImage = root.findViewById(R.id.vs_comm_hologramImage);
        hologramView = root.findViewById(R.id.vs_comm_document_rect_canvas);
        retryButton = root.findViewById(R.id.vs_comm_button_retry);
        prevButton = root.findViewById(R.id.vs_comm_button_prev);
        nextButton = root.findViewById(R.id.vs_comm_button_next);
        flipButton = root.findViewById(R.id.vs_comm_button_flip);
        helpButton = root.findViewById(R.id.vs_comm_help_button);
        zoomButton = root.findViewById(R.id.vs_comm_button_zoom);
        topLayout = root.findViewById(R.id.vs_comm_topContainer);
        rectView = root.findViewById(R.id.vs_comm_draw_rect);
        previewLayout = root.findViewById(R.id.vs_comm_previewLayout);
        rootLayout = root.findViewById(R.id.vs_comm_rootLayout);
        maskView = root.findViewById(R.id.vs_comm_mask_view);
        logoImage = root.findViewById(R.id.vs_comm_logo);
        shadowView = root.findViewById(R.id.vs_comm_pv_shadow);
        hintText = root.findViewById(R.id.vs_comm_description2);
        guideline = root.findViewById(R.id.vs_comm_guideline);

        retryButton.setOnClickListener(buttonClickListener);
        prevButton.setOnClickListener(buttonClickListener);
        nextButton.setOnClickListener(buttonClickListener);
        flipButton.setOnClickListener(buttonClickListener);
        helpButton.setOnClickListener(buttonClickListener);
        zoomButton.setOnClickListener(buttonClickListener);

        // Stays transparent until drawFrame gives it a colour.
        rectView.setDrawingColor(Color.TRANSPARENT);
        rectView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = (int) event.getX();
                touchY = (int) event.getY();

                OverlayListener currentListener = listener;
                if (currentListener != null) {
                    currentListener.onPreviewTouch(event);
                }

                // Returning true consumes the touch, so rectView also receives the moves and the
                // lift of the same gesture, and each one updates touchX, touchY and reaches the
                // host.
                return true;
            }
        });
    }

    public void setTitleText(String text) {
        if (!viewCreated) return;
        titleText.setText(text);
    }

    /**
     * getBottom is the title's bottom edge in its parent's pixels, so the guideline begins just
     * under the title. It is only valid after the title has been laid out, which is why showResult
     * posts this.
     */
    private void updateGuidelineFromTitle() {
        int titleBottom = titleText.getBottom();
        guideline.setGuidelineBegin(titleBottom);
    }

    private int shapeType = 1;

    public void setHelpEnabled(boolean enabled) {
        if (!viewCreated) return;
        helpButton.setEnabled(enabled);
        helpButton.setImageAlpha(enabled ? 255 : 180);
    }

    /**
     * Adds one more posted step, so layoutResult runs after the guideline's own layout change.
     */
    private void showResultDelayed(String resultMode, int backgroundId) {
        postLayoutResult(resultMode, backgroundId);
    }

    /**
     * Sets one square size on five buttons by changing their layout params in place; the zoom
     * button is left at its size.
     */
    public void setButtonSize(int size) {
        if (!viewCreated) return;

        nextButton.getLayoutParams().width = size;
        nextButton.getLayoutParams().height = size;

        retryButton.getLayoutParams().width = size;
        retryButton.getLayoutParams().height = size;

        helpButton.getLayoutParams().width = size;
        helpButton.getLayoutParams().height = size;

        prevButton.getLayoutParams().width = size;
        prevButton.getLayoutParams().height = size;

        flipButton.getLayoutParams().width = size;
        flipButton.getLayoutParams().height = size;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The object returned by getActivity() must implement OverlayListener, or this cast
        // throws. A null result leaves listener null, and every caller checks for that.
        listener = (OverlayListener) getActivity();
        // Resources are read here because the fragment has a context once it is attached.
        strokeWidth = getResources().getDimension(R.dimen.stroke_width);
    }

    /**
     * Runs once, posted from onViewCreated, so cropRatio, subtitleRatio and footerRatio must be
     * set before the view is created for them to count.
     */
    private void applyTextStyles() {
        TitleStyle.apply(titleText, cropRatio, orientation);
        SubtitleStyle.apply(subtitleText, cropRatio, subtitleRatio, orientation, titleText.getId());
        DescriptionStyle.apply(footerText, footerRatio);
    }

    /**
     * Clears both containers before rebuilding them, so a null customization removes all custom
     * views. Before the view exists, both containers are null and nothing happens.
     */
    public void applyCustomization(JSONObject customization) {
        if (resultLayout != null && bottomLayout != null) {
            resultLayout.removeAllViews();
            bottomLayout.removeAllViews();
            if (customization != null) {
                CustomViewsBuilder.build(resultLayout, bottomLayout, customization, viewClickListener);
            }
            resultLayout.requestLayout();
            bottomLayout.requestLayout();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments, or missing keys, leave every value at 0, which means orientation 0
        // with no size or margins.
        Bundle args = getArguments();
        if (args != null) {
            orientation = args.getInt("Orientation", 0);
            width = args.getInt("Width", 0);
            height = args.getInt("Height", 0);
            bottom = args.getInt("Bottom", 0);
            left = args.getInt("Left", 0);
            right = args.getInt("Right", 0);
            top = args.getInt("Top", 0);
        }
    }

    public void setMaskAlpha(float alpha) {
        if (!viewCreated) return;

        // Turns 0..1 into 0..255 by truncation: 0.5 gives 127, and 1 gives 255.
        int alphaValue = (int) (255 * alpha);

        maskView.setBackgroundMaskAlpha(alphaValue);
    }

    public void showDocumentImages(Drawable back, ImageView.ScaleType backType, Matrix backMatrix,
                                   Drawable front, ImageView.ScaleType frontType, Matrix frontMatrix) {
        if (!viewCreated) return;

        OverlayListener currentListener = listener;
        if (currentListener != null) {
            // Busy is reported before either branch starts; each branch reports false when its
            // last animation ends.
            currentListener.onBusyChanged(true);
        }

        // Mode 2 plays a single card-flip hint instead of the two-image flip.
        if (ScanConfigUtils.getRequiredScanMode(documentData) == 2) {
            int newHeight, newWidth;
            // The hint card is sized from the frame's shorter side. For a frame of 1000 x 600,
            // newWidth = 480 becomes the height and newHeight = 480 / 0.71 = 676 becomes the
            // width. For 600 x 1000, newHeight = 480 becomes the width and newWidth = 681 becomes
            // the height.
            if (contentHeight < contentWidth) {
                newWidth = (int) (contentHeight * 0.8f);
                secondaryImage.getLayoutParams().height = newWidth;
                newHeight = (int) (newWidth / 0.71f);
                secondaryImage.getLayoutParams().width = newHeight;
            } else {
                newHeight = (int) (contentWidth * 0.8f);
                secondaryImage.getLayoutParams().width = newHeight;
                newWidth = (int) (newHeight * 1.42f);
                secondaryImage.getLayoutParams().height = newWidth;
            }
            secondaryImage.setRotationY(0);
            secondaryImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_card_back));
            // Starts the card above centre by newHeight / 2.8, which is about 241 pixels for
            // newHeight 676, the start of its downward slide.
            secondaryImage.setTranslationY(-newHeight / 2.8f);

            AnimatorSet appearanceAnimator = new AnimatorSet();

            // With one value, each alpha animator runs from the image's current alpha to that
            // value.
            ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(secondaryImage, View.ALPHA, 1f);
            fadeInAnimator.setDuration(400);
            ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(secondaryImage, View.ALPHA, 0f);
            fadeOutAnimator.setStartDelay(200);
            fadeOutAnimator.setDuration(400);

            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(secondaryImage, View.TRANSLATION_Y, -newHeight / 2.8f, newHeight / 2.8f);
            translateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            translateAnimator.setDuration(1200);
            translateAnimator.setStartDelay(200);

            appearanceAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    OverlayListener currentListener = listener;
                    if (currentListener != null) {
                        currentListener.onBusyChanged(false);
                    }
                }
            });

            // Fade in over 400 ms, then after 200 ms slide down to newHeight / 2.8 below centre
            // over 1200 ms, then after 200 ms fade out over 400 ms.
            appearanceAnimator.playSequentially(fadeInAnimator, translateAnimator, fadeOutAnimator);

            secondaryImage.setVisibility(View.VISIBLE);
            appearanceAnimator.start();
        } else {
            // Both faces get the front image's scale, so they match in size as they turn.
            float scale = computeScale(frontImage);
            frontImage.setScaleX(scale);
            frontImage.setScaleY(scale);
            secondaryImage.setScaleX(scale);
            secondaryImage.setScaleY(scale);

            primaryImage.clearAnimation();
            // animate() starts on its own on the next frame without start(); the overview image
            // fades out as the flip begins.
            primaryImage.animate().alpha(0.0f).setDuration(300);
            secondaryImage.setImageDrawable(back);
            frontImage.setImageDrawable(front);

            if (backType != null) {
                if (backType == ImageView.ScaleType.MATRIX && backMatrix != null) {
                    secondaryImage.setScaleType(ImageView.ScaleType.MATRIX);
                    secondaryImage.setImageMatrix(backMatrix);
                } else {
                    secondaryImage.setScaleType(backType);
                }
            }

            if (frontType != null) {
                if (frontType == ImageView.ScaleType.MATRIX && frontMatrix != null) {
                    frontImage.setScaleType(ImageView.ScaleType.MATRIX);
                    frontImage.setImageMatrix(frontMatrix);
                } else {
                    frontImage.setScaleType(frontType);
                }
            }

            // Set before the flip begins, so animateImageIn stays locked out for the whole flip.
            synchronized (ANIMATION_LOCK) {
                animating = true;
            }
            // Both flips are loaded here but get their targets only once the fade-in ends, so they
            // start together on visible images.
            AnimatorSet secondaryFlip = (AnimatorSet) AnimatorInflater.loadAnimator(this.getContext(), R.animator.animation_flip_secondary_image);
            AnimatorSet frontFlip = (AnimatorSet) AnimatorInflater.loadAnimator(this.getContext(), R.animator.animation_flip_front_image);

            frontFlip.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // getResources needs an attached fragment, so the callback stops here if the
                    // fragment was removed during the flip.
                    if (!isAdded()) {
                        return;
                    }

                    synchronized (ANIMATION_LOCK) {
                        animating = false;
                    }
                    // After the flip, the front image fades out over the same duration as the
                    // fade-in, and only then is busy cleared.
                    frontImage.animate().alpha(0.f).setDuration(getResources().getInteger(R.integer.animationDuration_2))
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    OverlayListener currentListener = listener;
                                    if (currentListener != null) {
                                        currentListener.onBusyChanged(false);
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            }).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            // A camera distance of density times the coefficient keeps the rotationY flip from
            // being drawn with strong perspective so close to the screen.
            float dist = getResources().getDisplayMetrics().density * getResources().getInteger(R.integer.cameraDistanceCoef_2);
            secondaryImage.setCameraDistance(dist);
            frontImage.setCameraDistance(dist);

            Animation fadeInAnimation = new AlphaAnimation(0.f, 1.f);
            // Fill-after keeps the back image fully opaque once the fade ends; the fade's end also
            // starts both flips.
            fadeInAnimation.setFillAfter(true);
            fadeInAnimation.setDuration(getResources().getInteger(R.integer.animationDuration_2));
            fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation fadeAnimation) {
                }

                @Override
                public void onAnimationEnd(Animation fadeAnimation) {
                    if (!isAdded()) {
                        return;
                    }

                    secondaryFlip.setTarget(secondaryImage);
                    frontFlip.setTarget(frontImage);

                    secondaryFlip.start();
                    frontFlip.start();
                }

                @Override
                public void onAnimationRepeat(Animation fadeAnimation) {
                }
            });

            secondaryImage.setVisibility(View.VISIBLE);
            secondaryImage.startAnimation(fadeInAnimation);
        }
    }

    public void setLogoState(boolean showBranding) {
        if (!viewCreated) return;

        // true shows the logo and uses the brand icon; false swaps the icon but does not hide the
        // logo.
        if (showBranding) {
            setLogoVisible(true);
        }

        int resId = showBranding ? R.drawable.icon_brand_logo : R.drawable.icon_tech_white;
        logoImage.setImageResource(resId);
    }

    public void showHologram(int mode, Drawable hologramDrawable, double guidelinePercent,
                             ImageView.ScaleType scaleType, Matrix scaleMatrix) {
        // Stops any earlier animator so only one hologram animation runs at a time.
        releaseHologram();
        hologramAnimator = new HologramAnimator(hologramImage, hologramView);

        setHologramImage(hologramDrawable, scaleType, scaleMatrix);

        // Scales the hologram image with the frame size from the last layoutResult and gives it a
        // large camera distance for its 3D motion.
        float scale = computeScale(hologramImage);
        hologramImage.setScaleX(scale);
        hologramImage.setScaleY(scale);
        float dist = getResources().getDisplayMetrics().density * 3000F;
        hologramImage.setCameraDistance(dist);

        // The parameter, not the field, sets the bias: 1 leaves it unchanged, and 0.4 gives a
        // vertical bias of 0.2.
        if (guidelinePercent != 1) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) hologramImage.getLayoutParams();
            lp.verticalBias = (float) (guidelinePercent * 50 / 100);
            hologramImage.setLayoutParams(lp);
        }

        hologramAnimator.start(mode);
    }

    public void setLogoVisible(boolean visible) {
        if (!viewCreated) return;
        logoImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setLivenessRects(List rects) {
        if (hologramView == null) return;

        // Null or empty hides the rectangle view and clears its rectangles; any other list is
        // passed through as is.
        if (rects != null && rects.size() > 0) {
            hologramView.setVisibility(View.VISIBLE);
            hologramView.setDocLivenessRects(rects);
        } else {
            hologramView.setVisibility(View.INVISIBLE);
            hologramView.clearRects();
        }
    }

    public void setRotatedImage(Drawable image, ImageView.ScaleType imageScaleType, Matrix imageMatrix) {
        // Not guarded by viewCreated: before the view exists the image view is null, and the
        // exception that follows is logged through the API logger instead of being thrown.
        try {
            // The drawable is kept in lastImage as well as shown.
            lastImage = image;
            lastImageView.setImageDrawable(image);

            if (imageScaleType != null) {
                if (imageScaleType == ImageView.ScaleType.MATRIX && imageMatrix != null) {
                    lastImageView.setScaleType(ImageView.ScaleType.MATRIX);
                    lastImageView.setImageMatrix(imageMatrix);
                } else {
                    lastImageView.setScaleType(imageScaleType);
                }
            }
        } catch (Exception e) {
            DocumentReaderApi.getInstance().logger.logException(e);
        }
    }

    public void showZoomButton() {
        if (!viewCreated) return;
        // Tinted with the stored buttonTint each time it is shown, so setButtonTint has to come
        // first.
        zoomButton.getBackground().setColorFilter(buttonTint, PorterDuff.Mode.SRC);

        zoomButton.setVisibility(View.VISIBLE);
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    protected void releaseHologram() {
        if (hologramAnimator == null) {
            return;
        }

        hologramAnimator.stop();
        // Cleared so that a second release does nothing and showHologram starts fresh.
        hologramAnimator = null;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setProgressVisible(boolean visible) {
        if (!viewCreated) return;

        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // GONE frees the progress bar's space in the layout, unlike the INVISIBLE used by most
            // setters here.
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setStrokeCap(Paint.Cap strokeCap) {
        this.strokeCap = strokeCap;
    }

    private void postLayoutResult(String resultMode, int backgroundId) {
        // Posted to previewLayout so it runs after pending layout; on the first call, getWidth and
        // getHeight then return the measured container size.
        previewLayout.post(() -> layoutResult(resultMode, backgroundId));
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Animation callbacks that end after this see null and skip their busy report.
        listener = null;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    /**
     * Returns false, and starts nothing, before the view exists or during the two-image flip; true
     * means the slide-in has been scheduled. The drawable and scale type are set now, and the
     * animation runs in a post once the view has been measured.
     */
    public boolean animateImageIn(Drawable drawable, ImageView.ScaleType imageScaleType, Matrix imageMatrix) {
        if (!viewCreated) {
            return false;
        }

        if (animating) {
            return false;
        }

        OverlayListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onBusyChanged(true);
        }

        primaryImage.setImageDrawable(drawable);
        if (imageScaleType != null) {
            if (imageScaleType == ImageView.ScaleType.MATRIX && imageMatrix != null) {
                primaryImage.setScaleType(ImageView.ScaleType.MATRIX);
                primaryImage.setImageMatrix(imageMatrix);
            } else {
                primaryImage.setScaleType(imageScaleType);
            }
        }

        primaryImage.post(new Runnable() {
            @Override
            public void run() {
                primaryImage.clearAnimation();

                ViewUtils.reset(primaryImage);
                float scale = computeScale(primaryImage);
                // The image starts at 60 percent of its fitted scale. With a scale of 1.0 and a
                // width of 400, it starts at 0.6 and x = -600.
                primaryImage.setScaleX(scale * 0.6f);
                primaryImage.setScaleY(scale * 0.6f);

                PropertyValuesHolder pvhScaleX =
                        PropertyValuesHolder.ofFloat(View.SCALE_X, scale * 0.6f, scale);
                PropertyValuesHolder pvhScaleY =
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, scale * 0.6f, scale);
                ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(primaryImage, pvhScaleX, pvhScaleY);
                ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(primaryImage, View.ALPHA, 0.0f);

                // The image slides in from one and a half widths to the left, then grows to its
                // full scale, then fades out 200 ms later.
                ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(primaryImage, View.TRANSLATION_X
                        , -1.5f * primaryImage.getWidth(), 0);
                moveAnimator.setDuration(getResources().getInteger(R.integer.animationDuration_4));

                scaleAnimator.setDuration(getResources().getInteger(R.integer.animationDuration_4));
                fadeAnimator.setStartDelay(200);
                fadeAnimator.setDuration(getResources().getInteger(R.integer.animationDuration_4));

                fadeAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        OverlayListener currentListener = listener;

                        if (currentListener != null) {
                            currentListener.onBusyChanged(false);
                        }

                        // Hidden once faded, so it takes no space in view and the next call starts
                        // it from INVISIBLE.
                        primaryImage.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                AnimatorSet animator = new AnimatorSet();
                animator.playSequentially(moveAnimator, scaleAnimator, fadeAnimator);

                // Waits half the animation duration before showing the image and starting the
                // sequence: a duration of 600 means a 300 ms wait.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        primaryImage.setVisibility(View.VISIBLE);
                        animator.start();
                    }
                }, getResources().getInteger(R.integer.animationDuration_4) / 2);
            }
        });

        return true;
    }

    public void clickRetry() {
        if (!viewCreated) return;
        // Goes through buttonClickListener, so the host receives the retry button's id just as if
        // it had been tapped.
        retryButton.callOnClick();
    }

    // The capture screen's controls that the layouts hold no view for: the torch's status icon
    // (whose image level shows the battery) and the timer are made on first use.
    private ImageView torchStatusView;
    /**
     * Kept so that an icon set before the status view exists is applied when torchStatus creates
     * it.
     */
    private Drawable torchStatusIcon;
    /**
     * START puts the status icon at the top start edge until setStatusPosition changes it.
     */
    private int statusGravity = Gravity.START;
    private Chronometer timerView;

    public void toggleTorch() {
        if (!viewCreated) return;
        // Clicks the flip button, so the host receives the flip button's id.
        flipButton.callOnClick();
    }

    public void setButtonsEnabled(boolean enabled) {
        setNextEnabled(enabled);
        setPrevEnabled(enabled);
        setRetryEnabled(enabled);
        setHelpEnabled(enabled);
        // The flip button is enabled or disabled without the alpha dimming the other four get;
        // zoom is not changed.
        if (viewCreated) flipButton.setEnabled(enabled);
    }

    /**
     * Creates the status view on first call; returns null before the view exists.
     */
    public View getBatteryView() {
        return torchStatus();
    }

    public void setTorchStatusVisible(boolean visible) {
        ImageView view = torchStatus();
        // GONE keeps the hidden icon out of the layout.
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A torch that is not connected shows its icon dimmed.
     */
    public void setTorchConnected(boolean connected) {
        ImageView view = torchStatus();
        // A disconnected torch shows at alpha 100 of 255, about 39 percent.
        if (view != null) view.setImageAlpha(connected ? 255 : 100);
    }

    /**
     * Stored even before the view exists, so torchStatus can use it later.
     */
    public void setStatusIcon(Drawable icon) {
        torchStatusIcon = icon;
        ImageView view = torchStatus();
        if (view != null) view.setImageDrawable(icon);
    }

    /**
     * The side of the top edge the torch's status icon sits on: a Gravity value, START or END.
     */
    public void setStatusPosition(int gravity) {
        statusGravity = gravity;
        // If the icon already exists it is moved now; otherwise the new gravity is used when it is
        // created.
        if (torchStatusView != null) torchStatusView.setLayoutParams(statusParams());
    }

    /**
     * The alignment (a Gravity value) of the hint the core sends with a frame's result.
     */
    public void setResultStatusPosition(int gravity) {
        // Unlike setStatusPosition, this changes only the text alignment inside hintText, not
        // where the view sits.
        if (!viewCreated) return;
        hintText.setGravity(gravity);
    }

    private ImageView torchStatus() {
        if (!viewCreated || rootLayout == null) return null;
        // Created once and added hidden; setTorchStatusVisible shows it.
        if (torchStatusView == null) {
            torchStatusView = new ImageView(getContext());
            torchStatusView.setImageDrawable(torchStatusIcon);
            torchStatusView.setVisibility(View.GONE);
            rootLayout.addView(torchStatusView, statusParams());
        }
        return torchStatusView;
    }

    private ConstraintLayout.LayoutParams statusParams() {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        // END or RIGHT pins the icon to the parent's end edge; START, LEFT and any other value pin
        // it to the start edge.
        if (statusGravity == Gravity.END || statusGravity == Gravity.RIGHT) {
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        return params;
    }

    /**
     * The close button is the zoom button of the layouts.
     */
    public void setCloseIcon(Drawable icon) {
        if (!viewCreated) return;
        zoomButton.setImageDrawable(icon);
    }

    /**
     * The busy sign shown while a picture is taken; null keeps the progress bar's own.
     */
    public void setCaptureIcon(Drawable icon) {
        if (!viewCreated || icon == null) return;
        progressBar.setIndeterminateDrawable(icon);
    }

    /**
     * The area around the frame: its dimming (0..1), the frame's fill colour and an image laid
     * under the dimming.
     */
    public void setBackgroundMask(Drawable image, float alpha, int color) {
        // The colour takes effect on the next layoutResult, while the alpha and image apply at
        // once once the view exists.
        setBackgroundColor(color);
        setMaskAlpha(alpha);
        if (viewCreated) maskView.setBackground(image);
    }

    /**
     * A drawable shown inside the frame.
     */
    public void setBorderBackground(Drawable drawable) {
        // Checks rectView directly, so this works as soon as the views are bound.
        if (rectView != null) rectView.setCustomDrawable(drawable);
    }

    /**
     * The frame's configured sides as ratios. layoutResult already reads the same settings through
     * ViewStyleUtils.getWidthRatio and getHeightRatio, so there is nothing to keep here.
     */
    public void setFrameWidthRatio(double ratio) {
    }

    public void setFrameHeightRatio(double ratio) {
    }

    /**
     * Goes straight to the draw-rect view, not through layoutResult.
     */
    public void setFrameAspectRatio(double ratio) {
        if (rectView != null) rectView.setDocFrameRatio(ratio);
    }

    /**
     * The length of the frame's corner lines in pixels; less than 0 keeps the default.
     */
    public void setFrameLineLength(int length) {
        if (rectView != null && length >= 0) rectView.setCameraFrameLineLength(length);
    }

    /**
     * Rectangles the core reports in camera coordinates are drawn mirrored for a front camera.
     */
    public void setMirrored(boolean mirrored) {
        // Mirrors the rectangle view horizontally around its pivot, which is the view's centre
        // unless it has been changed.
        if (hologramView != null) hologramView.setScaleX(mirrored ? -1f : 1f);
    }

    /**
     * The bottom hint fades in and out when it is shown or hidden.
     */
    public void setBottomHintAnimated(boolean animated) {
        if (!viewCreated) return;
        ((ViewGroup) subtitleText.getParent()).setLayoutTransition(animated ? new LayoutTransition() : null);
    }

    /**
     * Debug text shares the footer view; null hides it.
     */
    public void setDebugText(String text) {
        setFooterText(text != null ? new SpannableString(text) : null);
    }

    public void setDebugVisible(boolean visible) {
        if (!viewCreated) return;
        footerText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows the time since the call at the top of the overlay, counting on.
     */
    public void showTimer() {
        if (!viewCreated || rootLayout == null) return;
        // The timer is created once, centred at the top. Each call resets its base, so calling
        // again restarts the count from zero.
        if (timerView == null) {
            timerView = new Chronometer(getContext());
            timerView.setTextColor(Color.WHITE);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            rootLayout.addView(timerView, params);
        }
        timerView.setBase(SystemClock.elapsedRealtime());
        timerView.start();
    }

    public void fadeOverlay() {
        // Resetting to opaque and visible first makes each call restart the 250 ms fade from full
        // opacity. At the end the overlay is transparent but still VISIBLE.
        overlayLayout.setAlpha(1f);
        overlayLayout.setVisibility(View.VISIBLE);
        overlayLayout.animate().alpha(0f).setDuration(250).start();
    }

    // Sizes and styles the preview frame for the given result mode.
    private void layoutResult(String resultMode, int backgroundId) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) previewLayout.getLayoutParams();

        // Read only while a cached side is 0, which is the first call or a call made before the
        // container had a size.
        if (containerWidth == 0 || containerHeight == 0) {
            containerWidth = previewLayout.getWidth();
            containerHeight = previewLayout.getHeight();
        }

        double heightRatio = ViewStyleUtils.getHeightRatio(resultMode, liveMode, documentData);
        double widthRatio = ViewStyleUtils.getWidthRatio(resultMode, liveMode, documentData);

        PreviewFrame.Size size = PreviewFrame.measure(resultMode, orientation, containerWidth, containerHeight, previewWidth, previewHeight, heightRatio, widthRatio, strokeWidth, padding);
        // The measured size becomes both the frame's layout size and the content size that
        // computeScale reads later.
        contentWidth = params.width = size.getWidth();
        contentHeight = params.height = size.getHeight();

        // Only in orientation 0 with a result mode other than "max" does guidelinePercent move the
        // frame, for example 0.8 to a bias of 0.4; otherwise the frame is centred.
        if (orientation == 0 && !resultMode.equals("max")) {
            params.verticalBias = (float) (guidelinePercent * 50 / 100);
        } else {
            params.verticalBias = 0.5f;
        }

        previewLayout.setLayoutParams(params);

        // The shadow is shown when the camera state asks for it.
        if (DocumentReaderApi.getInstance().getCameraState().isShadowEnabled()) {
            shadowView.setVisibility(View.VISIBLE);
        }

        float r = cornerRadius;
        // Eight values, an x and a y radius for each of the four corners, all equal to
        // cornerRadius.
        float[] radii = new float[]{r, r, r, r, r, r, r, r};

        Shape shape = PreviewFrame.createShape(shapeType, cornerRadius, borderWidth, size.getWidth(), size.getHeight());

        // Mode "none" leaves the frame without a background; any other mode gets the shape drawn
        // with the stored cap, colour and background resource.
        previewLayout.setBackground(resultMode.equals("none") ? null
                : PreviewFrame.createBackground(shape, strokeCap, backgroundColor, backgroundId));

        maskView.setRadius(radii);

        // The mask is updated by layoutChangeListener once the new params have been laid out.
        previewLayout.addOnLayoutChangeListener(layoutChangeListener);
    }

    private void onPreviewReady() {

    }
}
