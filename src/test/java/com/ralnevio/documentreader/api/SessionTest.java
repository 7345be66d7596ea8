/*
 * Exercises DocumentReaderApi session handling: restarting a session and logging into the folder
 * it names, opening a backend transaction and sending packages to it, and passing TCC parameters,
 * certificates and the verbose flag down to NativeWrapper. It also checks that closing the camera
 * finishes the screen. Callbacks arrive asynchronously, so each test collects them into lists or
 * AtomicReferences and polls with CoreTestSupport.await before asserting. CoreTestSupport supplies
 * either a licensed or a merely initialised api.
 */
package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import callback.ResultHandler;

import camera.FullscreenActivity;

import com.ralnevio.core.NativeWrapper;
import com.ralnevio.documentreader.api.params.rfid.PKDCertificate;

import errors.ReaderError;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import results.FinalizeResult;

import tccparams.TccParams;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A FullscreenActivity that Robolectric can launch; the AppCompat theme is set before
     * super.onCreate so it is in place when the base screen creates its views.
     */
    public static class Screen extends FullscreenActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void restartedSessionLogsToTheFolderTheCoreNamed() throws Exception {
        DocumentReaderApi api = CoreTestSupport.licensed(context);
        // Kept to prove that restartSession assigns a new id.
        UUID before = api.sessionId;
        // Logging is switched on before the restart, which the folder and log file checked below
        // rely on.
        api.getResultsState().loggingEnabled = true;
        api.restartSession();
        assertNotEquals(before, api.sessionId);
        File folder = new File(api.getResultsState().logFolder);
        assertTrue(folder.getPath().startsWith(api.externalPath));
        api.logger.log("session line");
        // The log file is read only after resetState, and the logger stays enabled through it.
        api.resetState();
        assertTrue(api.logger.enabled);
        String log = new String(Files.readAllBytes(new File(folder, "android_log.txt").toPath()), "UTF-8");
        assertTrue(log, log.contains("session line"));
    }

    /**
     * Adds size bytes to the backend transaction's package and finalises the package.
     */
    private static FinalizeResult sendPackage(DocumentReaderApi api, int size) {
        AtomicReference<Integer> added = new AtomicReference<>();
        // The add callback reports action 0 on success; its error is ignored here, so a failure
        // shows up as a non-zero action.
        api.processBytes(new byte[size], new JSONObject(), "video", (action, error) -> added.set(action));
        CoreTestSupport.await(() -> added.get() != null);
        assertEquals(0, (int) added.get());
        AtomicReference<FinalizeResult> finalised = new AtomicReference<>();
        api.startProcessing((action, result, error) -> finalised.set(result));
        CoreTestSupport.await(() -> finalised.get() != null);
        return finalised.get();
    }

    @Test
    public void backendSessionLogsToItsFolderAndSendsTwoPackagesWhileKept() throws Exception {
        DocumentReaderApi api = CoreTestSupport.licensed(context);
        List<Object> reports = new ArrayList<>();
        // Before startNewSession no transaction is open: adding bytes fails with code 27, and
        // finalising fails with 28.
        api.processBytes(new byte[]{1, 2, 3}, null, "video", (action, error) -> reports.add(error));
        CoreTestSupport.await(() -> reports.size() == 1);
        assertEquals(27, ((ReaderError) reports.get(0)).getCode());
        assertEquals("No backend transaction is open", ((ReaderError) reports.get(0)).getMessage());
        AtomicReference<ReaderError> unopened = new AtomicReference<>();
        api.startProcessing((action, result, error) -> unopened.set(error));
        CoreTestSupport.await(() -> unopened.get() != null);
        assertEquals(28, unopened.get().getCode());

        api.getResultsState().loggingEnabled = true;
        // held strongly: the processor keeps only a weak reference to it
        ResultHandler handler = error -> reports.add(error == null ? "started" : error);
        api.startNewSession(handler);
        // Naming handler in the wait condition keeps it reachable until the start report has
        // arrived.
        CoreTestSupport.await(() -> reports.size() == 2 && handler != null);
        assertEquals("started", reports.get(1));
        // The new session id is shared with documentResults, and starting the session turns
        // logging on for the api itself.
        assertEquals(api.sessionId.toString(), api.documentResults.sessionId);
        assertTrue(api.loggingEnabled);
        File folder = new File(api.getResultsState().logFolder);
        assertTrue(folder.getPath().startsWith(api.externalPath));
        api.logger.log("backend session line");

        FinalizeResult first = sendPackage(api, 4);
        // The first package holds one item of 4 bytes.
        assertEquals(1, first.itemCount);
        assertEquals(4, first.totalSize);
        assertNotNull(first.transactionId);
        // The session is kept: a new one is reported at once, and the next package goes to the
        // same transaction.
        api.startNewSession(handler);
        assertEquals("started", reports.get(2));
        FinalizeResult second = sendPackage(api, 2);
        assertEquals(1, second.itemCount);
        assertEquals(2, second.totalSize);
        // The transaction id stays the same while the totals start over: the second package counts
        // only its own 2 bytes.
        assertEquals(first.transactionId, second.transactionId);

        api.resetState();
        String log = new String(Files.readAllBytes(new File(folder, "android_log.txt").toPath()), "UTF-8");
        assertTrue(log, log.contains("backend session line"));
    }

    @Test
    public void tccParamsReachTheCoreAndNullOnesAreRefused() throws Exception {
        DocumentReaderApi api = CoreTestSupport.initialised(context);
        List<Object[]> reports = new ArrayList<>();
        // A null params object is refused synchronously, so reports[0] is read without waiting.
        api.startTccParams(null, (success, error) -> reports.add(new Object[]{success, error}));
        assertEquals(false, reports.get(0)[0]);
        assertEquals("Input params cannot be null", ((ReaderError) reports.get(0)[1]).getMessage());

        api.startTccParams(new TccParams(new JSONObject("{\"serviceUrl\":\"http://tcc.example\"}")), (success, error) -> reports.add(new Object[]{success, error}));
        CoreTestSupport.await(() -> reports.size() == 2);
        assertEquals(true, reports.get(1)[0]);
        assertNull(reports.get(1)[1]);
        // The JSON given to TccParams reaches NativeWrapper with its serviceUrl unchanged.
        assertEquals("http://tcc.example", NativeWrapper.getNativeWrapper().tccParams.getString("serviceUrl"));
    }

    @Test
    public void certificatesAndVerboseReachTheCore() {
        DocumentReaderApi api = CoreTestSupport.initialised(context);
        // The core keeps the list order, so index 1 is the second certificate, built with the
        // constructor that takes an extra byte array.
        api.applyCoreList(Arrays.asList(new PKDCertificate(new byte[]{5, 6}, 1), new PKDCertificate(new byte[]{7}, 2, new byte[]{9})));
        NativeWrapper core = NativeWrapper.getNativeWrapper();
        assertEquals(2, core.certificates.size());
        assertTrue(Arrays.equals(new byte[]{7}, core.certificates.get(1).binaryData));
        assertEquals(2, core.certificates.get(1).resourceType);
        // releaseCore empties the certificate list the core holds.
        api.releaseCore();
        assertTrue(core.certificates.isEmpty());

        api.setVerbose(true);
        assertTrue(core.logsEnabled);
        assertTrue(api.logger.verbose);
        // null counts as off for the core's logs.
        api.setVerbose(null);
        assertFalse(core.logsEnabled);
    }

    @Test
    public void closeCameraFinishesTheRunningScreen() {
        DocumentReaderApi api = CoreTestSupport.initialised(context);
        // setup drives the activity through to resumed, so closeCamera acts on a running screen;
        // finishing can happen later, hence the await.
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        api.closeCamera(controller.get());
        CoreTestSupport.await(() -> controller.get().isFinishing());
    }
}
