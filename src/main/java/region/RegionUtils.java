/*
 * Picks the first page's type out of the results, with 0 as the fallback.
 */
package region;

import results.DocumentResults;

/**
 * The document's kind as the recognition found it, for the RFID screen's pictures.
 */
public final class RegionUtils {
    private RegionUtils() {
    }

    /**
     * The type of the first page (1 passport, 2 ID card, ... as in ViewStyleUtils'
     * getDrawableResourceId); 0 when there are no results or no page types.
     */
    public static int getDocumentType(DocumentResults results) {
        if (results == null || results.pageTypes == null || results.pageTypes.length == 0)
            return 0;
        // Later pages are ignored, so pageTypes {2, 1} gives 2.
        return results.pageTypes[0];
    }
}
