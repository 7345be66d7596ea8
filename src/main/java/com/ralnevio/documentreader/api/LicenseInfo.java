package com.ralnevio.documentreader.api;

import org.json.JSONObject;

/**
 * Class|Object that contains information saved in the license for the current application
 */
public class LicenseInfo {
    public int errorCode = -1;

    public boolean showLogo = false;

    public boolean licenseValid = false;

    public String message = "Not checked";
    public boolean rfidInitialized;

    /**
     * A null json leaves every default in place. rfidInitialized is read from "initialized" even
     * without a "license" object; the other four fields need that object and keep their defaults
     * ("Not checked", false, false, -1) for missing keys.
     */
    public void parse(JSONObject json) {
        if (json == null)
            return;

        JSONObject init = json.optJSONObject("initialized");
        if (init != null)
            rfidInitialized = init.optBoolean("rfid", false);

        JSONObject license = json.optJSONObject("license");
        if (license == null)
            return;

        message = license.optString("message", "Not checked");
        showLogo = license.optBoolean("showLogo", false);
        licenseValid = license.optBoolean("status", false);
        errorCode = license.optInt("errorCode", -1);
    }

    /**
     * Getter for the license message
     * @return license message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Getter for the license error code
     * @return error code
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Defines if the rfid module is initialized
     * @return initialized status
     */
    public boolean isRfidInitialized() {
        return rfidInitialized;
    }

    /**
     * Defines whether a logo should be displayed
     * @return logo display status
     */
    public boolean isShowLogo() {
        return showLogo;
    }

    /**
     * Getter for the license status
     * @return license status
     */
    public boolean isLicenseValid() {
        return licenseValid;
    }

}
