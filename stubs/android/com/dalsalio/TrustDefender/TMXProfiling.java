// Stand-in for the device-profiling SDK (the vendor SDK is served by no registry): profiling sends nothing and
// completes at once with a new local session id; before init it answers TMX_NotYet.
package com.dalsalio.TrustDefender;

import java.util.UUID;

public class TMXProfiling {
    private static final TMXProfiling INSTANCE = new TMXProfiling();

    private TMXConfig config;

    public static TMXProfiling getInstance() {
        return INSTANCE;
    }

    public void init(TMXConfig config) {
        this.config = config;
    }

    public TMXProfilingHandle profile(TMXEndNotifier notifier) {
        TMXProfilingHandle.Result result = config == null
            ? new TMXProfilingHandle.Result(null, TMXStatusCode.TMX_NotYet)
            : new TMXProfilingHandle.Result(UUID.randomUUID().toString(), TMXStatusCode.TMX_OK);
        notifier.complete(result);
        return new TMXProfilingHandle();
    }
}
