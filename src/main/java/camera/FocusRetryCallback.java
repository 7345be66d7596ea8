package camera;

/**
 * A class to handle focus failure while trying to take a picture.
 */
public class FocusRetryCallback implements BaseCameraFragment.FocusCallback {
    public final BaseCameraFragment fragment;
    public final BaseCameraFragment.ShutterCallback callback;

    public FocusRetryCallback(BaseCameraFragment fragment, BaseCameraFragment.ShutterCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onFocusResult(boolean success) {
        // if the camera fails to focus after three tries, take a picture without focus
        if (success || ++this.fragment.focusRetryCount > 2) {
            this.fragment.takePhoto(this.callback);
        } else {
            // try again in just a bit
            this.fragment.mainHandler.post(new FocusRetryRunnable(this));
        }
    }
}
