/*
 * Stateless verdict merging, usable as a fold over many checks.
 */
package util;

/**
 * Combines check verdicts (0 failed, 1 passed, 2 not done).
 */
public final class ResultUtils {
    private ResultUtils() {
    }

    /**
     * A failure wins over everything; "not done" gives way to the other verdict.
     */
    public static int combine(int a, int b) {
        // Example: combine(2, 1) and combine(1, 2) are both 1, combine(1, 0) is 0, and two equal
        // verdicts give that verdict.
        if (a == 0 || b == 0) return 0;
        if (a == 2) return b;
        return a;
    }
}
