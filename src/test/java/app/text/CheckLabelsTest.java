/*
 * Checks where a check code's text comes from. The app's StringLookup is used when it has the
 * resource key, the string resource otherwise. When no resource exists the text is the code's
 * number, with or without a context.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import camera.StringLookup;

import com.ralnevio.documentreader.api.DocumentReaderApi;

import java.lang.ref.WeakReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckLabelsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearLookup() {
        // The lookup sits on the DocumentReaderApi singleton, so it is cleared after each test to
        // keep it out of the others.
        DocumentReaderApi.getInstance().localization = null;
    }

    @Test
    public void codeResolvesThroughResourceThenAppLookupAndUnknownCodeGivesItsNumber() {
        // the string resources' texts are their keys
        assertEquals("Kl", CheckLabels.getCheckText(context, 0));

        StringLookup lookup = key -> key.equals("Kl") ? "Glares" : null;
        // Held only weakly; the local variable keeps the lookup reachable for the rest of the
        // test.
        DocumentReaderApi.getInstance().localization = new WeakReference<>(lookup);
        assertEquals("Glares", CheckLabels.getCheckText(context, 0));
        // a key the lookup does not give falls back to the resource
        assertEquals("Jl", CheckLabels.getCheckText(context, 1));

        assertEquals("42", CheckLabels.getCheckText(context, 42));
        assertEquals("42", CheckLabels.getCheckText(null, 42));
    }
}
