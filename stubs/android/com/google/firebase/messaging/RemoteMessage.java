// Stand-in for Firebase Cloud Messaging (not served by the registries reached here): a push message as the
// host hands it to the app's FirebaseMessagingService, built from the intent's extras like the SDK's.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    static final String EXTRA_FROM = "from";
    static final String EXTRA_MESSAGE_ID = "google.message_id";
    static final String EXTRA_SENT_TIME = "google.sent_time";

    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    /** The message's data payload: every extra except the SDK's own keys; the sent time stays readable there. */
    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && (!key.startsWith("google.") || key.equals(EXTRA_SENT_TIME)) && !key.equals(EXTRA_FROM)) {
                    map.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }

    public String getFrom() {
        return bundle.getString(EXTRA_FROM);
    }

    public String getMessageId() {
        return bundle.getString(EXTRA_MESSAGE_ID);
    }

    /** When the server sent the message, in milliseconds; 0 when unknown. */
    public long getSentTime() {
        Object value = bundle.get(EXTRA_SENT_TIME);
        if (value instanceof Long) return (Long) value;
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    Bundle toBundle() {
        return bundle;
    }

    public static final class Builder {
        private final Bundle bundle = new Bundle();

        public Builder(String to) {
            bundle.putString("google.to", to);
        }

        public Builder setMessageId(String messageId) {
            bundle.putString(EXTRA_MESSAGE_ID, messageId);
            return this;
        }

        public Builder setData(Map<String, String> data) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            return this;
        }

        public Builder addData(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public Builder setSentTime(long sentTime) {
            bundle.putLong(EXTRA_SENT_TIME, sentTime);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(new Bundle(bundle));
        }
    }
}
