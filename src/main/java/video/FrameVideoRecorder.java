/*
 * Encodes camera preview frames to an H.264 track muxed into MP4, with all codec and muxer work on
 * one single-thread executor, so frames, start, draining and release run in submission order
 * without locking. encodeFrame copies each frame and queues it; the first valid frame creates the
 * encoder and muxer from the base class's width, height and rotation. finish and stop queue one
 * final release task and shut the executor down, after which the state changes and the finish
 * listener fires on the worker thread. state is 0 before the first frame, 1 while recording, then
 * 4 or 2.
 */
package video;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import encoder.VideoEncoderBase;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records the camera screen's preview frames into an H.264 MP4 file in the video folder. Frames
 * are encoded on a worker thread in the order they come; the video ends when the screen finishes
 * it (state 4, or 2 when the screen was closed) or stops it (state 2).
 */
public class FrameVideoRecorder extends VideoEncoderBase {
    /**
     * Rate declared to the encoder; timestamps come from the deltas passed in, not from this rate.
     */
    static final int FRAME_RATE = 30;
    /**
     * How long each dequeue waits, in microseconds, so 10 ms.
     */
    static final long TIMEOUT_US = 10000L;

    /**
     * The only thread that touches codec, muxer, track, timeUs and failed, which is why those
     * fields need no volatile.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final boolean keepStopped;
    private final File file;
    /**
     * Volatile because the worker writes it and getState reads it on the caller's thread.
     */
    private volatile int state;
    /**
     * Set on the caller's thread and read on the worker, so frames still queued when the end is
     * requested are dropped.
     */
    private volatile boolean ending;
    /**
     * Once set, later frames are ignored, so one encoder failure ends recording without retries.
     */
    private boolean failed;
    private FinishListener finishListener;
    private MediaCodec codec;
    private MediaMuxer muxer;
    private int track = -1;
    /**
     * Presentation time of the last queued frame in microseconds, the running sum of the frame
     * deltas.
     */
    private long timeUs;

    /**
     * keepStopped keeps the file of a stopped video; otherwise it is deleted. folder null records
     * into the app's "ProcessingVideo" folder.
     */
    public FrameVideoRecorder(Context context, boolean keepStopped, String folder) {
        this.keepStopped = keepStopped;
        File dir = folder != null ? new File(folder) : new File(context.getFilesDir(), "ProcessingVideo");
        dir.mkdirs();
        // The path is fixed at construction, before any frame, and is what the finish listener
        // receives.
        this.file = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
    }

    @Override
    public void encodeFrame(byte[] data, long deltaMs, int trackId, boolean frontCamera) {
        // Copied so the queued task does not depend on the caller leaving the array unchanged.
        byte[] frame = data.clone();
        worker.execute(() -> encode(frame, deltaMs, frontCamera));
    }

    @Override
    public void finish(int status) {
        // Example: finish(0) ends in state 4 and keeps the file; finish(1) ends like stop, in
        // state 2, and the file is deleted unless keepStopped.
        end(status == 0 ? 4 : 2);
    }

