/*
 * Finds the application through the platform's ActivityThread by reflection, so any failure on
 * that path simply gives null.
 */
package helpers;

import android.content.Context;

/**
 * Gives the running application's context to code that is handed none.
 */
public class ContextProvider {
    /**
     * The application of this process, or null when it cannot be found.
     */
    public static Context getContext() {
        try {
            // currentApplication is static, hence the null receiver passed to invoke.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
