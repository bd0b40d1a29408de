/*
 * Receives binder transactions for a work-account callback interface and turns them into onAccount
 * or onCheck calls on the subclass.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class WorkAccountCallbackStub extends RemoteStub implements WorkAccountCallback {

    public WorkAccountCallbackStub() {
        super("com.google.android.gms.auth.account.IWorkAccountCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 carries a typed Account and code 2 a boolean; each reads its argument and calls
        // enforceNoDataAvail before dispatching.
        switch (code) {
            case 1:
                Account account = (Account) ParcelReader.readTyped(data, Account.CREATOR);
                ParcelReader.enforceNoDataAvail(data);
                onAccount(account);
                break;
            case 2:
                boolean value = ParcelReader.readBoolean(data);
                ParcelReader.enforceNoDataAvail(data);
                onCheck(value);
                break;
            default:
                // Unknown codes return false, reporting the transaction as not handled here.
                return false;
        }
        return true;
    }
}
