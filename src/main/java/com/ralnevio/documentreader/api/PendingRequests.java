/*
 * Tracks outstanding requests by id, pairing each with a CountDownLatch and a response slot in two
 * synchronized maps held by a lazily created singleton.
 */
package com.ralnevio.documentreader.api;

import com.ralnevio.common.http.RequestResponseData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class PendingRequests {
    public Map<String, CountDownLatch> latches = Collections.synchronizedMap(new HashMap<>());
    public Map<String, RequestResponseData> responses = Collections.synchronizedMap(new HashMap<>());

    public static PendingRequests instance;

    public static PendingRequests getInstance() {
        if (instance == null) {
            instance = new PendingRequests();
        }
        return instance;
    }

    /**
     * Seeds the response with command 1 before any reply arrives, and a repeated id replaces both
     * earlier entries.
     */
    public void register(CountDownLatch latch, String id) {
        latches.put(id, latch);
        RequestResponseData response = new RequestResponseData();
        response.command = 1;
        responses.put(id, response);
    }

    /**
     * Empties both maps at once, whereas removeLatch and removeResponse each drop an entry from
     * one map only.
     */
    public void clear() {
        latches.clear();
        responses.clear();
    }

    public CountDownLatch getLatch(String id) {
        return latches.get(id);
    }

    public RequestResponseData getResponse(String id) {
        return responses.get(id);
    }

    public void removeLatch(String id) {
        latches.remove(id);
    }

    public void removeResponse(String id) {
        responses.remove(id);
    }
}
