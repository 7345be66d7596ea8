/*
 * Writes one element's colour and one label's typeface and size from a ProcessingScreenConfig into
 * JSON through the JsonUtilsKt helpers. It then reads the text back into a fresh config through a
 * Builder and checks that all three values survive.
 */
package app.json;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;

import app.text.RfidProcessingScreenElement;
import app.text.RfidProcessingScreenLabel;

import docreader.model.ProcessingScreenConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProcessingScreenJsonTest {
    @Test
    public void colourTypefaceAndSizeRoundTripThroughJson() throws Exception {
        RfidProcessingScreenElement element = RfidProcessingScreenElement.RFID_PROCESSING_SCREEN_BACKGROUND;
        RfidProcessingScreenLabel label = RfidProcessingScreenLabel.values()[0];
        ProcessingScreenConfig source = new ProcessingScreenConfig();
        ProcessingScreenConfig.Builder builder = new ProcessingScreenConfig.Builder(source)
                .withColorFor(element, 0xFF336699L)
                .withTypefaceFor(label, Typeface.DEFAULT_BOLD)
                .withIntegerFor(label, 18);
        // commit is what puts the builder's values into the maps of source that are read below.
        builder.commit();

        JSONObject json = new JSONObject();
        json.put("color", JsonUtilsKt.toStringHex(source.getColorMap().get(element)));
        json.put("font", JsonUtilsKt.asFontJson(label, source.getTypefaceMap(), source.getIntegerMap()));
        // Parsed again from text, so the values must survive serialisation, not only sit in the
        // same JSONObject.
        JSONObject read = new JSONObject(json.toString());

        ProcessingScreenConfig copy = new ProcessingScreenConfig();
        ProcessingScreenConfig.Builder editor = new ProcessingScreenConfig.Builder(copy)
                .withColorFor(element, JsonUtilsKt.fromStringHex(read.getString("color")));
        // Sets the typeface and size on editor; like the colour, they reach copy only with the
        // commit that follows.
        JsonUtilsKt.applyFontJson(label, editor, read.get("font"));
        editor.commit();

        assertEquals(Long.valueOf(0xFF336699L), copy.getColorMap().get(element));
        // Compared by style, so the check holds whichever Typeface instance the read side
        // produces.
        assertEquals(Typeface.BOLD, ((Typeface) copy.getTypefaceMap().get(label)).getStyle());
        assertEquals(Integer.valueOf(18), copy.getIntegerMap().get(label));
    }
}
