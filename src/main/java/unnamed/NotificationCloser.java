package unnamed;

import android.content.Intent;

public interface NotificationCloser {
    /**
     * Closes the notification tied to the given intent, which must not be null.
     */
    void closeNotification(@NotNull Intent intent);
}
