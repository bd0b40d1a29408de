/*
 * Task callback that first passes the raw list to the superclass, then converts each Bundle with
 * BundleConverter.fromBundle and completes the task with the converted list.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ResultListCallback extends TaskResultCallback {

    ResultListCallback(CallbackClient client, Callback2 taskCompletionSource) {
        super(client, taskCompletionSource);
    }

    @Override
    public final void onBundleListResult(List list) throws RemoteException {
        super.onBundleListResult(list);
        // Sized to the input and filled in list order; each element must be a Bundle, or the cast
        // throws.
        ArrayList arrayList = new ArrayList(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(BundleConverter.fromBundle((Bundle) it.next()));
        }
        this.taskSource.trySetResult(arrayList);
    }
}
