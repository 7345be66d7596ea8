package core;

/**
 * Progress of a database download: bytes received so far out of the total.
 */
public class CoreResult {
    public final int value;
    public final int total;

    public CoreResult(int value, int total) {
        this.value = value;
        this.total = total;
    }
}
