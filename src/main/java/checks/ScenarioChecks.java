/*
 * Collects the images a local recognition handed on for online processing, reading them from the
 * JSON object in results.onlineData.
 */
package checks;

import results.DocumentResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Checks on what a local recognition left for the online service.
 */
public final class ScenarioChecks {
    private ScenarioChecks() {
    }

    /**
     * The encoded images that results.onlineData holds for the scenarios the local core could
     * not complete (scenario name -> Base64 image); empty when there are none.
     */
    public static List<String> getMissingScenarios(DocumentResults results) {
        List<String> images = new ArrayList<>();
        if (results.onlineData == null) {
            return images;
        }
        // Images come out in the order keys() yields the scenario names, and the names themselves
        // are dropped.
        Iterator<String> scenarios = results.onlineData.keys();
        while (scenarios.hasNext()) {
            String image = results.onlineData.optString(scenarios.next());
            // optString returns an empty string for a missing value, so such entries are skipped
            // rather than added.
            if (!image.isEmpty()) {
                images.add(image);
            }
        }
        return images;
    }
}
