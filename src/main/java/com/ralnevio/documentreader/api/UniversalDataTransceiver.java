/*
 * Answers requests that the core issues through CoreWrapper.DataTransceiver.send. Depending on the
 * command, it exchanges APDUs with an NFC tag, performs HTTP requests, forwards RFID
 * notifications, asks certificate or signature sources, generates a random identifier or decodes
 * an image. Each send call registers a latch in PendingRequests under a random hash and works on
 * the response slot stored for that hash. Background workers and source callbacks fill that slot
 * and count the latch down, while send may block on the latch up to a timeout. Finally send
 * removes both entries and returns the slot. nfcTag, certificateSource and eventListener are
 * assigned from outside and read on every call.
 */
package com.ralnevio.documentreader.api;

import android.Manifest;
import android.util.Base64;

import androidx.annotation.Keep;

import callbacks.CertificateSourceProvider;
import callbacks.CertificatesCallback;
import callbacks.NotificationCallback;
import callbacks.SignatureCallback;

import certsources.PaCertificateSource;
import certsources.TaCertificateSource;
import certsources.TaSignatureSource;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.internal.utils.CommonUtils;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.params.rfid.PKDCertificate;

import helpers.ContextProvider;
import helpers.PermissionHelper;

import http.HttpClient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import model.RfidNotification;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pkd.PkdIssuer;
import pkd.TaChallenge;

class UniversalDataTransceiver implements CoreWrapper.DataTransceiver {
    public final String paResourcesType = "PA_Resources";
    public final String taResourcesType = "TA_Resources";
    public final String taSignatureType = "TA_Signature";
    public final String keyManagementType = "KeyManagement";

    /**
     * When null, command 100 sends nothing and its response keeps command 1.
     */
    public IUniversalNfcTag nfcTag;
    public CertificateSourceProvider certificateSource;
    /**
     * Receives command 101 notifications; when null, those commands are ignored.
     */
    public NotificationCallback eventListener;

