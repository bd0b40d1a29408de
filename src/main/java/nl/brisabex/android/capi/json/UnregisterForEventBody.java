/*
 * Pairs a device token with event names; events starts as an empty list.
 */
package nl.brisabex.android.capi.json;

import java.util.ArrayList;

/**
 * A body JSON object
 */
public class UnregisterForEventBody {
    public String deviceToken;
    public ArrayList<String> events;

    public UnregisterForEventBody() {
        events = new ArrayList<String>();
    }
}
