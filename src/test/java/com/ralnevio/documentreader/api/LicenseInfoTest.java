/*
 * Checks LicenseInfo.parse on the core's JSON: a "license" object supplies message, status and
 * errorCode, and "initialized.rfid" sets the RFID flag.
 */
package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseInfoTest {
    @Test
    public void parseReadsTheCoreAnswerAndKeepsDefaultsWithoutLicense() throws Exception {
        LicenseInfo info = new LicenseInfo();
        info.parse(new JSONObject("{\"initialized\":{\"rfid\":true},\"license\":{\"message\":\"refused\",\"status\":false,\"errorCode\":7}}"));
        assertEquals("refused", info.getMessage());
        assertEquals(7, info.getErrorCode());
        // A "status" of false makes the licence invalid.
        assertFalse(info.isLicenseValid());
        assertTrue(info.isRfidInitialized());

        LicenseInfo bare = new LicenseInfo();
        bare.parse(new JSONObject("{\"initialized\":{\"rfid\":true}}"));
        // With no "license" key the message and code keep their defaults, "Not checked" and -1,
        // while rfid is still read.
        assertEquals("Not checked", bare.getMessage());
        assertEquals(-1, bare.getErrorCode());
        assertTrue(bare.isRfidInitialized());
    }
}
