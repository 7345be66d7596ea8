/*
 * An immutable base for a request's inputs. Subclasses pass all three values through the one
 * protected constructor, and they are read back as public final fields or through getters.
 */
package request;

import frames.FrameParams;

import model.ResultsState;

/**
 * What goes with an image to the core: the frame it is (null for a whole image), the processing
 * parameters and the id of the request, if the app gave one.
 */
public abstract class CoreParams {
    public final FrameParams imageInfo;
    /**
     * params has no getter, so callers read the field directly.
     */
    public final ResultsState params;
    public final String requestId;

    protected CoreParams(FrameParams imageInfo, ResultsState params, String requestId) {
        this.imageInfo = imageInfo;
        this.params = params;
        this.requestId = requestId;
    }

    public FrameParams getImageInfo() {
        return imageInfo;
    }

    /**
     * The id of the request; it is sent as the request's tag.
     */
    public String getRequestId() {
        return requestId;
    }
}
