package app.referrer;

/**
 * Listener for the setup of the referrer service.
 */
public interface InstallReferrerStateListener {

    /**
     * Called when setup of the service is finished.
     *
     * @param responseCode result code of the setup
     */
    void onGetAppsReferrerSetupFinished(final int responseCode);

    /**
     * Called when the connection to the service is lost.
     */
    void onGetAppsServiceDisconnected();
}
