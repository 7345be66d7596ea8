package com.ralnevio.documentreader.api;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Class|Object that contains restrictions on the use of the SDK set in the license
 */
public class LicenseRestrictions {
     public Date expiryDate;
     public ArrayList countryFilter;
     public boolean rfidEnabled;

    /**
     * Any exception, a null json included, is logged and ends parsing, so fields after the failing
     * step keep their previous values.
     */
    public void parse(JSONObject json) {
        try {
            // The value is in seconds; 90 becomes 90000 milliseconds.
            expiryDate = json.has("expiryDate") ? new Date(json.getLong("expiryDate") * 1000) : null;
            String countryFilterString = json.optString("countryFilter");
            // "A, B" yields ["A", "B"]; an absent or empty value leaves countryFilter null.
            if (countryFilterString != null && !countryFilterString.isEmpty()) {
                countryFilter = new ArrayList();
                String[] countries = countryFilterString.split(",");
                for (String country : countries)
                    countryFilter.add(country.trim());
            }
            rfidEnabled = json.has("info") && json.optJSONObject("info").optBoolean("rfid");
        } catch (Exception e) {
            DocumentReaderApi.getInstance().logger.logException(e);
        }
    }

    /**
     * Getter for current list of possible countries filters
     * @return List of countries
     */
    public List getCountryFilter() {
        // Returns a copy, so callers cannot change the stored filter.
        return countryFilter != null ? new ArrayList(countryFilter) : null;
    }

    /**
     * Getter for license expiry date
     * @return The license expiry date
     */
    public Date getExpiryDate() {
        return expiryDate;
    }

    /**
     * Defines if the rfid module is enabled
     * @return rfid module status
     */
    public boolean isRfidEnabled() {
        return rfidEnabled;
    }

}
