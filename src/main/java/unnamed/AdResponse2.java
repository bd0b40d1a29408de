/*
 * Holds an ad JSON response with its request ID, and reads the first ad entry's item ID eagerly.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdResponse2 {
    public final JSONObject json;
    public final String requestId;
    public final String itemId;

    public AdResponse2(JSONObject json, String requestId) throws JSONException {
        super();
        this.json = json;
        this.requestId = requestId;
        // Throws JSONException if "ad_data" is missing or empty or its first entry has no "ai"
        // value, so a bad response fails at construction.
        this.itemId = json.getJSONArray("ad_data").getJSONObject(0).getString("ai");
    }
}
