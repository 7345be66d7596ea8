package camera;

/**
 * A {@link Runnable} to handle a momentary wait during focus.
 */
public class FocusRetryRunnable implements Runnable {

    public final FocusRetryCallback owner;

    public FocusRetryRunnable(FocusRetryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // takingPhoto is cleared because takePicture returns early while it is set. The
        // one-argument overload leaves the stored pictureCallback in place.
        owner.fragment.takingPhoto = false;
        owner.fragment.takePicture(owner.callback);
    }
}
