/*
 * Passes camera frames to a video encoder while recording is on and a track id is set, and drops
 * frames whose size differs from what the encoder was set up with. startVideoEncode sizes the
 * encoder from the camera and resets frame timing, and completeVideoEncode finishes it with
 * videoStatus, which a "finishActivity" intent triggers before the superclass handles the intent.
 */
package camera;

import android.content.Intent;

import cameraconfig.CameraFacing;
import encoder.VideoEncoderBase;
import util.Logger2;

/**
 * Base activity that feeds camera frames to a video encoder.
 */
public abstract class BaseVideoActivity extends FullscreenActivity {

    public BaseCameraFragment camera;
    public VideoEncoderBase encoder;
    public long lastFrameTime;
    public int videoStatus = 0;
    public boolean recording = false;
    public int videoTrackId = -1;

    @Override
    public void handleIntent(Intent intent) {

        String action = intent.getAction();

        // A null or empty action returns without reaching super.handleIntent.
        if (action == null || action.isEmpty())
            return;

        switch (action) {
            case "finishActivity": {
                completeVideoEncode();
                break;
            }
        }

        super.handleIntent(intent);

    }

    public void onVideoFrame(final byte[] data) {

        if (encoder == null)
            return;

        if (!recording || videoTrackId == -1)
            return;

        // After the camera size changes, frames are dropped until startVideoEncode runs again.
        if (encoder.getWidth() != camera.getVideoWidth() || encoder.getHeight() != camera.getVideoHeight()) {
            Logger2.log("Skip frame which is not the same size as was set up");
            return;
        }

        // The delta is in milliseconds since the previous frame; the first frame after
        // startVideoEncode gets 0 because lastFrameTime was reset.
        long timeDelta = 0;
        if (lastFrameTime > 0) {
            timeDelta = (System.currentTimeMillis() - lastFrameTime);
            Logger2.log("Performance: Time between video frames " + timeDelta);
        }

        lastFrameTime = System.currentTimeMillis();

        encoder.encodeFrame(data, timeDelta, videoTrackId, camera.getCameraFacing() == CameraFacing.FRONT);
    }

    public void completeVideoEncode() {

        Logger2.log("Complete video encode with videoStatus: " + videoStatus);

        if (encoder != null)
            encoder.finish(videoStatus);

    }

    public void startVideoEncode() {

        if (encoder == null) return;

        lastFrameTime = 0;

        encoder.setSize(camera.getVideoWidth(), camera.getVideoHeight());
        // Rotation is set only for a 90 or 270 degree sensor and only on track 0.
        encoder.setRotated((camera.getSensorOrientation() == 90 || camera.getSensorOrientation() == 270) && videoTrackId == 0);

    }
}
