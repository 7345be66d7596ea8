/*
 * Named request whose name is set at construction, while enabled and extras stay null until their
 * setters run; ReaderSettingsBuilder creates one per builder with enabled set to FALSE.
 */
package docreader.model;

import java.util.Map;

public class DataRequest {

    public String name;

    public Boolean enabled;

    public Map extras;

    public DataRequest(String name) {
        this.name = name;
    }

    public Map getExtras() {
        return extras;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public void setExtras(Map extras) {
        this.extras = extras;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

}