    @Override
    public void stop() {
        end(2);
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setFinishListener(FinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * The state changes only once the file is complete, so a screen waiting for state 4 waits for
     * the whole video.
     */
    private void end(int finalState) {
        // Only the first end request counts; later finish or stop calls are ignored, so the final
        // state does not change once chosen.
        if (ending)
            return;
        ending = true;
        // Frame tasks queued earlier run first but see ending set and are skipped, so the video
        // holds only frames encoded before the end was requested.
        worker.execute(() -> {
            release();
            if (finalState == 2 && !keepStopped)
                file.delete();
            state = finalState;
            FinishListener listener = finishListener;
            if (listener != null)
                listener.onFinished(finalState, file.getPath());
        });
        // shutdown lets the queued release task run while the executor takes no new tasks.
        worker.shutdown();
    }

    private void encode(byte[] nv21, long deltaMs, boolean mirror) {
        int w = getWidth();
        int h = getHeight();
        // Needs a whole NV21 frame, w*h luma bytes plus w*h/2 chroma bytes; example 640x480 needs
        // 460800 bytes. Shorter frames or an unknown size are skipped.
        if (ending || failed || w <= 0 || h <= 0 || nv21.length < w * h * 3 / 2)
            return;
        try {
            if (codec == null)
                start(w, h);
            // Example: deltas of 33 and 34 ms give timestamps 33000 and 67000 microseconds.
            timeUs += deltaMs * 1000L;
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            // If no input buffer frees up within the timeout, the frame is dropped but its delta
            // still counts toward timeUs.
            if (index >= 0) {
                ByteBuffer input = codec.getInputBuffer(index);
                input.clear();
                input.put(toNv12(nv21, w, h, mirror));
                codec.queueInputBuffer(index, 0, w * h * 3 / 2, timeUs, 0);
            }
            // A non-waiting drain after each frame keeps encoded output from piling up inside the
            // codec.
            drain(false);
        } catch (Exception e) {
            // no encoder on this device: the video ends without frames
            failed = true;
            release();
        }
    }

    private void start(int w, int h) throws Exception {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, w, h);
        // Semi-planar YUV 4:2:0 takes U before V, hence the toNv12 conversion before queuing.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        // Four bits per pixel per second; example 1280x720 gives 3686400 bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, w * h * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // One key frame per second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        muxer = new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // rotated comes from the base class; the muxer stores it as a hint and the pixels are not
        // turned.
        muxer.setOrientationHint(rotated ? 90 : 0);
        // The muxer is started later, in drain, once the codec reports its output format.
        state = 1;
    }

    /**
     * Moves the encoded output into the file; at the end of stream it waits for the last buffer.
     */
    private void drain(boolean endOfStream) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // A track can be added only once the codec reports its actual output format;
                // output before that is not written because track is still -1.
                track = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
            } else if (index >= 0) {
                ByteBuffer output = codec.getOutputBuffer(index);
                // Codec config buffers are skipped because the format given to addTrack already
                // carries that data.
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (track >= 0 && !config && info.size > 0)
                    muxer.writeSampleData(track, output, info);
                // Every output buffer must go back to the codec, or the codec runs out of buffers.
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                    return;
            } else if (!endOfStream) {
                return;
            }
        }
    }

    private void release() {
        try {
            if (codec != null) {
                // An empty buffer flagged end of stream makes the codec flush its last frames
                // before drain(true) collects them.
                int index = codec.dequeueInputBuffer(TIMEOUT_US);
                if (index >= 0)
                    codec.queueInputBuffer(index, 0, 0, timeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                drain(true);
                codec.stop();
                codec.release();
            }
            // stop only after a track was added, since the muxer is started only then.
            if (muxer != null && track >= 0)
                muxer.stop();
            if (muxer != null)
                muxer.release();
        } catch (Exception ignored) {
            // a codec that failed leaves a partial file
        }
        // Cleared even after an exception, so a later release finds nothing to close.
        codec = null;
        muxer = null;
    }

    /**
     * NV21 (VU pairs) as NV12 (UV pairs), mirrored left to right when asked.
     */
    static byte[] toNv12(byte[] nv21, int w, int h, boolean mirror) {
        // Luma is copied row by row, reversed within each row when mirroring.
        byte[] out = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                out[y * w + x] = nv21[y * w + (mirror ? w - 1 - x : x)];
        for (int y = 0; y < h / 2; y++) {
            for (int x = 0; x < w / 2; x++) {
                // Each chroma row holds w/2 VU pairs; mirroring reverses the order of pairs but
                // not the bytes inside a pair, so with w 4 the pair at x 0 reads from pair 1.
                int src = w * h + y * w + 2 * (mirror ? w / 2 - 1 - x : x);
                int dst = w * h + y * w + 2 * x;
                // Swapping the two bytes turns each V,U pair into U,V.
                out[dst] = nv21[src + 1];
                out[dst + 1] = nv21[src];
            }
        }
        return out;
    }
}
