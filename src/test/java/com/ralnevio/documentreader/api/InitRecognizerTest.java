/*
 * Tests for how DocumentReaderApi initialisation fails: a licence the core refuses, a null
 * licence, an InitTask whose context is gone, and BLE readers with or without a hardware id. Every
 * attempt goes through init(), which hands the test a completion, blocks until it fires, asserts
 * failure and returns the error. The first test clears both singletons so it starts uninitialised;
 * the others start from CoreTestSupport.initialised.
 */
package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import callbacks.InitCompletion;

import com.ralnevio.core.NativeWrapper;
import com.ralnevio.documentreader.api.ble.BLEWrapper;

import docreader.model.BinaryReaderResult;
import docreader.model.BleReaderResult;

import errors.ReaderError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import model.Scenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitRecognizerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Starts an initialisation, waits for its end and returns the error it failed with.
     */
    private static ReaderError init(Consumer<InitCompletion> start) {
        // Atomic references let the completion set values from whatever thread it runs on; success
        // stays null until then, so the wait can tell "not called yet" from a false result.
        AtomicReference<ReaderError> error = new AtomicReference<>();
        AtomicReference<Boolean> success = new AtomicReference<>();
        start.accept((ok, e) -> {
            error.set(e);
            success.set(ok);
        });
        CoreTestSupport.await(() -> success.get() != null);
        assertFalse(success.get());
        return error.get();
    }

    @Test
    public void initReachesTheCoreWhichRefusesTheLicence() {
        // Clearing both singletons makes getInstance build a fresh api whose status reads "Not
        // initialized".
        DocumentReaderApi.instance = null;
        CoreWrapper.resetInstance();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        DocumentReaderApi api = DocumentReaderApi.getInstance();
        assertEquals("Not initialized", api.getStatusMessage());

        ReaderError error = init(c -> api.initRecognizer(context, new BinaryReaderResult("licence".getBytes()), c));
        // The licence bytes reach the core, and the core's refusal comes back as message and code
        // 13.
        assertEquals(NativeWrapper.LICENCE_REFUSED, error.getMessage());
        assertEquals(13, error.getCode());
        // A refused licence leaves the status unchanged and the api not ready, yet initCore still
        // succeeds and fills the scenario list and backendCache checked below.
        assertEquals("Not initialized", api.getStatusMessage());
        assertFalse(api.isReady());
        assertTrue(api.initCore(context));

        List<String> scenarios = new ArrayList<>();
        for (Object scenario : api.availableScenarios)
            scenarios.add(((Scenario) scenario).name);
        assertTrue(scenarios.containsAll(Arrays.asList("FullProcess", "Locate", "Capture", "FullAuth")));
        assertNotNull(api.backendCache);
        assertTrue(api.backendCache.value.contains("document reader resources"));

        // Null licence bytes fail with code 400 and their own message, not the core's refusal.
        ReaderError nullLicence = init(c -> api.initRecognizer(context, new BinaryReaderResult(null), c));
        assertEquals(400, nullLicence.getCode());
        assertEquals("License passed is null", nullLicence.getMessage());
    }

    @Test
    public void anInitTaskWhoseContextIsGoneEndsTheInitialisation() {
        DocumentReaderApi api = CoreTestSupport.initialised(context);
        ReaderError error = init(c -> {
            // The task is run by hand rather than through initRecognizer, so the completion is put
            // on the api directly for the DocumentInitListener to report to.
            api.initCompletion = c;
            InitTask task = new InitTask(context, new BinaryReaderResult("licence".getBytes()), new DocumentInitListener(api));
            // With contextRef cleared the task finds no context, and run() on the test thread ends
            // the initialisation with code -1.
            task.contextRef.clear();
            task.run();
        });
        assertEquals(-1, error.getCode());
    }

    @Test
    public void bleReaderWithoutWrapperOrHardwareIdIsRefused() {
        DocumentReaderApi api = CoreTestSupport.initialised(context);
        // A null wrapper and a wrapper whose hardwareId was never set are refused alike with 400.
        for (BLEWrapper wrapper : new BLEWrapper[]{null, new BLEWrapper()}) {
            ReaderError error = init(c -> api.initRecognizer(context, new BleReaderResult(wrapper), c));
            assertEquals(400, error.getCode());
            assertEquals("Failure to get hardwareID from bluetooth device", error.getMessage());
        }
        BLEWrapper reader = new BLEWrapper();
        reader.hardwareId = 42;
        // Once hardwareId is set the licence passes that check and reaches the core, which refuses
        // it.
        assertEquals(NativeWrapper.LICENCE_REFUSED, init(c -> api.initRecognizer(context, new BleReaderResult(reader), c)).getMessage());
    }
}
