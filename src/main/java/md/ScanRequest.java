package md;

/**
 * What a scan asks of the camera screen: the scenario type ("FullAuth", "Capture", ...) and the
 * document frame it expects.
 */
public class ScanRequest {
    public String type;
}
