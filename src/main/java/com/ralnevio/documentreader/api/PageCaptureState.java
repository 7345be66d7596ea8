package com.ralnevio.documentreader.api;

/**
 * Per-capture page slots and flags. The uses* flags decide which missing page counts as pending.
 */
public class PageCaptureState {

    public int errorCode;

    public FrameData frontPage = null, backPage = null;
    public FrameData rawPage = null, portraitPage = null;
    public FrameData signaturePage = null, barcodePage = null;
    public FrameData chipPage = null, extraPage = null;
    public FrameData lastPage = null;

    public int stepIndex = 1, pageCount;

    public boolean needsRecognition = true;
    public boolean needsResults = true;
    public boolean needsCleanup = true;
    public boolean needsReset = true;

    public boolean hasPendingCamera;
    public boolean hasPendingBitmap;
    public boolean hasPendingImage = false;
    public boolean hasPendingNfc = false;
    public boolean hasPendingRfid = false;

    public boolean usesCamera;
    public boolean usesNfc;
    public boolean usesRfid;

    /**
     * frontPage, extraPage and lastPage survive this clear.
     */
    public void clearResults() {
        rawPage = null;
        portraitPage = null;
        backPage = null;
        chipPage = null;
        signaturePage = null;
        barcodePage = null;
    }

    /**
     * Requires the raw, portrait and back slots, the same three checked by the pending methods.
     */
    public boolean hasAllResults() {
        return rawPage != null && portraitPage != null && backPage != null;
    }

    public boolean isFrontPending() {
        return usesCamera && rawPage == null;
    }

    public boolean isPortraitPending() {
        return usesNfc && portraitPage == null;
    }

    public boolean isChipPending() {
        return usesRfid && backPage == null;
    }

    /**
     * Only the uses* flags are cleared; page slots are left as they are.
     */
    public void resetFlags() {
        usesCamera = false;
        usesNfc = false;
        usesRfid = false;
    }

}
