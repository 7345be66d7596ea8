/*
 * Turns the core's JSON answers into untyped maps keyed by "action", "error" and, for process
 * answers, "docReaderResults". Every public method funnels into parse, so all answers share the
 * same fallbacks. parseBackendSession also reads one extra field from the raw text.
 */
package parser;

import errors.ReaderError;

import java.util.HashMap;
import java.util.Map;

import model.ResultsState;

import org.json.JSONException;
import org.json.JSONObject;

import results.DocumentResults;

/**
 * Reads the core's answers: {"action": int, "error": {"code", "message"}, "results": {...}}. The
 * maps always hold an Integer under "action": an answer that is missing or not JSON gives action 4
 * with an error, and an answer without "action" gives 0, or 4 when it carries an error.
 */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static Map parseMap(String response) {
        return parse(response, false);
    }

    private static Map parse(String response, boolean withResults) {
        // A raw map, so callers cast each value by its key.
        Map result = new HashMap();
        JSONObject json = null;
        try {
            // Any exception, whether from null or from malformed text, is caught and leaves json
            // null.
            json = new JSONObject(response);
        } catch (Exception e) {
            // null or not JSON: handled below
        }
        if (json == null) {
            result.put("action", 4);
            result.put("error", new ReaderError(response == null ? "The core gave no answer" : "The core's answer is not JSON"));
            return result;
        }
        // optJSONObject gives null when "error" is missing or is not an object.
        JSONObject error = json.optJSONObject("error");
        if (error != null)
            result.put("error", new ReaderError(error.optInt("code"), error.optString("message", null)));
        // An explicit action wins even next to an error. An answer holding only an error object
        // gives 4, and {} gives 0.
        result.put("action", json.optInt("action", error != null ? 4 : 0));
        // Results are parsed only for process answers, and only when "results" is an object.
        if (withResults && json.optJSONObject("results") != null)
            result.put("docReaderResults", DocumentResults.fromJson(json.optJSONObject("results")));
        return result;
    }

    /**
     * As parseMap, with the results under "docReaderResults" when the answer has any.
     */
    public static Map parseProcessMap(String response) {
        return parse(response, true);
    }

    /**
     * Gives the same map shape as parseMap, and no results are read.
     */
    public static Map parseTccMap(String response) {
        return parseMap(response);
    }

    /**
     * Null when the backend session started, else the error. A started session's log folder, which
     * the answer names, goes into params.
     */
    public static ReaderError parseBackendSession(String response, ResultsState params) {
        Map result = parseMap(response);
        // Success needs both action 0 and no error entry.
        if ((int) result.get("action") == 0 && !result.containsKey("error")) {
            try {
                // The raw text is parsed again because the map drops other fields; a missing
                // sessionLogFolder keeps the current folder.
                params.logFolder = new JSONObject(response).optString("sessionLogFolder", params.logFolder);
            } catch (JSONException e) {
                // parseMap has read it as JSON already
            }
            return null;
        }
        ReaderError error = (ReaderError) result.get("error");
        // A non-zero action without an error still counts as a failure, with that action as the
        // error's code.
        return error != null ? error : new ReaderError((int) result.get("action"), "Backend session not started");
    }
}
