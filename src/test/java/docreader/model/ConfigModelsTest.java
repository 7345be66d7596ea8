/*
 * Checks how the reader's configuration models turn into JSON and how their builders write back.
 * ImageQualityParams and LivenessCheckParams write only the values that are set. ReaderConfig and
 * ProcessingScreenConfig builders change their source only on build or commit, and a
 * ReaderSettings builder hands the same session object to every build.
 */
package docreader.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;

import app.text.RfidProcessingScreenImage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigModelsTest {
    @Test
    public void imageQualityJsonHoldsOnlySetValuesAndNamedPasses() throws Exception {
        ImageQualityParams params = new ImageQualityParams();
        params.dpiThreshold = 150;
        params.focusCheck = true;
        // Pass ids are written as names; 42 yields no entry, so {1, 42, 6} gives two names.
        params.expectedPass = new int[]{1, 42, 6};
        params.glaresCheckParams = new ImageQualityParams.GlaresParams();
        params.glaresCheckParams.maxGlaringPart = 0.1;

        JSONObject json = params.toJson();
        assertEquals(150, json.getInt("dpiThreshold"));
        assertTrue(json.getBoolean("focusCheck"));
        // A field that was never set, such as angleThreshold, is left out rather than written with
        // a default.
        assertFalse(json.has("angleThreshold"));
        assertEquals("[\"focusCheck\",\"moireCheck\"]", json.getJSONArray("expectedPass").toString());
        assertEquals(0.1, json.getJSONObject("glaresCheckParams").getDouble("maxGlaringPart"), 0);
        // The same rule holds inside the nested glares object, where only maxGlaringPart appears.
        assertFalse(json.getJSONObject("glaresCheckParams").has("imgMarginPart"));
    }

    @Test
    public void livenessJsonCarriesSecurityChecksOnlyWhenLivenessIsNotOff() throws Exception {
        // Fresh objects with nothing set serialise to null rather than to an empty object.
        assertNull(LivenessCheckParams.create().toJson());
        assertNull(SecurityFeatureParams.create().toJson());

        LivenessCheckParams liveness = LivenessCheckParams.create();
        liveness.livenessParams = SecurityFeatureParams.create();
        liveness.livenessParams.hologram = true;
        liveness.fibers = false;
        liveness.letterScreen = true;
        JSONObject json = liveness.toJson();
        assertTrue(json.getBoolean("checkLiveness"));
        assertTrue(json.getJSONObject("livenessParams").getBoolean("checkHolo"));
        assertFalse(json.getBoolean("checkFibers"));
        assertTrue(json.getBoolean("checkLetterScreen"));

        // Turning checkLiveness off drops the nested livenessParams, while checkLiveness itself is
        // still written as false.
        liveness.checkLiveness = false;
        json = liveness.toJson();
        assertFalse(json.getBoolean("checkLiveness"));
        assertFalse(json.has("livenessParams"));
    }

    @Test
    public void readerConfigBuilderWritesBackOnBuildAndKeepsPositiveSizes() {
        ReaderConfig config = new ReaderConfig();
        // 50 is the value the build must keep, because the withMinDocSize(0) below is not
        // positive.
        config.setMinDocSize(50);
        ReaderConfig.ReaderConfigBuilder builder = config.toBuilder()
                .withScenario("Mrz").withCaptureTimeout(20).withMinDocSize(0).withResolution(1080);
        // The builder holds its values until build, so the source config is still untouched here.
        assertNull(config.getScenario());

        builder.build();
        assertEquals("Mrz", config.getScenario());
        assertEquals(20, config.getCaptureTimeout());
        assertEquals(Integer.valueOf(1080), config.getResolution());
        // The builder's zero was ignored, and the earlier 50 survives.
        assertEquals(Integer.valueOf(50), config.getMinDocSize());
    }

    @Test
    public void processingScreenBuilderLeavesSourceDrawablesUntilCommit() {
        ProcessingScreenConfig config = new ProcessingScreenConfig();
        ProcessingScreenConfig.Builder builder = config.toBuilder()
                .withDrawableFor(RfidProcessingScreenImage.RFID_PROCESSING_SCREEN_FAILURE_IMAGE, new ColorDrawable());
        // The drawable stays in the builder until commit.
        assertTrue(config.getDrawableMap().isEmpty());

        builder.commit();
        assertEquals(1, config.getDrawableMap().size());
    }

    @Test
    public void readerSettingsShareTheBuilderSession() {
        ReaderSettings.ReaderSettingsBuilder builder = new ReaderSettings.ReaderSettingsBuilder(1)
                .withFrameCount(3).withSession(null);
        ReaderSettings settings = builder.build();
        assertEquals(1, settings.getMode());
        assertEquals(3, settings.frameCount);
        assertEquals("FullProcess", settings.getSession().getName());
        assertEquals(Boolean.FALSE, settings.getSession().getEnabled());
        // A second build returns the same session instance, not a copy.
        assertSame(settings.getSession(), builder.build().getSession());
    }
}
