/*
 * Immutable settings for a processing request, built only from a ReaderSettingsBuilder. The
 * builder collects defaults and overrides, and build copies them into final fields through the
 * builder's static accessors. The session DataRequest is carried by reference, and getDeviceInfo
 * turns its name into the scenario of a ResultsState.
 */
package docreader.model;

import callback.Callback;

import java.lang.ref.WeakReference;

import model.ResultsState;

public class ReaderSettings {

    public final String baseUrl;
    public final int mode;
    /**
     * Same object as the builder's session, so settings built from one builder share it, and
     * changes made through getSession reach all of them.
     */
    public final DataRequest session;
    public final int frameCount;
    public final float confidenceThreshold;
    public WeakReference listenerRef;

    public ReaderSettings(ReaderSettingsBuilder builder) {
        this.baseUrl = ReaderSettingsBuilder.getBaseUrl(builder);
        this.mode = ReaderSettingsBuilder.getMode(builder);
        this.session = ReaderSettingsBuilder.getSession(builder);
        this.frameCount = ReaderSettingsBuilder.getFrameCount(builder);
        this.confidenceThreshold = ReaderSettingsBuilder.getConfidenceThreshold(builder);
        ReaderSettingsBuilder.getCallback(builder);
    }

    public float getConfidenceThreshold() {
        return confidenceThreshold;
    }

    public int getMode() {
        return mode;
    }

    public WeakReference getListenerRef() {
        return listenerRef;
    }

    public DataRequest getSession() {
        return session;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The processing parameters the remote service runs with: the session's scenario.
     */
    public ResultsState getDeviceInfo() {
        // Relies on session being non-null, which the builder constructors and the null check in
        // withSession keep true; each call makes a new ResultsState.
        ResultsState params = new ResultsState();
        params.setScenario(session.name);
        return params;
    }

    public static final class ReaderSettingsBuilder {

        public String baseUrl = "https://api.vendor.example";
        public int mode;
        public DataRequest session;
        /**
         * Defaults used when the matching with-method is not called: one frame and a threshold of
         * 0.8.
         */
        public int frameCount = 1;
        public float confidenceThreshold = 0.8F;

        /**
         * Uses the session name FullProcess by delegating to the two-argument constructor.
         */
        public ReaderSettingsBuilder(int mode) {
            this(mode, "FullProcess");
        }

        public ReaderSettingsBuilder(int mode, String sessionName) {
            this.mode = mode;
            // Each builder starts with its own DataRequest, with enabled set to FALSE and extras
            // null, until withSession replaces it.
            this.session = new DataRequest(sessionName);
            this.session.enabled = Boolean.FALSE;
        }


        public static String getBaseUrl(ReaderSettingsBuilder builder) {
            return builder.baseUrl;
        }

        public static int getMode(ReaderSettingsBuilder builder) {
            return builder.mode;
        }

        public static DataRequest getSession(ReaderSettingsBuilder builder) {
            return builder.session;
        }

        public static int getFrameCount(ReaderSettingsBuilder builder) {
            return builder.frameCount;
        }

        public static float getConfidenceThreshold(ReaderSettingsBuilder builder) {
            return builder.confidenceThreshold;
        }

        public static Callback getCallback(ReaderSettingsBuilder builder) {
            return null;
        }

        /**
         * Each call creates a new settings object from the builder's current values; the builder
         * can still be changed and built again.
         */
        public ReaderSettings build() {
            return new ReaderSettings(this);
        }

        /**
         * Stored without any range check.
         */
        public ReaderSettingsBuilder withConfidenceThreshold(float confidenceThreshold) {
            this.confidenceThreshold = confidenceThreshold;
            return this;
        }

        public ReaderSettingsBuilder withFrameCount(int frameCount) {
            this.frameCount = frameCount;
            return this;
        }

        public ReaderSettingsBuilder withSession(DataRequest session) {
            // A null argument is ignored, so the builder's session is never null and getDeviceInfo
            // on the built settings does not fail.
            if (session != null)
                this.session = session;
            return this;
        }

        public ReaderSettingsBuilder withBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }
    }
}
