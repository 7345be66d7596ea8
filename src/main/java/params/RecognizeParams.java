/*
 * A mutable holder for a recognize call's inputs. The caller sets the public fields and they are
 * read back through plain getters. Nothing here checks how many image sources are set, so the
 * choice between them rests with whatever reads the getters.
 */
package params;

import android.graphics.Bitmap;

import com.ralnevio.documentreader.api.params.ImageInputData;

import docreader.model.ReaderSettings;

/**
 * What recognize works on: one of a bitmap, encoded image data (e.g. JPEG or PDF), several
 * bitmaps or image inputs (the first one set wins), with a label, the remote settings when a
 * remote service does the processing, the processing options and the request's id.
 */
public class RecognizeParams {
    public Bitmap bitmap;
    public byte[] data;
    public Bitmap[] bitmaps;
    public ImageInputData[] imageInputData;
    public String label;
    public ReaderSettings callback;
    public String primaryOption;
    public String secondaryOption;
    public String requestId;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getData() {
        return data;
    }

    public Bitmap[] getBitmaps() {
        return bitmaps;
    }

    public ImageInputData[] getImageInputData() {
        return imageInputData;
    }

    public String getLabel() {
        return label;
    }

    public ReaderSettings getCallback() {
        return callback;
    }

    public String getPrimaryOption() {
        return primaryOption;
    }

    public String getSecondaryOption() {
        return secondaryOption;
    }

    public String getRequestId() {
        return requestId;
    }
}
