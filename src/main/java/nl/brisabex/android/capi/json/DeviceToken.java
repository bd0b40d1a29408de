package nl.brisabex.android.capi.json;

/**
 * A simple device token wrapper
 */
public class DeviceToken {

    /**
     * events always starts with exactly one slot, initially null.
     */
    public DeviceToken() {
        events = new String[1];
    }

    public String deviceToken;
    public String[] events;

}
