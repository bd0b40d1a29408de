/*
 * Declares account operations that each return a Task instead of a direct result: auth metadata,
 * account change events, a token for an account and scope, account removal, and a name-existence
 * check.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.internal.auth.zzbw;
import com.google.android.gms.tasks.Task;

public interface AccountChangeApi extends com.google.android.gms.common.api.d {
    Task fetchAuthMetadata(zzbw request);

    Task getAccountChangeEvents(@NonNull AccountChangeEventsRequest request);

    Task getAccountToken(@NonNull Account account, @NonNull String scope, Bundle options);

    Task removeAccount(@NonNull Account account);

    Task checkAccountExists(@NonNull String name);
}
