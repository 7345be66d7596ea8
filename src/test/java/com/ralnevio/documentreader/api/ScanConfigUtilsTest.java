/*
 * Checks ScanConfigUtils against the reader configuration installed on the DocumentReaderApi
 * singleton. Each test changes the shared config field, so install puts it in place before every
 * test. Afterwards, reset swaps in a fresh ReaderConfig and clears the static callback, which
 * keeps one test's settings out of the next.
 */
package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;

import docreader.model.ReaderConfig;
import docreader.model.ReaderSettings;

import md.ScanRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanConfigUtilsTest {
    private final ReaderConfig config = new ReaderConfig();

    @Before
    public void install() {
        // The utilities read this field, so changes made to config inside a test take effect
        // without installing it again.
        DocumentReaderApi.getInstance().recognitionState = config;
    }

    @After
    public void reset() {
        DocumentReaderApi.getInstance().recognitionState = new ReaderConfig();
        // The callback is static, so leaving it set would change what getDefaultCameraMode returns
        // in later tests.
        ScanConfigUtils.setCallback(null);
    }

    @Test
    public void delaysApplyOnlyToRepeatedScansAndFallBackOutsideTheirRange() {
        assertEquals(5, ScanConfigUtils.getShutterDelaySeconds(true));
        assertEquals(10, ScanConfigUtils.getRetryDelaySeconds(true));
        // A scan that is not repeated gets no shutter delay at all.
        assertEquals(0, ScanConfigUtils.getShutterDelaySeconds(false));
        config.setCaptureTimeout(45);
        config.setSessionTimeout(12);
        // 45 lies outside the range the shutter delay accepts, so the default of 5 remains, while
        // 12 is taken as the retry delay.
        assertEquals(5, ScanConfigUtils.getShutterDelaySeconds(true));
        assertEquals(12, ScanConfigUtils.getRetryDelaySeconds(true));
        // With captureMode 1 the retry delay drops to 0, even though 12 is still set.
        config.captureMode = 1;
        assertEquals(0, ScanConfigUtils.getRetryDelaySeconds(true));
    }

    @Test
    public void scanModeRewritesOnlyTheId1Frame() {
        ScanRequest request = new ScanRequest();
        request.type = "Mrz";
        // An Mrz request with no width ratio gives max, or none when the second argument is true.
        assertEquals("max", ScanConfigUtils.resolveScanMode(request, false, 0));
        assertEquals("none", ScanConfigUtils.resolveScanMode(request, true, 0));
        request.widthRatio = 1.5;
        assertEquals("id1", ScanConfigUtils.resolveScanMode(request, false, 0));
        request.documentPreferred = true;
        config.cameraSwitch = true;
        // The id1 frame becomes document only when documentPreferred and cameraSwitch are both
        // set; a square cameraFrameMode keeps it id1.
        assertEquals("document", ScanConfigUtils.resolveScanMode(request, false, 0));
        config.cameraFrameMode = "square";
        assertEquals("id1", ScanConfigUtils.resolveScanMode(request, false, 0));
    }

    @Test
    public void defaultCameraModeFollowsTheOnlineCallbackMode() {
        assertEquals(0, ScanConfigUtils.getDefaultCameraMode());
        // A callback built with mode 0 moves the default from 0 to 1, and an explicit
        // defaultCameraMode of 3 then wins over both.
        ScanConfigUtils.setCallback(new ReaderSettings.ReaderSettingsBuilder(0).build());
        assertEquals(1, ScanConfigUtils.getDefaultCameraMode());
        config.defaultCameraMode = 3;
        assertEquals(3, ScanConfigUtils.getDefaultCameraMode());
    }
}
