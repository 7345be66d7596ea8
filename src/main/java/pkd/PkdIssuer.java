/*
 * Reads the issuer name from JSON. A missing "#text" field gives an empty string, since optString
 * defaults to one.
 */
package pkd;

import org.json.JSONObject;

/**
 * The issuer of the document signer certificate, as the core names it in a PA request.
 */
public class PkdIssuer {
    /**
     * The issuer's distinguished name as text.
     */
    public String name;

    /**
     * Returns null for null input.
     */
    public static PkdIssuer fromJson(JSONObject json) {
        if (json == null) return null;
        PkdIssuer issuer = new PkdIssuer();
        issuer.name = json.optString("#text");
        return issuer;
    }
}
