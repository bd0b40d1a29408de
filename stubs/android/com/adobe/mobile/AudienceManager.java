// Stand-in for the Adobe Mobile SDK's Audience Manager (not served by the registries reached here): a signal is answered
// at once with no segments; nothing is sent.
package com.adobe.mobile;

import java.util.HashMap;
import java.util.Map;

public final class AudienceManager {

    public interface AudienceManagerCallback<T> {
        void call(T item);
    }

    private AudienceManager() {
    }

    public static void signalWithData(Map<String, Object> data, AudienceManagerCallback<Map<String, Object>> callback) {
        if (callback != null) {
            callback.call(new HashMap<String, Object>());
        }
    }
}
