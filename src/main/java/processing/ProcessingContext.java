/*
 * Offers three ways to build CoreParams: without a frame, without a request id, or with both. It
 * adds no state or behaviour of its own.
 */
package processing;

import frames.FrameParams;

import model.ResultsState;

import request.CoreParams;

/**
 * The parameters of one request to the core or to the remote service.
 */
public class ProcessingContext extends CoreParams {
    public ProcessingContext(ResultsState params, String requestId) {
        super(null, params, requestId);
    }

    public ProcessingContext(FrameParams imageInfo, ResultsState params) {
        super(imageInfo, params, null);
    }

    public ProcessingContext(FrameParams imageInfo, ResultsState params, String requestId) {
        super(imageInfo, params, requestId);
    }
}
