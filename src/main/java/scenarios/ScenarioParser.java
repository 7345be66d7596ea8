/*
 * Parses one scenario text into a Scenario without throwing: text that does not parse, or a
 * missing or empty name, gives null, and every other property falls back to a default rather than
 * failing.
 */
package scenarios;

import model.Scenario;

import org.json.JSONObject;

/**
 * Reads one scenario of the core's list, a JSON object with "name" and "caption" and the
 * properties of its scan, each false or 0 when absent.
 */
public final class ScenarioParser {
    private ScenarioParser() {
    }

    /**
     * Null when the text is not a JSON object or names no scenario.
     */
    public static Scenario parse(String text) {
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
        // Without a fallback, optString turns a missing name into the empty string, which the next
        // check rejects.
        String name = json.optString("name");
        if (name.isEmpty())
            return null;
        Scenario scenario = new Scenario();
        scenario.name = name;
        // The caption falls back to the name when absent.
        scenario.caption = json.optString("caption", name);
        scenario.torchSupported = json.optBoolean("torchSupported");
        scenario.timeoutConfig = json.optBoolean("timeoutConfig");
        scenario.regionDetection = json.optBoolean("regionDetection");
        scenario.singlePage = json.optBoolean("singlePage");
        scenario.orientation = json.optInt("orientation");
        return scenario;
    }
}
