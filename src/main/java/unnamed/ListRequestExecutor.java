/*
 * Stores a request list and, in accept, hands it to the client's zzx together with a
 * CompletionStatusCallback built from the source.
 */
package unnamed;

import android.os.RemoteException;

import java.util.List;

public final class ListRequestExecutor implements RemoteCall {

    public final List requests;

    public ListRequestExecutor(List requests) {
        this.requests = requests;
    }

    @Override
    public final void accept(Object client, Object source) throws RemoteException {
        final List list = this.requests;
        ((com.google.android.gms.internal.location.r) client).zzx(list, new CompletionStatusCallback((CompletionSource) source));
    }
}
