/*
 * Wraps a session id as API client options and writes it into a Bundle under the key session_id.
 */
package unnamed;

import android.os.Bundle;

public final class SessionOptions implements com.google.android.gms.common.api.a.d.f {

    private final String sessionId;

    public SessionOptions(String str) {
        this.sessionId = str;
    }

    @Override
    public final boolean equals(@Nullable2 Object obj) {
        // Equality ignores the session id, so any two instances are equal. hashCode hashes only
        // the class, which keeps it consistent with equals.
        return obj instanceof SessionOptions;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    @Override
    public final int hashCode() {
        return HashCodes.hashCode(SessionOptions.class);
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("session_id", this.sessionId);
        return bundle;
    }
}
