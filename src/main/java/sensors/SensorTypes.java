/*
 * Maps sensor names to ids by linear lookup; the match is exact and case-sensitive, so
 * idOf("infrared") is 1 but idOf("Infrared") is -1.
 */
package sensors;

import java.util.Arrays;

/**
 * Ids of the camera sensor kinds a device can have: the id is the kind's place in NAMES.
 */
public final class SensorTypes {
    public static final String[] NAMES = {"visible", "infrared", "multi"};

    private SensorTypes() {
    }

    /**
     * The id of the named sensor kind, or -1 for a name that is not one of NAMES.
     */
    public static int idOf(String name) {
        return Arrays.asList(NAMES).indexOf(name);
    }
}
