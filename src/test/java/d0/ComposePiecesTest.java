/*
 * Checks three small Compose helpers in d0. The dark-theme check reads the Configuration provided
 * to a Composer, and BorderStrokes builds a stroke from a width and an ARGB colour.
 * PlatformMagnifierFactory picks an implementation by Build.VERSION.SDK_INT, which the last test
 * changes through reflection and restores in a finally block.
 */
package d0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.res.Configuration;
import android.os.Build;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ComposePiecesTest {
    @Test
    public void darkThemeFollowsTheNightBitsOfTheComposition() {
        Configuration configuration = new Configuration();
        Composer composer = new Composer();
        // isSystemInDarkTheme reads the configuration through this local, so later changes to
        // uiMode on the same object are seen without providing it again.
        composer.provided.put(AndroidCompositionLocals_androidKt.getLocalConfiguration(), configuration);

        // Only the night bits decide the result; the type bits stay normal in both cases.
        configuration.uiMode = Configuration.UI_MODE_TYPE_NORMAL | Configuration.UI_MODE_NIGHT_YES;
        assertTrue(DarkTheme.isSystemInDarkTheme(composer, 0));
        configuration.uiMode = Configuration.UI_MODE_TYPE_NORMAL | Configuration.UI_MODE_NIGHT_NO;
        assertFalse(DarkTheme.isSystemInDarkTheme(composer, 0));
    }

    @Test
    public void borderStrokeHoldsWidthAndSolidColour() {
        BorderStroke stroke = BorderStrokes.borderStroke(2.5f, 0xFF00FF00L);
        assertEquals(2.5f, stroke.width, 0);
        // The colour is kept in the brush as the same long ARGB value it was given.
        assertEquals(0xFF00FF00L, stroke.brush.value);
    }

    @Test
    public void magnifierFactoryFollowsTheApiLevel() {
        int sdk = Build.VERSION.SDK_INT;
        try {
            // At the SDK level the test runs with, the Api29 factory is the one chosen.
            assertSame(PlatformMagnifierFactoryApi29Impl.INSTANCE, PlatformMagnifierFactory.COMPANION.getForCurrentPlatform());
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
            assertSame(PlatformMagnifierFactoryApi28Impl.INSTANCE, PlatformMagnifierFactory.COMPANION.getForCurrentPlatform());
            // Below level 28 the factory has no implementation to return and throws
            // UnsupportedOperationException.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
            try {
                PlatformMagnifierFactory.COMPANION.getForCurrentPlatform();
                fail();
            } catch (UnsupportedOperationException expected) {
            }
        } finally {
            // SDK_INT is a static field shared by all tests, so it is restored even when an
            // assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
