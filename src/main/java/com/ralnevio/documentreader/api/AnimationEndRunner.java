/*
 * Runs a given action when an animation ends, unless the activity passed in is processing a chip
 * read at that moment.
 */
package com.ralnevio.documentreader.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimationEndRunner extends AnimatorListenerAdapter {
    public final Runnable onEnd;
    public final RfidActivity activity;

    public AnimationEndRunner(RfidActivity activity, Runnable onEnd) {
        this.activity = activity;
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // This is checked when the animation ends, not when the runner is created, so a read that
        // starts mid-animation suppresses the action.
        if (this.activity.isProcessing) {
            return;
        }
        this.onEnd.run();
    }
}
