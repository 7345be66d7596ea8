/*
 * Static helpers for the camera screens. They turn a tap into a metering area, decode captured
 * pictures, map points into the sensor's frame, and format or derive exposure figures. They also
 * ask what the device's cameras support. Camera counts and facing come from the legacy Camera API,
 * and sensor characteristics come from a CameraManager obtained through the process-wide context.
 * The characteristics queries answer false on any exception. Nothing is kept between calls.
 */
package device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import camera.BaseCameraFragment.MeteringArea;
import cameraconfig.CameraFacing;
import helpers.ContextProvider;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * What the device's cameras can do, and the focus-area and frame arithmetic of the camera screens.
 */
@SuppressWarnings("deprecation")
public final class FocusAreaCalculator {

    private FocusAreaCalculator() {
    }

    /**
     * The metering area around a tap. The point is given in the preview turned to the sensor's
     * landscape orientation, so the preview's long side runs along x. Camera1 areas lie on the
     * -1000..1000 grid; camera2 areas stay in preview pixels and the camera2 fragment maps them to
     * the sensor's active array. A front camera's preview is mirrored, so x is mirrored back.
     */
    public static List<MeteringArea> computeFocusAreas(int x, int y, int previewHeight, int previewWidth,
                                                       boolean front, boolean camera2, int displayRotation,
                                                       int sensorOrientation) {
        List<MeteringArea> areas = new ArrayList<>();
        // The long and short sides are picked whichever way round the size is passed, because the
        // point is in landscape. A 1080 x 1920 preview gives width 1920 and height 1080.
        int width = Math.max(previewWidth, previewHeight);
        int height = Math.min(previewWidth, previewHeight);
        // A zero or negative size would divide by zero below, so an empty list is returned
        // instead.
        if (width <= 0 || height <= 0)
            return areas;
        // Mirroring flips x across the long side: with width 1920, a tap at x = 100 becomes 1820.
        if (front)
            x = width - x;
        // Clamping puts taps outside the preview onto its edge, so the grid values below stay
        // within -1000..1000.
        x = Math.max(0, Math.min(x, width));
        y = Math.max(0, Math.min(y, height));
        if (camera2) {
            // The camera2 square has a side of a tenth of the long side. Width 1920 gives half =
            // 96, so a tap at (960, 540) gives the rect (864, 444, 1056, 636), clipped to the
            // preview. The weight 1000 is the highest a metering area can take.
            int half = width / 20;
            areas.add(new MeteringArea(new Rect(Math.max(0, x - half), Math.max(0, y - half),
                    Math.min(width, x + half), Math.min(height, y + half)), 1000));
            return areas;
        }
        // Maps 0..width onto -1000..1000 with integer division. A tap at x = 960 of 1920 gives cx
        // = 0, and the area becomes (-100, -100, 100, 100), a 200-unit square clipped to the grid.
        int cx = x * 2000 / width - 1000;
        int cy = y * 2000 / height - 1000;
        areas.add(new MeteringArea(new Rect(Math.max(-1000, cx - 100), Math.max(-1000, cy - 100),
                Math.min(1000, cx + 100), Math.min(1000, cy + 100)), 1000));
        return areas;
    }

    /**
     * A captured picture as a Bitmap: JPEG bytes, or an NV21 frame of width x height.
     */
    public static Bitmap decodeBitmap(byte[] data, int width, int height) {
        if (data == null)
            return null;
        // JPEG or any other encoded image is tried first. The data is read as raw NV21 only when
        // that decode fails.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // NV21 needs width * height luminance bytes plus half as many chroma bytes, so 640 x 480
        // needs at least 460800. Shorter data or an unknown size returns the failed decode's null.
        if (bitmap != null || width <= 0 || height <= 0 || data.length < width * height * 3 / 2)
            return bitmap;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The frame is re-encoded as JPEG at quality 95 so that BitmapFactory can decode it.
        new YuvImage(data, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 95, jpeg);
        return BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
    }

    /**
     * A point on the upright preview turned by the sensor orientation into the sensor's frame,
     * which is width x height.
     */
    public static Point rotatePoint(Point point, int sensorOrientation, int width, int height) {
        // Any orientation other than 90, 180 or 270 leaves the point as it is. With 90 and height
        // 1080, the point (100, 200) becomes (200, 980).
        switch (sensorOrientation) {
            case 90:
                return new Point(point.y, height - point.x);
            case 180:
                return new Point(width - point.x, height - point.y);
            case 270:
                return new Point(width - point.y, point.x);
            default:
                return new Point(point.x, point.y);
        }
    }

