package scenarios;

import model.Scenario;

import org.json.JSONObject;

/**
 * Reads one scenario of the core's list, a JSON object with "name" and "caption".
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
        String name = json.optString("name");
        if (name.isEmpty())
            return null;
        Scenario scenario = new Scenario();
        scenario.name = name;
        scenario.caption = json.optString("caption", name);
        return scenario;
    }
}
