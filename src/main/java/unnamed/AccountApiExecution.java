/*
 * Runs one account request against a remote service: doExecute casts the client to AccountClient
 * and calls processAccount on its AccountService with the stored account and an
 * AccountResultCallback wrapping this execution. A failure status is turned into an
 * AccountStatusResult.
 */
package unnamed;

import android.accounts.Account;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

final class AccountApiExecution extends com.google.android.gms.common.api.internal.b.a {
    final Account account;

    AccountApiExecution(AccountAccessor accountAccessor, com.google.android.gms.common.api.a api, com.google.android.gms.common.api.c apiKey, Account account) {
        super(api, apiKey);
        this.account = account;
    }

    @Override
    protected final ApiResult createFailedResult(Status status) {
        return new AccountStatusResult(status);
    }

    @Override
    protected final void doExecute(com.google.android.gms.common.api.a.b client) throws RemoteException {
        ((AccountService) ((AccountClient) client).getService()).processAccount(new AccountResultCallback(this), this.account);
    }

    @Override
    @InternalApi
    public final void setResult(Object obj) {
        // Narrows the untyped result to ApiResult before passing it on, so an object of another
        // type throws ClassCastException here.
        super.setResult((ApiResult) obj);
    }
}