    /**
     * An exposure time in nanoseconds as milliseconds, e.g. 33333333 gives "33.33 ms".
     */
    public static String formatDuration(long nanos) {
        // Locale.US keeps the decimal separator a period whatever the device's language.
        return String.format(Locale.US, "%.2f ms", nanos / 1e6);
    }

    /**
     * The scene's exposure value at ISO 100 (EV100 = log2(N^2 / t) - log2(S / 100)): the brighter
     * the scene, the higher. Null when the camera reports any of the three.
     */
    public static Float calculateBrightness(Float exposureTime, Integer iso, Float aperture) {
        // A non-positive exposure time or ISO would make the logarithms undefined, so those also
        // give null.
        if (exposureTime == null || iso == null || aperture == null || exposureTime <= 0 || iso <= 0)
            return null;
        // Aperture 2.0, exposure time 0.01 and ISO 100 give log2(400) ≈ 8.64. At ISO 400 the
        // second term subtracts 2, giving about 6.64.
        double ev = Math.log(aperture * aperture / exposureTime) / Math.log(2) - Math.log(iso / 100.0) / Math.log(2);
        return (float) ev;
    }

    /**
     * Camera1 facing for a camera id. An invalid id or a camera service failure (any
     * RuntimeException) counts as a back camera.
     */
    public static CameraFacing facingFor(int cameraId) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? CameraFacing.FRONT : CameraFacing.BACK;
        } catch (RuntimeException e) {
            return CameraFacing.BACK;
        }
    }

    /**
     * More cameras than one front and one back.
     */
    public static boolean isMultiCameraDevice() {
        // Counts only the cameras the legacy Camera API exposes, so three or more gives true.
        return Camera.getNumberOfCameras() > 2;
    }

    /**
     * A camera with a near-infrared sensor.
     */
    public static boolean isInfraredDevice() {
        // The NIR colour filter arrangement exists only from API 29, so older devices get false
        // without a query.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            return false;
        CameraManager manager = cameraManager();
        try {
            // Without a context there is no CameraManager, and the loop sees no ids.
            for (String id : manager == null ? new String[0] : manager.getCameraIdList()) {
                Integer filter = manager.getCameraCharacteristics(id).get(CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT);
                // filter is unboxed only after the null check, so a camera that reports no
                // arrangement is skipped.
                if (filter != null && filter == CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT_NIR)
                    return true;
            }
        } catch (Exception e) {
            // Any failure while listing cameras or reading their characteristics counts as no
            // infrared camera.
            return false;
        }
        return false;
    }

    /**
     * A back camera that camera2 drives beyond the legacy level, so it streams full resolution.
     */
    public static boolean isHighResolutionSupported() {
        CameraManager manager = cameraManager();
        try {
            for (String id : manager == null ? new String[0] : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                // Any hardware level other than LEGACY counts, including LIMITED, FULL, LEVEL_3
                // and EXTERNAL. Front and external-facing cameras are ignored.
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK && level != null
                        && level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
                    return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * A device of the "Chameleon" line, whose built-in UV light takes the place of a BLE torch.
     */
    public static boolean isChameleon() {
        // A plain substring test on the model name, so any model whose name contains it matches.
        return Build.MODEL != null && Build.MODEL.contains("Chameleon");
    }

    /**
     * A frame taken under the IR light as the grey image the core expects: the NV21 chroma plane
     * after the width x height luminance bytes is set to neutral.
     */
    public static byte[] convertChameleonFrame(byte[] data, int width, int height) {
        // Works on a copy, so the caller's frame keeps its colour data.
        byte[] grey = data.clone();
        // 128 is the zero point of the U and V bytes, so the interleaved chroma after the
        // luminance plane becomes colourless. For 640 x 480 this starts at index 307200. Data no
        // longer than width * height comes back unchanged.
        for (int i = width * height; i < grey.length; i++)
            grey[i] = (byte) 128;
        return grey;
    }

    private static CameraManager cameraManager() {
        Context context = ContextProvider.getContext();
        // Null when no application context can be found, which the camera queries treat as having
        // no cameras.
        return context == null ? null : (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }
}
