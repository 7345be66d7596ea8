/*
 * Drives chip reading end to end under Robolectric. The ChipIsoDep shadow sends each IsoDep
 * command to the static ChipTag, and setUp makes NFC present and permitted, licenses the api,
 * pauses frames and installs a chip holding MRZ. The completion callback records reports, progress
 * values and retry errors in synchronized lists, which the tests poll with
 * CoreTestSupport.awaitFrames. Screen tests open RfidActivity from the intent startRfid fires and
 * hand it mock tags through newIntent. startNfc tests pass an IsoDep directly.
 */
package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import chip.ChipTag;

import errors.ReaderError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import model.RfidNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;

import results.DocumentResults;

import rfid.RfidCallback;

/**
 * Chip reading: startRfid's screen and startNfc, over an IsoDep whose chip is the stand-in
 * ChipTag, read by the stand-in core through the transceiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RfidReadingTest.ChipIsoDep.class)
public class RfidReadingTest {
    /**
     * The text the chip is built with; assertReadFromChip expects it back whole as field 51.
     */
    private static final String MRZ = "I<UTOD231458907<<<<<<<<<<<<<<<";

    /** The phone's IsoDep with the stand-in chip behind it; a lost chip throws as a real one does. */
    @Implements(IsoDep.class)
    public static class ChipIsoDep extends ShadowIsoDep {
        /**
         * Static so the shadow can reach it; setUp resets it and tests swap it mid-test, and
         * transceive reads it on every command, so a swap applies from the next command.
         */
        static ChipTag chip;

        @Implementation
        protected byte[] transceive(byte[] data) throws IOException {
            byte[] answer = chip.sendApduCommand(data);
            // A null answer becomes TagLostException, so the reader meets the same failure as when
            // a chip is pulled away.
            if (answer == null)
                throw new TagLostException();
            return answer;
        }
    }

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Each entry is {action, results, error} as onProcessResult got them; the lists are
     * synchronized because callbacks may add to them from other threads while the test thread
     * polls.
     */
    private final List<Object[]> reports = Collections.synchronizedList(new ArrayList<>());
    /** The progress notifications, which arrive each on its own thread. */
    private final List<Integer> progress = Collections.synchronizedList(new ArrayList<>());
    /**
     * Failures the screen shows before retrying; the retry test expects exactly one, with no
     * completion report.
     */
    private final List<ReaderError> retryErrors = Collections.synchronizedList(new ArrayList<>());
    private DocumentReaderApi api;

    private final RfidCallback completion = new RfidCallback() {
        @Override
        public void onProcessResult(int action, DocumentResults results, ReaderError error) {
            reports.add(new Object[]{action, results, error});
        }

        @Override
        public void onNotification(RfidNotification notification) {
            progress.add(notification.value);
        }

        @Override
        public void onError(ReaderError error) {
            retryErrors.add(error);
        }
    };

    @Before
    public void setUp() {
        // The phone has NFC; the adapter is made on first use, so this comes first
        ShadowNfcAdapter.setNfcHardwareExists(true);
        // The feature flag and the permission together make the app look like an NFC-capable
        // device allowed to use it.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(context).grantPermissions(Manifest.permission.NFC);
        api = CoreTestSupport.licensed(context);
        // The screen's card animations loop for ever: frames come only as awaitFrames moves the clock
        ShadowChoreographer.setPaused(true);
        // Reset for every test, because the field is static and two tests replace it.
        ChipIsoDep.chip = ChipTag.withMrz(MRZ);
    }

    private static Intent tagDiscovered() {
        // A new mock tag on each call, wrapped the way foreground dispatch delivers one:
        // ACTION_TECH_DISCOVERED with the tag in EXTRA_TAG.
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{3}, new Bundle[]{new Bundle()}, 0L);
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    private ActivityController<RfidActivity> openScreen() {
        // startRfid only records an activity start here; the test takes that intent, checks its
        // target and builds the activity from it.
        api.startRfid(context, completion, null);
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(RfidActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RfidActivity.class, started).setup();
    }

    private static void assertReadFromChip(DocumentResults results) {
        // 1 is the RFID OK code, as isRetryableCode in NfcUtils also treats it.
        assertEquals(1, results.rfidResultCode);
        assertEquals("UTO", results.getTextValue(1));
        assertEquals(MRZ, results.getTextValue(51));
    }

    @Test
    public void theScreenPromptsForNfcThenReadsTheChipAndCompletes() {
        List<DocumentResults> delivered = new ArrayList<>();
        // Set before the screen opens so the reader settings' listener is in place for this
        // reading.
        api.getRecognitionState().resultListener = (action, results, error) -> delivered.add(results);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        // With NFC off the screen shows its prompt instead of waiting for a tag.
        shadowOf(adapter).setEnabled(false);
        ActivityController<RfidActivity> controller = openScreen();
        RfidActivity activity = controller.get();

        // NFC off: the prompt's title and message each in their place
        assertEquals(View.VISIBLE, activity.overlayView.getVisibility());
        assertEquals(context.getString(R.string.rfid_nfc_off_title), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(context.getString(R.string.rfid_nfc_off_message), ((TextView) activity.findViewById(R.id.message)).getText().toString());

        // NFC turned on: the prompt goes and tags are sent to the screen
        shadowOf(adapter).setEnabled(true);
        // The screen learns of the change through this broadcast, sent by hand after setEnabled.
        activity.sendBroadcast(new Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED));
        // The overlay hides on a later frame, so the paused clock is moved until it is gone.
        CoreTestSupport.awaitFrames(() -> activity.overlayView.getVisibility() == View.GONE);
        assertSame(activity, shadowOf(adapter).getEnabledActivity());

        // The chip holds its answer to DG1's selection until the test has seen the progress label
        CountDownLatch labelSeen = new CountDownLatch(1);
        ChipTag chip = ChipIsoDep.chip;
        // Forwards every command to the saved chip and holds only that one selection, so the
        // reading thread pauses mid-read while the main thread checks the label; the 30-second
        // bound stops a broken run from hanging.
        ChipIsoDep.chip = new ChipTag() {
            @Override
            public byte[] sendApduCommand(byte[] apdu) {
                try {
                    if (apdu.length == 7 && apdu[1] == (byte) 0xA4 && apdu[5] == 1 && apdu[6] == 1)
                        labelSeen.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return chip.sendApduCommand(apdu);
            }
        };
        // The hint and loading bar are checked straight after newIntent, so the screen must set
        // them before the reading finishes.
        controller.newIntent(tagDiscovered());
        assertEquals(context.getString(R.string.rfid_processing_hint), activity.hintLabel.getText().toString());
        assertEquals(View.VISIBLE, activity.loadingBar.getVisibility());
        // Mid-reading the label names the step (code 6 or 24) by its text, not by the code's number
        Set<String> steps = Set.of(context.getString(j1_2.Os), context.getString(j1_2.Al));
        CoreTestSupport.awaitFrames(() -> steps.contains(activity.progressLabel.getText().toString()));
        assertFalse(activity.progressLabel.getText().toString().matches("\\d+"));
        // Releasing the latch lets the held selection through and the read runs to the end.
        labelSeen.countDown();
        // Waits for both the completion callback and the settings listener before checking either.
        CoreTestSupport.awaitFrames(() -> !reports.isEmpty() && !delivered.isEmpty());

        // A successful read closes the screen.
        assertTrue(activity.isFinishing());
        assertEquals(0, reports.get(0)[0]);
        assertNull(reports.get(0)[2]);
        assertReadFromChip((DocumentResults) reports.get(0)[1]);
        // The reader settings' result listener gets the same results
        assertSame(reports.get(0)[1], delivered.get(0));
    }

    @Test
    public void startNfcReadsTheChipWithoutTheScreen() {
        // The tag goes straight to startNfc as an IsoDep, with no activity involved.
        api.startNfc(IsoDep.get((Tag) tagDiscovered().getParcelableExtra(NfcAdapter.EXTRA_TAG)), completion, null);
        CoreTestSupport.awaitFrames(() -> !reports.isEmpty());

        // No activity start is recorded, so startNfc reads without opening RfidActivity.
        assertNull(shadowOf(context).getNextStartedActivity());
        assertEquals(0, reports.get(0)[0]);
        assertReadFromChip((DocumentResults) reports.get(0)[1]);
        // A notification that comes after the result has cleared the listener is dropped.
        assertTrue(Set.of(10, 50, 100).containsAll(progress));
    }

    @Test
    public void startNfcWithNoTagReportsTheMissingTag() {
        api.startNfc(null, completion, null);

        // No waiting is needed: a null tag is reported at once, as exactly one report with action
        // 4 and this error text.
        assertEquals(1, reports.size());
        assertEquals(4, reports.get(0)[0]);
        assertEquals("Tag cannot be null", ((ReaderError) reports.get(0)[2]).getMessage());
    }

    @Test
    public void aChipThatStopsAnsweringShowsTheFailureAndANewChipCancelsTheRetry() {
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
        ActivityController<RfidActivity> controller = openScreen();
        RfidActivity activity = controller.get();
        // With answersLeft at 2 the read fails partway; ChipIsoDep turns the missing answer into
        // TagLostException.
        ChipIsoDep.chip.answersLeft = 2;

        controller.newIntent(tagDiscovered());
        CoreTestSupport.awaitFrames(() -> activity.resultContainer.getVisibility() == View.VISIBLE);

        // A retryable failure keeps the screen open: the failure text shows, onError fires once,
        // no completion report comes, and a retry is queued on the handler.
        assertTrue(activity.resultLabel.getText().toString().startsWith(context.getString(R.string.rfid_failure_prefix)));
        assertEquals(1, retryErrors.size());
        assertFalse(activity.isFinishing());
        assertTrue(reports.isEmpty());
        assertTrue(activity.handler.hasCallbacks(activity.retryRunnable));

        // Another chip before the retry delay: its read is not reset by the pending retry
        ChipIsoDep.chip = ChipTag.withMrz(MRZ);
        controller.newIntent(tagDiscovered());
        // A new tag while the retry is pending removes it, so the queued retry cannot reset the
        // new chip's read.
        assertFalse(activity.handler.hasCallbacks(activity.retryRunnable));
        // The new chip then reads to completion with action 0, as in the first test.
        CoreTestSupport.awaitFrames(() -> !reports.isEmpty());
        assertEquals(0, reports.get(0)[0]);
        assertReadFromChip((DocumentResults) reports.get(0)[1]);
    }
}
