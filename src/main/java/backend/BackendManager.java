/*
 * Static helpers over the ReaderSettings held by ScanConfigUtils. reset clears them, isEnabled and
 * isConfigured test them, and getScanMode builds the ScanRequest from either those remote settings
 * or the core's current scenario, then copies capture properties from the matching listed
 * scenario.
 */
package backend;

import com.ralnevio.documentreader.api.DocumentReaderApi;
import com.ralnevio.documentreader.api.ScanConfigUtils;

import docreader.model.ReaderSettings;

import md.ScanRequest;

import model.Scenario;

/**
 * The backend, i.e. the remote processing service: whether it is registered, whether its settings
 * are complete, and the scan request the camera screen makes with or without it.
 */
public final class BackendManager {
    private BackendManager() {
    }

    /**
     * Forgets the registered remote settings.
     */
    public static void reset() {
        // isEnabled reads the same ScanConfigUtils slot that this call empties.
        ScanConfigUtils.setCallback(null);
    }

    public static boolean isEnabled() {
        return ScanConfigUtils.isCallbackSet();
    }

    /**
     * True when the registered settings name a service and their session is switched on.
     */
    public static boolean isConfigured() {
        ReaderSettings settings = ScanConfigUtils.getCallback();
        // The checks run in order, so the session is known non-null before its enabled field is
        // read; Boolean.TRUE.equals treats a null enabled as off.
        return settings != null && settings.getBaseUrl() != null && settings.getSession() != null
                && Boolean.TRUE.equals(settings.getSession().enabled);
    }

    /**
     * The scan of the current scenario, or of the remote session's when remote settings are given;
     * the configured capture mode applies only to local processing. The scan takes its properties
     * from the scenario of that name that the core listed; an unlisted one keeps the defaults.
     */
    public static ScanRequest getScanMode(ReaderSettings remote) {
        ScanRequest request = new ScanRequest();
        // The remote session name is used only when remote, its session and the name are all
        // non-null; otherwise the core's current scenario is used.
        request.type = remote != null && remote.getSession() != null && remote.getSession().name != null
                ? remote.getSession().name : DocumentReaderApi.getInstance().getResultsState().getScenario();
        // This is false whenever remote settings are passed, even if their session has no name.
        request.modeAllowed = remote == null;
        for (Object item : DocumentReaderApi.getInstance().availableScenarios) {
            Scenario scenario = (Scenario) item;
            // There is no break, so if two listed scenarios share the name, the last one's
            // properties win; a null type never matches because String.equals(null) is false.
            if (scenario.name.equals(request.type)) {
                request.torchSupported = scenario.torchSupported;
                request.timeoutConfig = scenario.timeoutConfig;
                request.regionDetection = scenario.regionDetection;
                request.singlePage = scenario.singlePage;
                request.orientation = scenario.orientation;
            }
        }
        return request;
    }
}
