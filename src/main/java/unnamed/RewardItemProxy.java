/*
 * Binder proxy for a remote reward item that uses the IRewardItem interface token. Each getter
 * sends a request with its own transaction code, 1 for the type and 2 for the amount, reads one
 * value from the reply and then recycles the reply parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RewardItemProxy extends BaseBinderProxy implements RewardItemInterface {
    RewardItemProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
    }

    @Override
    public final int getAmount() throws RemoteException {
        Parcel parcel = this.transactAndRead(2, this.obtainData());
        int value = parcel.readInt();
        parcel.recycle();
        return value;
    }

    @Override
    public final String getType() throws RemoteException {
        Parcel parcel = this.transactAndRead(1, this.obtainData());
        String value = parcel.readString();
        parcel.recycle();
        return value;
    }
}
