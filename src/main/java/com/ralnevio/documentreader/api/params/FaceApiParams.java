package com.ralnevio.documentreader.api.params;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Face service settings that round-trip through JSON. Keys missing from the input keep the field
 * defaults.
 */
@Keep
public class FaceApiParams {
    private String url = "https://faceapi.example";
    @NonNull
    private String mode = "match";
    private SearchParams search;
    private int threshold = 75;
    private int serviceTimeout = 3000;
    private String proxy;
    private String proxyUserPwd;
    private Integer proxyType;

    /**
     * Returns null for null input. A missing url, mode, threshold or serviceTimeout key keeps its
     * default.
     */
    public static FaceApiParams fromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;

        FaceApiParams faceApiParams = new FaceApiParams();
        faceApiParams.url = jsonObject.optString("url", faceApiParams.url);
        faceApiParams.mode = jsonObject.optString("mode", faceApiParams.mode);
        // search is set only when the key holds a JSON object. Any other value leaves it null.
        JSONObject searchJson = jsonObject.optJSONObject("search");
        if (searchJson != null) {
            faceApiParams.search = new SearchParams();
            faceApiParams.search.parseJson(searchJson);
        }
        // A value that can't be read as an int falls back to the current default.
        faceApiParams.threshold = jsonObject.optInt("threshold", faceApiParams.threshold);
        faceApiParams.serviceTimeout = jsonObject.optInt("serviceTimeout", faceApiParams.serviceTimeout);
        // Unlike the keys above, the proxy fields get no default fallback and are replaced by
        // whatever JsonUtils returns.
        faceApiParams.proxy = JsonUtils.getString(jsonObject, "proxy");
        faceApiParams.proxyUserPwd = JsonUtils.getString(jsonObject, "proxy_userpwd");
        // proxyType is boxed, so it can stay null.
        faceApiParams.proxyType = JsonUtils.getInteger(jsonObject, "proxy_type");
        return faceApiParams;
    }

    @NonNull
    public JSONObject toJsonObject() {
        final JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "url", url);
        JsonUtils.put(jsonObject, "mode", mode);
        // The search key is written only when it is set, but the proxy keys are always passed to
        // put, even when null.
        if (search != null)
            JsonUtils.put(jsonObject, "search", search.toJsonObject());
        JsonUtils.put(jsonObject, "threshold", threshold);
        JsonUtils.put(jsonObject, "serviceTimeout", serviceTimeout);
        JsonUtils.put(jsonObject, "proxy", proxy);
        JsonUtils.put(jsonObject, "proxy_userpwd", proxyUserPwd);
        JsonUtils.put(jsonObject, "proxy_type", proxyType);
        return jsonObject;
    }

    /**
     * Sets the url of service.
     *
     * @param url the url to set
     */
    public void setUrl(@NonNull String url) {
        this.url = url;
    }

    /**
     * The url of service.
     */
    @NonNull
    public String getUrl() {
        return url;
    }

    /**
     * Sets the service operating mode, "match" by default.
     *
     * @param mode the mode to set
     */
    public void setMode(@NonNull String mode) {
        this.mode = mode;
    }

    /**
     * The service operating mode, "match" by default.
     */
    @NonNull
    public String getMode() {
        return mode;
    }

    /**
     * Sets search option params.
     *
     * @param search the search to set
     */
    public void setSearch(SearchParams search) {
        this.search = search;
    }

    /**
     * The search option params.
     */
    public SearchParams getSearch() {
        return search;
    }

    /**
     * Sets the threshold, default 75.
     *
     * @param threshold the threshold to set
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * The threshold, default 75.
     */
    public int getThreshold() {
        return threshold;
    }

    /**
     * Sets the API timeout.
     *
     * @param serviceTimeout the serviceTimeout to set
     */
    public void setServiceTimeout(int serviceTimeout) {
        this.serviceTimeout = serviceTimeout;
    }

    /**
     * The API timeout.
     */
    public int getServiceTimeout() {
        return serviceTimeout;
    }

    /**
     * The API proxy.
     */
    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    /**
     * The API proxy.
     */
    public String getProxy() {
        return proxy;
    }

    /**
     * The API proxy username and password.
     */
    public void setProxyUserPwd(String proxyUserPwd) {
        this.proxyUserPwd = proxyUserPwd;
    }

    /**
     * The API proxy username and password.
     */
    public String getProxyUserPwd() {
        return proxyUserPwd;
    }

    /**
     * The type of specified proxy.
     */
    public void setProxyType(Integer proxyType) {
        this.proxyType = proxyType;
    }

    /**
     * The type of specified proxy.
     */
    public Integer getProxyType() {
        return proxyType;
    }

    /**
     * Nested search options. parseJson and toJsonObject use the same keys, so a written object
     * reads back the same.
     */
    public static class SearchParams {
        /**
         * These defaults stay when the search JSON omits limit or threshold.
         */
        public int limit = 100;
        public float threshold = 1f;
        public int[] groupIds;

        public void parseJson(JSONObject jsonObject) {
            // Null input leaves every field unchanged.
            if (jsonObject == null) return;
            limit = jsonObject.optInt("limit", limit);
            // optDouble gives a double that is narrowed to float, so precision beyond float is
            // lost.
            threshold = (float) jsonObject.optDouble("threshold", threshold);
            // group_ids has no fallback, so a missing key replaces any earlier array with whatever
            // getIntArray returns.
            groupIds = JsonUtils.getIntArray(jsonObject, "group_ids");
        }

        public JSONObject toJsonObject() {
            final JSONObject searchMap = new JSONObject();
            JsonUtils.put(searchMap, "limit", limit);
            JsonUtils.put(searchMap, "threshold", threshold);
            JsonUtils.putIntArray(searchMap, "group_ids", groupIds);
            return searchMap;
        }

        /**
         * Sets the search limit.
         *
         * @param limit the limit to set
         */
        public void setLimit(int limit) {
            this.limit = limit;
        }

        /**
         * The search limit.
         */
        public int getLimit() {
            return limit;
        }

        /**
         * Sets the search threshold, 1 by default.
         *
         * @param threshold the threshold to set
         */
        public void setThreshold(float threshold) {
            this.threshold = threshold;
        }

        /**
         * The search threshold, 1 by default.
         */
        public float getThreshold() {
            return threshold;
        }

        /**
         * Sets the group ids to search in.
         *
         * @param groupIds the groupIds to set
         */
        public void setGroupIds(int[] groupIds) {
            this.groupIds = groupIds;
        }

        /**
         * The group ids to search in.
         */
        public int[] getGroupIds() {
            return groupIds;
        }
    }
}
