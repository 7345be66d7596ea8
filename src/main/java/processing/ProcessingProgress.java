/*
 * An immutable wrapper for one progress value; nothing checks that it lies between 0 and 100.
 */
package processing;

/**
 * Progress of a chip reading, as a percent.
 */
public class ProcessingProgress {
    private final int percent;

    public ProcessingProgress(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }
}
