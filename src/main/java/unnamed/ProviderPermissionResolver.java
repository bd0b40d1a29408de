/*
 * Returns 2 when the request URI's authority contains '@' and INTERACT_ACROSS_USERS is granted,
 * which checkSelfPermission reports as 0, otherwise 3.
 */
package unnamed;

import android.content.Context;

final class ProviderPermissionResolver extends AbstractRequestProcessor {
    @Override // unnamed.AbstractRequestProcessor
    protected final int processRequest(Context context, ProviderInfoHolder providerInfoHolder, boolean flag) {
        // 64 is '@'
        if (providerInfoHolder.uri.getAuthority().lastIndexOf(64) >= 0 && ContextPermissions.checkSelfPermission(context, "android.permission.INTERACT_ACROSS_USERS") == 0) {
            return 2;
        }
        return 3;
    }
}