    @Override
    @Keep
    public RequestResponseData send(RequestResponseData data) throws JSONException {
        boolean isAsync = false;
        // Seconds that send waits on the latch; raised to 60 for HTTP requests.
        int timeout = 10;
        // Random key shared by this call and every worker or callback that later fills its
        // response slot.
        String hash = UUID.randomUUID().toString();
        CountDownLatch latch = new CountDownLatch(1);
        // Whether send will block on the latch after the switch; case 102 recomputes it.
        isAsync = checkInternetPermissionForAsyncCommand(data.command);
        // Registered before any asynchronous work starts, so workers and callbacks can always find
        // the latch by hash.
        PendingRequests.getInstance().register(latch, hash);
        DocumentReaderApi.getInstance().logger.debug("Core code command: " + data.command + ", hash: " + hash);
        switch (data.command) {
            case 300:
                if (PermissionHelper.isGranted(ContextProvider.getContext(), Manifest.permission.INTERNET)) {
                    timeout = 60;
                    // The HTTP exchange runs on a new single-thread executor. Without INTERNET
                    // permission, nothing is sent, and isAsync is also false, so the slot is
                    // returned as it stands.
                    Executors.newSingleThreadExecutor().execute(() -> sendOverInternet(data, hash));
                } else
                    DocumentReaderApi.getInstance().logger.debug("Internet permission is not granted");
                break;
            case 400:
                PendingRequests.getInstance().getResponse(hash).command = 0;
                // 16 random bytes built from the high half of one random UUID and the low half of
                // another, answered synchronously.
                byte[] guid = CommonUtils.concat(CommonUtils.longToBytes(UUID.randomUUID().getMostSignificantBits()), CommonUtils.longToBytes(UUID.randomUUID().getLeastSignificantBits()));
                DocumentReaderApi.getInstance().logger.debug("Guid: " + Arrays.toString(guid));
                PendingRequests.getInstance().getResponse(hash).buffer = guid;
                break;
            case 100:
                // Preset to 1 so the command counts as failed unless a non-empty APDU reply
                // arrives.
                PendingRequests.getInstance().getResponse(hash).command = 1;
                if (nfcTag != null) {
                    RequestResponseData response = PendingRequests.getInstance().getResponse(hash);
                    // A valid key-management result left by case 102 makes this APDU go unsent,
                    // and clearing isValid limits the skip to the first such command.
                    if (SessionState.lastResult != null && SessionState.lastResult.isValid) {
                        DocumentReaderApi.getInstance().logger.warn("Interrupted rfid reading by API");
                        response.command = 1;
                        SessionState.lastResult.isValid = false;
                    } else {
                        // Blocking exchange with the tag on the calling thread; send does not wait
                        // on the latch for command 100.
                        byte[] buffer = nfcTag.sendApduCommand(data.buffer);
                        if (buffer != null && buffer.length != 0) {
                            if (response != null) {
                                DocumentReaderApi.getInstance().logger.debug("APDU response was set to response object");
                                response.command = 0;
                                response.buffer = buffer;
                            }
                        } else {
                            DocumentReaderApi.getInstance().logger.debug("Buffer from TAG is null or empty");
                            if (response != null) {
                                // A null or empty reply is answered with this fixed two-byte
                                // buffer, and chipLost is set while command stays 1.
                                response.buffer = new byte[]{0x6F, 0x00};
                            }
                            SessionState.chipLost = true;
                        }
                    }
                } else {
                    DocumentReaderApi.getInstance().logger.debug("Nfc tag is null");
                }
                break;
            case 101:
                if (eventListener != null) {
                    RfidNotification status = new RfidNotification();
                    try {
                        // If parsing fails, the notification is still delivered with the default
                        // code and value of a new RfidNotification.
                        JSONObject jsonObject = new JSONObject(data.getJsonString());
                        int code = jsonObject.getInt("code");
                        int value = jsonObject.getInt("value");
                        DocumentReaderApi.getInstance().logger.debug("Core code command: " + data.command + " | code: " + code + " | value: " + value);
                        status.code = code;
                        status.value = value;
                    } catch (JSONException e) {
                        DocumentReaderApi.getInstance().logger.logException(e);
                    }

                    // Delivered on a new single-thread executor so send returns without waiting
                    // for the listener.
                    Executors.newSingleThreadExecutor().execute(() -> notifyListener(status));
                }
                break;
            case 102:
                // waits only when a certificate request has been handed to a source
                boolean permissionGranted = isAsync;
                isAsync = false;
                JSONObject sdkRequestObject = null;
                String certificateType = null;
                try {
                    // The request sits under SDK_Scenario_Step then SDK_Request, and its @Type
                    // chooses the branch.
                    sdkRequestObject = new JSONObject(data.getJsonString())
                            .optJSONObject("SDK_Scenario_Step")
                            .optJSONObject("SDK_Request");
                    certificateType = sdkRequestObject.optString("@Type");
                } catch (JSONException e) {
                    DocumentReaderApi.getInstance().logger.logError(e);
                }
                DocumentReaderApi.getInstance().logger.debug("Certificate type: " + certificateType);

                JSONObject emptyObject = new JSONObject();
                // Default reply is command 0 with an empty JSON object, which the core gets if no
                // source answers before the timeout.
                PendingRequests.getInstance().getResponse(hash).command = 0;
                if (sdkRequestObject != null)
                    PendingRequests.getInstance().getResponse(hash).json = emptyObject.toString().getBytes();
                CertificateSourceProvider certificateSource = this.certificateSource;

                // Stops when there is no type, or no provider for any type other than
                // KeyManagement, which needs none.
                if (certificateType == null || certificateSource == null && !certificateType.equals(keyManagementType))
                    break;
                // Effectively final copy so the anonymous callbacks can pass the type to
                // buildCertificatesJson.
                String finalCertificateType = certificateType;
                switch (certificateType) {
                    case paResourcesType: {
                        PaCertificateSource paCertificateSource = certificateSource.getPaCertificateSource();
                        if (paCertificateSource == null)
                            break;
                        // PA certificates are requested by the serial number's "#text" bytes and
                        // the issuer parsed from the request.
                        paCertificateSource.requestCertificates(sdkRequestObject.optJSONObject("SerialNumber").optString("#text").getBytes(),
                                PkdIssuer.fromJson(sdkRequestObject.optJSONObject("Issuer")), new CertificatesCallback() {
                                    @Override
                                    public void onCertificatesReceived(PKDCertificate[] response) {
                                        RequestResponseData responseData = PendingRequests.getInstance().getResponse(hash);
                                        // These null checks cover a callback that arrives after
                                        // send has removed the slot or latch.
                                        if (responseData == null)
                                            return;

                                        // A null result keeps the empty-object default but still
                                        // counts the latch down, so send stops waiting.
                                        if (response != null)
                                            responseData.json = buildCertificatesJson(response, finalCertificateType).getBytes();
                                        CountDownLatch responseLatch = PendingRequests.getInstance().getLatch(hash);
                                        if (responseLatch != null)
                                            responseLatch.countDown();
                                    }
                                });
                        // Waiting on this callback is enabled only when INTERNET permission was
                        // granted, as found before the switch.
                        isAsync = permissionGranted;
                        break;
                    }
                    case taSignatureType: {
                        TaSignatureSource taSignatureSource = certificateSource.getTaSignatureSource();
                        if (taSignatureSource == null)
                            break;
                        // The challenge is parsed from the request's "Challenge" object; the
                        // returned signature is wrapped in a one-element array for
                        // buildCertificatesJson.
                        taSignatureSource.requestSignature(TaChallenge.fromJson(sdkRequestObject.optJSONObject("Challenge")), new SignatureCallback() {
                            @Override
                            public void onSignatureReceived(byte[] response) {
                                RequestResponseData responseData = PendingRequests.getInstance().getResponse(hash);
                                if (responseData == null)
                                    return;

                                if (response != null)
                                    responseData.json = buildCertificatesJson(new Object[]{response}, finalCertificateType).getBytes();
                                CountDownLatch responseLatch = PendingRequests.getInstance().getLatch(hash);
                                if (responseLatch != null)
                                    responseLatch.countDown();
                            }
                        });
                        isAsync = permissionGranted;
                        break;
                    }
                    case taResourcesType: {
                        TaCertificateSource taCertificateSource = certificateSource.getTaCertificateSource();
                        if (taCertificateSource == null)
                            break;
                        // TA certificates are requested by the request's "CAR" string.
                        taCertificateSource.requestCertificates(sdkRequestObject.optString("CAR"), new CertificatesCallback() {
                            @Override
                            public void onCertificatesReceived(PKDCertificate[] response) {
                                RequestResponseData responseData = PendingRequests.getInstance().getResponse(hash);
                                if (responseData == null)
                                    return;

                                if (response != null)
                                    responseData.json = buildCertificatesJson(response, finalCertificateType).getBytes();
                                CountDownLatch responseLatch = PendingRequests.getInstance().getLatch(hash);
                                if (responseLatch != null)
                                    responseLatch.countDown();
                            }
                        });
                        isAsync = permissionGranted;
                        break;
                    }
                    case keyManagementType: {
                        // Stores the password-management status and PACE password type, marked
                        // valid, for the next command 100 to consume; no wait follows.
                        SessionState.lastResult = new SessionState.ResultInfo();
                        SessionState.lastResult.code = sdkRequestObject.optInt("PwdManagementStatus");
                        SessionState.lastResult.isValid = true;

                        SessionState.lastResult.passwordType = sdkRequestObject.optInt("PACEPasswordType");
                        break;
                    }
                }
                break;
            case 401:
                // Decodes on the calling thread, writing straight into the pending slot.
                decodeImage(data, PendingRequests.getInstance().getResponse(hash));
                break;
        }

        if (isAsync) {
            try {
                // On timeout or interrupt the slot is returned with whatever defaults or partial
                // results it holds.
                latch.await(timeout, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                DocumentReaderApi.getInstance().logger.logException(e);
            }
        }

        RequestResponseData result = PendingRequests.getInstance().getResponse(hash);
        // Removing the entries after reading them makes late callbacks find no slot and return.
        PendingRequests.getInstance().removeResponse(hash);
        PendingRequests.getInstance().removeLatch(hash);
        DocumentReaderApi.getInstance().logger.debug("Return async value for hash: " + hash);
        return result;
    }

    /**
     * Reads "url", "method" and optional "http_headers" from the request JSON. Each header string
     * is split on ": ", so "Accept: text/html" maps "Accept" to "text/html". Any method other than
     * exactly "POST" is sent as GET. If the JSON cannot be parsed, url stays empty and method
     * stays "GET".
     */
    public final RequestResponseData executeHttpRequest(RequestResponseData data) {
        String url = "";
        String method = "GET";
        Map<String, String> headers = null;
        DocumentReaderApi.getInstance().logger.debug("Http request: " + data.getJsonString());


        try {
            JSONObject json = new JSONObject(data.getJsonString());
            url = json.optString("url");
            method = json.optString("method");
            if (json.has("http_headers")) {
                headers = new HashMap<>();
                JSONArray httpHeaders = json.getJSONArray("http_headers");
                for (int i = 0; i < httpHeaders.length(); i++) {
                    String headersString = httpHeaders.optString(i);
                    String[] splitHeadersString = headersString.split(": ");
                    headers.put(splitHeadersString[0], splitHeadersString[1]);
                }
            }
        } catch (JSONException e) {
            DocumentReaderApi.getInstance().logger.logException(e);
        }
        DocumentReaderApi.getInstance().logger.debug("Http request method: " + method);
        DocumentReaderApi.getInstance().logger.debug("Http request url: " + url);
        if (method.equals("POST")) {
            DocumentReaderApi.getInstance().logger.debug("Http request buffer: " + Arrays.toString(data.buffer));
            return HttpClient.post(url, data.buffer, headers);
        }
        return HttpClient.get(url, headers);
    }

    /**
     * Decides whether send waits. Commands 200, 300 and 102 wait only when INTERNET permission is
     * granted, 100, 101 and 400 never wait, and every other command waits.
     */
    public final boolean checkInternetPermissionForAsyncCommand(int command) {
        switch (command) {
            case 200:
            case 300:
            case 102:
                break;
            case 100:
            case 101:
            case 400:
                return false;
            default:
                return true;
        }

        boolean enabled = PermissionHelper.isGranted(ContextProvider.getContext(), Manifest.permission.INTERNET);
        DocumentReaderApi.getInstance().logger.debug("Internet permission granted: " + enabled);

        return enabled;
    }

    /**
     * Runs on the worker started by case 300. It copies command, json and buffer into the pending
     * slot and then releases the latch. If the HTTP result is null, the latch is not counted down,
     * and send waits out its 60-second timeout.
     */
    public final void sendOverInternet(RequestResponseData data, String hash) {
        DocumentReaderApi.getInstance().logger.debug("Start execute internet send");

        RequestResponseData inputResponse = executeHttpRequest(data);
        RequestResponseData pendingResponse = PendingRequests.getInstance().getResponse(hash);
        if (inputResponse == null || pendingResponse == null)
            return;

        pendingResponse.command = inputResponse.command;
        pendingResponse.json = inputResponse.json;
        pendingResponse.buffer = inputResponse.buffer;

        CountDownLatch pendingLatch = PendingRequests.getInstance().getLatch(hash);
        if (pendingLatch == null)
            return;

        pendingLatch.countDown();
    }

    public final void notifyListener(RfidNotification status) {
        // Checked again because the listener can change between scheduling and running.
        if (eventListener == null)
            return;
        eventListener.onNotification(status);
    }

    /**
     * Decodes the request's "image" field. A non-null result becomes command 0 with {"image":
     * ...}, and null becomes command 1. A JSON error leaves the slot untouched.
     */
    public final void decodeImage(RequestResponseData requestResponseData, RequestResponseData requestResponse) {
        JSONObject jsonReturn = new JSONObject();
        try {
            JSONObject json = new JSONObject(requestResponseData.getJsonString());
            String decodedImage = WltImageDecoder.decodeWltToImage(json.getString("image"));
            if (decodedImage != null) {
                jsonReturn.put("image", decodedImage);
                requestResponse.command = 0;
                requestResponse.json = jsonReturn.toString().getBytes();
            } else
                requestResponse.command = 1;
        } catch (JSONException e) {
            DocumentReaderApi.getInstance().logger.logException(e);
        }
    }

    /**
     * Builds {"SDK_Scenario_Step": {tag: [elements]}}. For example, two PA certificates give
     * {"PA_Certificate": [{"Data": ...}, {"Data": ...}]}, with bytes Base64-encoded without line
     * breaks. An empty array leaves the tag name empty.
     */
    public final String buildCertificatesJson(Object[] certificates, String type) {
        JSONObject result = new JSONObject();
        try {
            JSONArray dataElements = new JSONArray();
            String requestTagName = "";
            for (Object cert : certificates) {
                JSONObject requestElement = new JSONObject();

                // PA and TA certificates carry their binary data as "Data"; TA elements also add
                // "PrivateKey" below.
                if (type.equals(paResourcesType) || type.equals(taResourcesType)) {
                    byte[] certBuffer = ((PKDCertificate) cert).binaryData;
                    if (certBuffer != null)
                        requestElement.put("Data", Base64.encodeToString(certBuffer, Base64.NO_WRAP));
                }

                switch (type) {
                    case paResourcesType:
                        requestTagName = "PA_Certificate";
                        break;
                    case taResourcesType: {
                        byte[] key = ((PKDCertificate) cert).privateKey;
                        if (key != null)
                            requestElement.put("PrivateKey", Base64.encodeToString(key, Base64.NO_WRAP));
                        requestTagName = "TA_Certificate";
                        break;
                    }
                    case taSignatureType:
                        byte[] signature = (byte[]) cert;
                        if (signature != null)
                            requestElement.put("Data", Base64.encodeToString(signature, Base64.NO_WRAP));
                        requestTagName = "TA_Signature";
                        break;
                }
                dataElements.put(requestElement);
            }
            JSONObject requestStep = new JSONObject();
            requestStep.put(requestTagName, dataElements);

            result.put("SDK_Scenario_Step", requestStep);
        } catch (JSONException e) {
            DocumentReaderApi.getInstance().logger.logError(e);
        }

        String json = result.toString();
        DocumentReaderApi.getInstance().logger.debug("Certificates json length: " + json.length());
        return json;
    }
}
