/*
 * Declares one callback that closes the notification described by an Intent.
 */
package unnamed;

import android.content.Intent;
import org.jetbrains.annotations.NotNull;

public interface NotificationCloser {
    void closeNotification(@NotNull Intent intent);
}
