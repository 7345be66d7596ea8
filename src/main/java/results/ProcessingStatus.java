/*
 * Wraps one mutable counter in a nested PageInfo; the pageInfo reference is final, so the counter
 * is updated in place rather than by replacing the object.
 */
package results;

/**
 * How far the processing of a document has come: the pages processed so far.
 */
public class ProcessingStatus {
    public final PageInfo pageInfo = new PageInfo();

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public static class PageInfo {
        public int processedCount;

        public int getProcessedCount() {
            return processedCount;
        }
    }
}
