/*
 * Keeps three providers and, on each zza call, reads all of them and passes their values to a new
 * swi. Every call builds a fresh instance.
 */
package unnamed;

import android.app.Application;

import java.util.concurrent.Executor;

public final class SwiFactory implements z5k {
    private final b7k<Application> applicationProvider;

    private final b7k<vxi> sessionStoreProvider;

    private final b7k<Executor> executorProvider;

    public SwiFactory(
            b7k<Application> applicationProvider,
            b7k<vxi> sessionStoreProvider,
            b7k<Executor> executorProvider) {
        this.applicationProvider = applicationProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object zza() {
        // Provider values are read at call time, in applicationProvider, sessionStoreProvider,
        // executorProvider order, which matches swi's constructor parameters.
        return new swi(applicationProvider.zza(), sessionStoreProvider.zza(), executorProvider.zza());
    }
}
