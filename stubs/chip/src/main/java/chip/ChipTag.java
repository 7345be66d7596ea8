package chip;

import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for a document's RFID chip: an ISO 7816-4 card holding the travel-document
 * application (AID A0000002471001) with elementary files by file id. It answers SELECT by AID
 * (P1=04) and by file id (P1=00 or 02) and READ BINARY (offset P1P2, length Le), each with status
 * 9000, or 6A82 (not found), 6986 (no file selected), 6B00 (offset past the end), 6D00 (other
 * instructions). After {@link #answersLeft} answers it stops answering (null), as a chip taken
 * away does.
 */
public class ChipTag implements IUniversalNfcTag {
    public static final byte[] AID = {(byte) 0xA0, 0x00, 0x00, 0x02, 0x47, 0x10, 0x01};

    public final Map<Integer, byte[]> files = new HashMap<>();
    public int answersLeft = Integer.MAX_VALUE;
    public boolean connected;
    public int timeout;
    private boolean appSelected;
    private byte[] selected;

    /**
     * A chip whose EF.COM lists DG1 and whose DG1 (file 0101) holds the MRZ.
     */
    public static ChipTag withMrz(String mrz) {
        ChipTag tag = new ChipTag();
        tag.files.put(0x011E, tlv(0x60, concat(tlv(0x5F01, "0107".getBytes()), tlv(0x5C, new byte[]{0x61}))));
        tag.files.put(0x0101, tlv(0x61, tlv(0x5F1F, mrz.getBytes())));
        return tag;
    }

    @Override
    public void connect() {
        connected = true;
    }

    @Override
    public byte[] sendApduCommand(byte[] apdu) {
        if (answersLeft <= 0) return null;
        answersLeft--;
        if (apdu == null || apdu.length < 4) return sw(0x6700);
        int ins = apdu[1] & 0xFF, p1 = apdu[2] & 0xFF, p2 = apdu[3] & 0xFF;
        if (ins == 0xA4) {
            int lc = apdu.length > 4 ? apdu[4] & 0xFF : 0;
            byte[] data = Arrays.copyOfRange(apdu, Math.min(5, apdu.length), Math.min(5 + lc, apdu.length));
            if (p1 == 0x04) {
                appSelected = Arrays.equals(data, AID);
                selected = null;
                return sw(appSelected ? 0x9000 : 0x6A82);
            }
            // Any file is given in plain once the application is selected, whereas travel-document
            // chips protected by BAC or PACE refuse such reads until access control has been done.
            byte[] file = data.length == 2 && appSelected ? files.get(((data[0] & 0xFF) << 8) | (data[1] & 0xFF)) : null;
            if (file == null) return sw(0x6A82);
            selected = file;
            return sw(0x9000);
        }
        if (ins == 0xB0) {
            if (selected == null) return sw(0x6986);
            // ISO 7816-4 uses P1 bit 8 to name a file by its short identifier, but here that bit
            // is dropped and P1 is always taken as the offset's high byte.
            int offset = ((p1 & 0x7F) << 8) | p2;
            if (offset > selected.length) return sw(0x6B00);
            int le = apdu.length > 4 ? apdu[apdu.length - 1] & 0xFF : 0;
            int length = Math.min(le == 0 ? 256 : le, selected.length - offset);
            return concat(Arrays.copyOfRange(selected, offset, offset + length), sw(0x9000));
        }
        return sw(0x6D00);
    }

    @Override
    public int getTransceiveTimeout() {
        return timeout;
    }

    @Override
    public void setTransceiveTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** BER-TLV with a one- or two-byte tag and a short or long-form length. */
    public static byte[] tlv(int tag, byte[] value) {
        byte[] t = tag > 0xFF ? new byte[]{(byte) (tag >> 8), (byte) tag} : new byte[]{(byte) tag};
        byte[] l = value.length < 0x80 ? new byte[]{(byte) value.length}
                : value.length < 0x100 ? new byte[]{(byte) 0x81, (byte) value.length}
                : new byte[]{(byte) 0x82, (byte) (value.length >> 8), (byte) value.length};
        return concat(concat(t, l), value);
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
