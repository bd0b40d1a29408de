/*
 * Implements a video-controller interface in which every query and command throws RemoteException,
 * except the listener accessors. zzm stores a listener and zzi returns it, both under a shared
 * lock. A caller can therefore register a callback and read it back, while all playback operations
 * report failure.
 */
package unnamed;

import android.os.RemoteException;

public final class StubAdVideoController extends com.google.android.gms.internal.ads.t0 {
    /**
     * Guards reads and writes of listener; the field is also volatile.
     */
    private final Object lock = new Object();

    @NullableRef
    private volatile VideoLifecycleCallback listener;

    @Override
    public final float zze() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float zzf() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float zzg() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final int zzh() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    @NullableRef
    public final VideoLifecycleCallback zzi() throws RemoteException {
        // The value is copied inside the lock and returned outside it. It is null if zzm was never
        // called or was last given null.
        VideoLifecycleCallback current;
        synchronized (this.lock) {
            current = this.listener;
        }
        return current;
    }

    @Override
    public final void zzj(boolean z) throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void zzk() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void zzl() throws RemoteException {
        throw new RemoteException();
    }

    /**
     * Passing null clears the stored listener.
     */
    @Override
    public final void zzm(@NullableRef VideoLifecycleCallback listener) throws RemoteException {
        synchronized (this.lock) {
            this.listener = listener;
        }
    }

    @Override
    public final void zzn() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean zzo() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean zzp() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean zzq() throws RemoteException {
        throw new RemoteException();
    }
}
