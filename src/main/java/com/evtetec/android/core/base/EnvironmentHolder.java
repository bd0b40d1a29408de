/*
 * Keeps one process-wide RunningEnvironment in a static field that every caller of getEnvironment
 * reads and that setEnvironment can replace at any time; the static initializer creates the
 * singleton and picks the starting value.
 */
package com.evtetec.android.core.base;

import com.evtetec.android.base.BaseApplication;
import com.evtetec.android.base.RunningEnvironment;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * Singleton holding the current [RunningEnvironment] of the app.
 */
public final class EnvironmentHolder {
    @NotNull
    public static final EnvironmentHolder INSTANCE;

    @NotNull
    private static RunningEnvironment environment;

    private EnvironmentHolder() {}

    @NotNull
    public final RunningEnvironment getEnvironment() {
        return environment;
    }

    public final void setEnvironment(@NotNull RunningEnvironment runningEnvironment) {
        // A null argument fails here before the shared value is touched.
        Intrinsics.checkNotNullParameter(runningEnvironment, "<set-?>");
        environment = runningEnvironment;
    }

    static {
        EnvironmentHolder environmentHolder = new EnvironmentHolder();
        INSTANCE = environmentHolder;
        // The default is PRODUCTION; it is switched to DEMO only when BaseApplication reports a
        // debug build at class-load time.
        environment = RunningEnvironment.PRODUCTION;
        if (BaseApplication.Companion.isDebug()) {
            environment = RunningEnvironment.DEMO;
        }
    }
}
