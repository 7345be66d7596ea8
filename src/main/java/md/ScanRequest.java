/*
 * A mutable request the camera screen reads its scenario and framing from. Every field is public
 * and starts at null, false or zero until set. The field comments give those defaults their
 * meaning where they exist.
 */
package md;

/**
 * What a scan asks of the camera screen: the scenario type ("FullAuth", "Capture", ...) and the
 * document frame it expects.
 */
public class ScanRequest {
    public String type;
    /** True when the request prefers the whole document to a fixed frame. */
    public boolean documentPreferred;
    /** True when the configured capture mode applies to this request. */
    public boolean modeAllowed;
    public double widthRatio;
    public double heightRatio;
    /** The frame ratios of the document found, used while the result view shows. */
    public double documentWidthRatio;
    public double documentHeightRatio;
    public int preferredWidth;
    public int preferredHeight;
    /** True when the camera screen looks for bright regions in each frame before sending it. */
    public boolean regionDetection;
    /** True when the document has one page, so no next page is asked for. */
    public boolean singlePage;
    /** True when the scenario takes frames under a UV/IR torch. */
    public boolean torchSupported;
    /** The scenario's own orientation mode (see OrientationConfig); 0 leaves it to the settings. */
    public int orientation;
    /** True when the scan repeats, so the skip button may be offered after a delay. */
    public boolean timeoutConfig;
}
