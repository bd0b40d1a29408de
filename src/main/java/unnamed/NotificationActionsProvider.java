/*
 * Resolves the actions for a notification's data, using a context captured at construction. The
 * context and the data are both null-checked, and the resulting list is checked for null before it
 * is returned.
 */
package unnamed;

import android.content.Context;

import com.evtetec.android.core.pushnotification.messaging.data.NotificationAction;

import java.util.List;

public final class NotificationActionsProvider {

    @KotlinNotNull
    private final Context context;

    public NotificationActionsProvider(@KotlinNotNull Context context) {
        NullChecks.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @KotlinNotNull
    public final List<NotificationAction> getActions(@KotlinNotNull NotificationData data) {
        NullChecks.checkNotNullParameter(data, "data");
        List<NotificationAction> actions = data.getActions(this.context);
        // A null list coming back from the data fails here instead of reaching callers.
        NullChecks.checkNotNullExpressionValue(actions, "getActions(...)");
        return actions;
    }
}
