/*
 * Runs license initialization off the main thread. It first ensures a persisted per-device user id
 * and installs a new UniversalDataTransceiver as the core wrapper's sender. It then sends a
 * license request through the core and parses the JSON reply into scenarios, restrictions, license
 * info and core info. onTransceiverCreated and onScenariosLoaded are called on the thread that
 * runs run(), in that order. onLicenseResult is always posted through the main executor, with all
 * three arguments null when the context is gone or the reply is not valid JSON.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.ralnevio.documentreader.api.internal.utils.CommonUtils;

import docreader.model.ReaderResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

import license.LicenseRequestBuilder;

import model.CoreInfo;
import model.Scenario;

import org.json.JSONArray;
import org.json.JSONObject;

import scenarios.ScenarioParser;

import androidx.core.content.ContextCompat;

public class InitTask implements Runnable {
    /**
     * Preference key under which the generated user id is stored, so it is created only once per
     * installation.
     */
    public final String userIdKey = "RGLUserID";

    /**
     * Held weakly so a queued task does not keep the context alive; run() treats a cleared
     * reference as failure.
     */
    public WeakReference contextRef;
    public final ReaderResult identity;
    public final InitCallback listener;
    public final Executor mainExecutor;

    public InitTask(Context context, ReaderResult identity, InitCallback listener) {
        this.contextRef = new WeakReference<>(context);
        this.identity = identity;
        this.listener = listener;
        // Captured here while the context is certainly available, so results can still be posted
        // after the weak reference is cleared.
        mainExecutor = ContextCompat.getMainExecutor(context);

        // Records in shared session state whether the device has an NFC adapter at all, evaluated
        // once when the task is built.
        SessionState.isEnabled = NfcAdapter.getDefaultAdapter(context) != null;
    }

    @Override
    public void run() {
        DocumentReaderApi.getInstance().logger.debug("doInBackground initialization in InitTask");

        Context context = contextRef == null ? null : (Context) contextRef.get();
        // The failure is reported on the main thread, keeping onLicenseResult on the same thread
        // for every outcome.
        if (context == null) {
            mainExecutor.execute(this::reportNoContext);
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String userId = preferences.getString(userIdKey, null);
        if (userId == null) {
            // Name-based UUID over the ANDROID_ID bytes, so the same device yields the same id
            // again even if preferences are cleared; apply() writes asynchronously.
            userId = UUID.nameUUIDFromBytes(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).getBytes()).toString();
            preferences.edit().putString(userIdKey, userId).apply();
        }

        UniversalDataTransceiver transceiver = new UniversalDataTransceiver();
        // The sender is installed before the license request is processed, and the listener
        // receives the same instance.
        CoreWrapper.getInstance().setSender(transceiver);
        listener.onTransceiverCreated(transceiver);

        String licenseRequest = LicenseRequestBuilder.build(DocumentReaderApi.getInstance().externalPath, DocumentReaderApi.getInstance().internalPath, identity, userId);
        // The core receives the license request together with the bytes of the bundled resource
        // asset; its reply is parsed as JSON below.
        String licenseResponse = CoreWrapper.getInstance().processWithContext(context, 12100, CommonUtils.readAsset(context, "Regula/resource.dat"), licenseRequest);
        DocumentReaderApi.getInstance().logger.debug("License result: " + licenseResponse);

        JSONObject parsedResult = null;
        try {
            // A malformed reply is only logged, leaving parsedResult null and sending control to
            // the invalid-license branch.
            parsedResult = new JSONObject(licenseResponse);
        } catch (Exception e) {
            DocumentReaderApi.getInstance().logger.logException(e);
        }

        if (parsedResult != null) {
            List scenarios = new ArrayList();
            JSONArray array = parsedResult.optJSONArray("scenario");
            if (array != null) {
                // Entries that ScenarioParser cannot parse are dropped; a missing "scenario" array
                // still produces an empty list for the listener.
                for (int i = 0; i < array.length(); i++) {
                    Scenario scenario = ScenarioParser.parse(array.optString(i));
                    if (scenario != null)
                        scenarios.add(scenario);
                }
            }

            listener.onScenariosLoaded(scenarios);

            DocumentReaderApi.getInstance().logger.debug("API version: 7.4.10181");

            LicenseRestrictions restrictions = new LicenseRestrictions();
            LicenseInfo info = new LicenseInfo();
            // Restrictions read only the "license" object, while LicenseInfo receives the whole
            // reply because it also reads "initialized".
            restrictions.parse(parsedResult.optJSONObject("license"));
            info.parse(parsedResult);
            CoreInfo coreInfo = CoreInfo.fromJson(parsedResult.optJSONObject("coreInfo"));
            // All result objects are built on the worker thread and handed to the main thread
            // through the lambda's captured values.
            mainExecutor.execute(() -> notifySuccess(restrictions, info, coreInfo));
        } else {
            mainExecutor.execute(this::reportInvalidLicense);
        }
    }

    /**
     * Reports a cleared context with all three values null, the same shape reportInvalidLicense
     * uses.
     */
    public final void reportNoContext() {
        listener.onLicenseResult(null, null, null);
    }

    public final void reportInvalidLicense() {
        listener.onLicenseResult(null, null, null);
    }

    public final void notifySuccess(LicenseRestrictions restrictions, LicenseInfo info, CoreInfo coreInfo) {
        listener.onLicenseResult(restrictions, info, coreInfo);
    }

    /**
     * Receives initialization progress: the transceiver and scenarios from the worker thread, then
     * the license result on the main thread.
     */
    public interface InitCallback {
        void onLicenseResult(LicenseRestrictions restrictions, LicenseInfo info, CoreInfo coreInfo);

        void onTransceiverCreated(UniversalDataTransceiver transceiver);

        void onScenariosLoaded(List scenarios);
    }
}
