package backend;

import com.ralnevio.documentreader.api.DocumentReaderApi;
import com.ralnevio.documentreader.api.ScanConfigUtils;

import docreader.model.ReaderSettings;

import md.ScanRequest;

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
        return settings != null && settings.getBaseUrl() != null && settings.getSession() != null
                && Boolean.TRUE.equals(settings.getSession().enabled);
    }

    /**
     * The scan of the current scenario, or of the remote session's when remote settings are given;
     * the configured capture mode applies only to local processing.
     */
    public static ScanRequest getScanMode(ReaderSettings remote) {
        ScanRequest request = new ScanRequest();
        request.type = remote != null && remote.getSession() != null && remote.getSession().name != null
                ? remote.getSession().name : DocumentReaderApi.getInstance().getResultsState().getScenario();
        request.modeAllowed = remote == null;
        return request;
    }
}
