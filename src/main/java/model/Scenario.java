/*
 * Plain data holder for one scenario: public fields set from outside, with no logic and no checks
 * of its own.
 */
package model;

/**
 * A processing scenario the core offers, as its database names it.
 */
public class Scenario {
    public String name;
    public String caption;
    /** What a scan of this scenario asks of the camera screen (see md.ScanRequest). */
    public boolean torchSupported;
    public boolean timeoutConfig;
    public boolean regionDetection;
    public boolean singlePage;
    public int orientation;
}
