/*
 * Keeps an activity full screen and lets a broadcast close it. onResume hides the system bars and
 * registers a receiver for every action from getActions; onPause unregisters it and ignores a
 * receiver that is already removed. A received finishActivity broadcast unregisters the receiver
 * and finishes the activity, and regaining focus hides the bars again.
 */
package camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class FullscreenActivity extends androidx.appcompat.app.AppCompatActivity {

    public FullscreenActivity() {

    }

    /**
     * Returns a new set on every call, with finishActivity as its only member; onResume builds its
     * intent filter from it.
     */
    public Set getActions() {
        return new HashSet() {
            {
                this.add("finishActivity");
            }
        };
    }

    public final BroadcastReceiver finishReceiver = new FinishReceiver();

    public StringLookup strings;

    /**
     * Immersive sticky flags hide the status and navigation bars while the layout still fills the
     * screen behind them.
     */
    public void hideSystemUi() {
        final View decorView = this.getWindow().getDecorView();
        if (decorView == null) return;

        int systemUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        decorView.setSystemUiVisibility(systemUiFlags);
    }

    /**
     * A missing setting reads as 0, so the result is false.
     */
    public boolean isAutoRotateOn() {
        return Settings.System.getInt(this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public void handleIntent(Intent intent) {
        final String action = intent.getAction();

        if (action == null || action.isEmpty()) return;

        if (action.equals("finishActivity")) {
            // The receiver is unregistered here, so the onPause that follows finish meets an
            // already removed receiver and swallows the exception.
            this.unregisterReceiver(this.finishReceiver);
            this.finish();
        }
    }

    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (action == null) return;

            handleIntent(intent);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.strings = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            this.unregisterReceiver(this.finishReceiver);
        } catch (Exception e) {
            // the receiver may already be unregistered
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        final IntentFilter filter = new IntentFilter();
        final Iterator iterator = this.getActions().iterator();

        while (iterator.hasNext()) {
            final String action = (String) iterator.next();
            filter.addAction(action);
        }

        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(this.finishReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(this.finishReceiver, filter);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            this.hideSystemUi();
        }

    }

}
