package com.ralnevio.documentreader.api;

/**
 * Per-capture frame slots and flags. The flash* flags decide which missing frame counts as pending.
 */
public class PageCaptureState {

    public int finishAction;

    public FrameData currentFrame = null, secondWhiteFrame = null;
    public FrameData firstUvFrame = null, secondUvFrame = null;
    public FrameData rightIrFrame = null, leftIrFrame = null;
    public FrameData whiteFrame = null, extraPage = null;
    public FrameData lastFrame = null;

    public int status = 1, skippedFrames;

    public boolean readyForFrame = true;
    public boolean sendingAllowed = true;
    public boolean motionCheck = true;
    public boolean paused = true;

    public boolean focusPause;
    public boolean manualWhiteUv;
    public boolean skipCoreResults = false;
    public boolean serialRecognitionRunning = false;
    public boolean whiteLightMode = false;

    public boolean flashStartDelayed;
    public boolean flashStopping;
    public boolean flashStopped;

    /**
     * currentFrame, extraPage and lastFrame survive this clear.
     */
    public void resetFlash() {
        firstUvFrame = null;
        secondUvFrame = null;
        secondWhiteFrame = null;
        whiteFrame = null;
        rightIrFrame = null;
        leftIrFrame = null;
    }

    /**
     * Requires the first UV, second UV and second white slots, the same three checked by the needs methods.
     */
    public boolean hasCoupleImages() {
        return firstUvFrame != null && secondUvFrame != null && secondWhiteFrame != null;
    }

    public boolean needsFirstUv() {
        return flashStartDelayed && firstUvFrame == null;
    }

    public boolean needsSecondUv() {
        return flashStopping && secondUvFrame == null;
    }

    public boolean needsWhite() {
        return flashStopped && secondWhiteFrame == null;
    }

    /**
     * Only the flash* flags are cleared; frame slots are left as they are.
     */
    public void onFlashStarted() {
        flashStartDelayed = false;
        flashStopping = false;
        flashStopped = false;
    }

}
