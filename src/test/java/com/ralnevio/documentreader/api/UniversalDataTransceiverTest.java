/*
 * Drives UniversalDataTransceiver with a ChipTag as its NFC tag. The apdu helper wraps raw bytes
 * as command 100 requests, and each answer returns as a RequestResponseData whose command is 0 for
 * success and 1 for failure. All sends go to the same tag in order, and the read only returns the
 * file because the command sent before it acted on that tag.
 */
package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import chip.ChipTag;

import com.ralnevio.common.http.RequestResponseData;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The core's APDU command (100) through the transceiver to a stand-in chip.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversalDataTransceiverTest {
    @Test
    public void anApduReachesTheTagAndItsAnswerGoesBackToTheCore() throws Exception {
        ChipTag tag = ChipTag.withMrz("P<UTOERIKSSON<<ANNA<MARIA");
        UniversalDataTransceiver transceiver = new UniversalDataTransceiver();
        transceiver.nfcTag = tag;

        RequestResponseData answer = transceiver.send(apdu(0x00, 0xA4, 0x04, 0x0C, 0x07, 0xA0, 0x00, 0x00, 0x02, 0x47, 0x10, 0x01));
        assertEquals(0, answer.command);
        // A successful command here answers only with the status 90 00.
        assertArrayEquals(new byte[]{(byte) 0x90, 0x00}, answer.buffer);

        transceiver.send(apdu(0x00, 0xA4, 0x02, 0x0C, 0x02, 0x01, 0x01));
        answer = transceiver.send(apdu(0x00, 0xB0, 0x00, 0x00, 0xE0));
        assertEquals(0, answer.command);
        byte[] dg1 = tag.files.get(0x0101);
        // Only the first dg1.length bytes of the answer are compared with the file the tag keeps
        // under 0x0101.
        assertArrayEquals(dg1, Arrays.copyOf(answer.buffer, dg1.length));

        // A chip that no longer answers: failure with status 6F00, and the session notes it
        tag.answersLeft = 0;
        // chipLost is static session state, so it is cleared first to show that this send is what
        // sets it.
        SessionState.chipLost = false;
        answer = transceiver.send(apdu(0x00, 0xB0, 0x00, 0x00, 0xE0));
        assertEquals(1, answer.command);
        assertArrayEquals(new byte[]{0x6F, 0x00}, answer.buffer);
        assertTrue(SessionState.chipLost);
    }

    /**
     * Each int is narrowed to a byte, so a value above 0x7F such as 0xA4 becomes a negative byte
     * with the same bits.
     */
    private static RequestResponseData apdu(int... bytes) {
        RequestResponseData data = new RequestResponseData();
        data.command = 100;
        data.buffer = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) data.buffer[i] = (byte) bytes[i];
        return data;
    }
}
