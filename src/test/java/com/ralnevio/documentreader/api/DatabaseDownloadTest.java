/*
 * Runs the database jobs against a local HTTP database server and the reader's core. setUp resets
 * the reader's singletons and points the static DbDownloader.baseUrl at a new server for each
 * test. prepare runs startAnalyzeCamera and waits for its completion. Downloads land in
 * temp/db.dat_unfinished under internalPath and move to update/db.dat when finished, and the core
 * installs them at the next initialisation. The tests cover progress, hash failures, resuming with
 * a Range header, cancelling, overlapping checks, clearing the downloader, and a failed asset
 * copy.
 */
package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import callbacks.CoreResultCallback;

import core.CoreResult;

import dbserver.DbServer;

import errors.ReaderError;

import helpers.FileBytes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import model.DbResponse;
import model.Scenario;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Database jobs against the stand-in database server and the stand-in core.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseDownloadTest {
    /**
     * 5000 bytes served as the database in most tests.
     */
    private final byte[] database = new byte[5000];
    private DbServer server;
    private Context context;
    private DocumentReaderApi api;

    /** A preparation completion that also collects the download progress. */
    static class Preparation implements CoreResultCallback {
        /**
         * The list is synchronized because progress can arrive on the download thread while the
         * test thread reads it.
         */
        final List<CoreResult> progress = Collections.synchronizedList(new ArrayList<>());
        /**
         * Null until completion; the volatile fields let the test thread's polling see values
         * written on another thread.
         */
        volatile Boolean success;
        volatile ReaderError error;

        @Override
        public void onResult(boolean success, ReaderError error) {
            // The error is written before success: once a poll sees success as non-null, the error
            // written earlier is visible too.
            this.error = error;
            this.success = success;
        }

        @Override
        public void onCoreResult(CoreResult result) {
            progress.add(result);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Fills the database with i × 7 wrapped to a byte, a pattern that never stays the same, so
        // a missing or shifted range shows up when the bytes are compared.
        for (int i = 0; i < database.length; i++) database[i] = (byte) (i * 7);
        DocumentReaderApi.instance = null;
        CoreWrapper.resetInstance();
        api = DocumentReaderApi.getInstance();
        context = RuntimeEnvironment.getApplication();
        server = new DbServer("Full", database);
        // baseUrl is static, so each test points it at its own server.
        DbDownloader.baseUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startAnalyzeCameraDownloadsTheDatabaseIntoUpdateWithProgress() throws Exception {
        // Before any download, the core cannot be initialised.
        assertFalse(api.initCore(context));
        Preparation preparation = prepare();
        assertTrue(preparation.success);
        assertNull(preparation.error);
        // The finished file sits in update and matches the served bytes exactly, and no partial
        // file is left in temp.
        assertArrayEquals(database, FileBytes.read(new File(api.internalPath, "update/db.dat")));
        assertFalse(new File(api.internalPath, "temp/db.dat_unfinished").exists());
        // Progress may be delivered after the completion, so the test waits until a report reaches
        // the full length; every report must give the full length as its total.
        CoreTestSupport.await(() -> preparation.progress.stream().anyMatch(p -> p.value == database.length));
        for (CoreResult p : preparation.progress) assertEquals(database.length, p.total);
        assertTrue(api.initCore(context));
    }

    @Test
    public void startAnalyzeFindsTheInstalledDatabaseReadyWithoutDownload() {
        Preparation preparation = new Preparation();
        // startAnalyze finds the database already in place, answers success and never asks the
        // server for a description.
        api.startAnalyze(context, "Full", preparation);
        CoreTestSupport.await(() -> preparation.success != null);
        assertTrue(preparation.success);
        assertEquals(0, server.descriptionRequests.get());
    }

    @Test
    public void aWrongHashReportsError9AndDeletesThePartialFile() throws Exception {
        // The hash is one that the served bytes cannot match.
        server.hashSha = "0".repeat(64);
        Preparation preparation = prepare();
        assertFalse(preparation.success);
        // A hash mismatch fails with code 9 and leaves neither the partial file nor the update
        // file.
        assertEquals(9, preparation.error.getCode());
        assertFalse(new File(api.internalPath, "temp/db.dat_unfinished").exists());
        assertFalse(new File(api.internalPath, "update/db.dat").exists());
    }

    @Test
    public void anUnfinishedDownloadOfTheSameFileIsResumedWithRange() throws Exception {
        // initApplicationPath sets internalPath, so the partial file can be written where the
        // downloader looks for it.
        api.initApplicationPath(context);
        File temp = new File(api.internalPath, "temp/db.dat_unfinished");
        temp.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(database, 0, 2000);
        }
        // The stored URL and hash match the server's, so the downloader treats the 2000 bytes
        // already written as the start of the same file; commit writes them before prepare runs.
        context.getSharedPreferences("downloadUtilSharedPrefs", Context.MODE_PRIVATE).edit()
                .putString("lastUrl", server.fileUrl()).putString("lastHash", server.hashSha).commit();
        Preparation preparation = prepare();
        assertTrue(preparation.success);
        // The download resumes at byte 2000, and the joined file still equals the whole database.
        assertEquals("bytes=2000-", server.lastRange);
        assertArrayEquals(database, FileBytes.read(new File(api.internalPath, "update/db.dat")));
    }

    @Test
    public void anUnreadableDescriptionEndsTheDownloadWithAnError() throws Exception {
        server.description = "not a description";
        Preparation preparation = prepare();
        assertFalse(preparation.success);
        // An unreadable description fails with code 7, and the downloader is cleared.
        assertEquals(7, preparation.error.getCode());
        assertNull(api.dbDownloader);
    }

    @Test
    public void checkDatabaseUpdateAnswersTheParsedDescription() throws Exception {
        AtomicReference<DbResponse> answer = new AtomicReference<>();
        api.checkDatabaseUpdate(context, "Full", answer::set);
        CoreTestSupport.await(() -> answer.get() != null);
        // The check answers the parsed URL and hash and leaves no downloader behind.
        assertEquals(server.fileUrl(), answer.get().url);
        assertEquals(server.hashSha, answer.get().hashSha);
        assertNull(api.dbDownloader);
    }

    @Test
    public void aSecondCheckWhileOneRunsIsRefused() throws Exception {
        // The hold latch keeps the server from answering the first description request, so the
        // first check is still running when the second one starts.
        server.hold = new CountDownLatch(1);
        AtomicInteger first = new AtomicInteger();
        AtomicInteger second = new AtomicInteger();
        api.checkDatabaseUpdate(context, "Full", response -> first.incrementAndGet());
        CoreTestSupport.await(() -> server.descriptionRequests.get() == 1);
        api.checkDatabaseUpdate(context, "Full", response -> second.incrementAndGet());
        server.hold.countDown();
        CoreTestSupport.await(() -> first.get() == 1);
        // The second check is never answered and sends no request of its own.
        assertEquals(0, second.get());
        assertEquals(1, server.descriptionRequests.get());
    }

    @Test
    public void aDownloadedDatabaseIsInstalledByTheCoreAndTheNextOneReplacesIt() throws Exception {
        // Version 2.0 is installed first and 3.0 then replaces it, so the scenario list must
        // change from Mrz and Barcode to Ocr alone.
        String[][] databases = {{"2.0", "Mrz", "Barcode"}, {"3.0", "Ocr"}};
        for (String[] database : databases) {
            serve(database(database, ""));
            assertTrue(prepare().success);
            // A new initialised reader lets the core install the downloaded update.
            api = CoreTestSupport.initialised(context);
            assertInstalled(database);
            AtomicBoolean answered = new AtomicBoolean();
            AtomicReference<DbResponse> answer = new AtomicReference<>();
            api.checkDatabaseUpdate(context, "Full", response -> {
                answer.set(response);
                answered.set(true);
            });
            CoreTestSupport.await(answered::get);
            // Once the served database is installed, the check answers null.
            assertNull(answer.get());
        }
    }

    @Test
    public void aCancelledDownloadReportsNothingAndTheNextStartResumesItAndInstalls() throws Exception {
        String[] wanted = {"4.0", "Ocr"};
        // The 100000 padding characters make the file large enough to stop halfway through.
        byte[] big = database(wanted, "x".repeat(100000));
        serve(big);
        // The pause latch makes the server stop after half the file, which the wait below checks
        // through the temp file's length.
        server.pause = new CountDownLatch(1);
        api.initApplicationPath(context);
        File temp = new File(api.internalPath, "temp/db.dat_unfinished");
        Preparation cancelled = new Preparation();
        api.startAnalyzeCamera(context, "Full", cancelled);
        CoreTestSupport.await(() -> api.dbDownloader != null && temp.length() == big.length / 2);
        // The executor is saved before cancelling, so the test can still wait for it to end.
        ExecutorService download = api.dbDownloader.executor;
        assertTrue(api.cancelDatabaseUpdate(context));
        // The server is released only after cancelling, so the download thread sees the cancel
        // once it goes on.
        server.pause.countDown();
        assertTrue(download.awaitTermination(10, TimeUnit.SECONDS));
        // Runs anything the ended download posted, so a completion report, if one were made, would
        // already be set.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(cancelled.success);
        // The cancelled download keeps its half file and installs nothing.
        assertEquals(big.length / 2, temp.length());
        assertFalse(new File(api.internalPath, "update/db.dat").exists());
        assertTrue(prepare().success);
        // The next prepare resumes from the half that was kept.
        assertEquals("bytes=" + big.length / 2 + "-", server.lastRange);
        api = CoreTestSupport.initialised(context);
        assertInstalled(wanted);
    }

    @Test
    public void aFinishedDownloadClearsOnlyItsOwnDownloader() {
        // The older listener is created while the first downloader is current; the newer one
        // replaces it before the older listener completes.
        api.dbDownloader = new DbDownloader.Builder().build();
        DbDownloadListener older = new DbDownloadListener(api, new Preparation());
        DbDownloader newer = new DbDownloader.Builder().build();
        api.dbDownloader = newer;
        older.onComplete(false, null, new ReaderError(5, "late"));
        // A late completion from the older listener leaves the newer downloader in place.
        assertSame(newer, api.dbDownloader);
        // A listener created while the newer downloader is current clears it on completion.
        new DbDownloadListener(api, new Preparation()).onComplete(true, null, null);
        assertNull(api.dbDownloader);
    }

    @Test
    public void aDatabaseCopyThatFailsLeavesNoFileAndTheNextInstallCopiesIt() throws Exception {
        File folder = new File(context.getFilesDir(), "install");
        folder.mkdirs();
        File db = new File(folder, "db.dat");
        // A full disk: every write fails.
        Files.createSymbolicLink(db.toPath(), Paths.get("/dev/full"));
        new DatabaseInstaller(context, folder.getPath(), null).copyAsset(context, "db.dat");
        // The failed copy removes db.dat, link included.
        assertFalse(db.exists());
        DatabaseInstaller.install(context, folder.getPath(), null);
        try (InputStream asset = context.getAssets().open("Regula/db.dat")) {
            // install then copies the bundled asset in full.
            assertArrayEquals(asset.readAllBytes(), FileBytes.read(db));
        }
    }

    /** A database the core reads: its version, its scenarios and padding. */
    private static byte[] database(String[] versionAndScenarios, String padding) {
        // Builds JSON the core reads: {"2.0", "Mrz", "Barcode"} with empty padding gives
        // {"version":"2.0","scenarios":[{"name":"Mrz"},{"name":"Barcode"}],"padding":""}.
        StringBuilder json = new StringBuilder("{\"version\":\"" + versionAndScenarios[0] + "\",\"scenarios\":[");
        for (int i = 1; i < versionAndScenarios.length; i++)
            json.append(i > 1 ? "," : "").append("{\"name\":\"").append(versionAndScenarios[i]).append("\"}");
        return json.append("],\"padding\":\"").append(padding).append("\"}").toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Replaces the server with one serving these bytes and points the downloader at the new
     * address.
     */
    private void serve(byte[] database) throws Exception {
        server.stop();
        server = new DbServer("Full", database);
        DbDownloader.baseUrl = server.baseUrl();
    }

    /** The reader reports the database's version and exactly its scenarios, and no update waits. */
    private void assertInstalled(String[] versionAndScenarios) {
        assertTrue(api.backendCache.value.contains("\"version\":\"" + versionAndScenarios[0] + "\""));
        List<String> names = new ArrayList<>();
        for (Object scenario : api.availableScenarios)
            names.add(((Scenario) scenario).name);
        // The scenario names must match the given ones exactly and in order, with nothing extra.
        assertEquals(Arrays.asList(versionAndScenarios).subList(1, versionAndScenarios.length), names);
        assertFalse(new File(api.internalPath, "update/db.dat").exists());
        assertTrue(api.initCore(context));
    }

    /**
     * The reader's camera preparation with the Full database, waited on until it completes.
     */
    private Preparation prepare() {
        Preparation preparation = new Preparation();
        api.startAnalyzeCamera(context, "Full", preparation);
        CoreTestSupport.await(() -> preparation.success != null);
        return preparation;
    }
}
