/*
 * Discards every Koin log message: display only checks that level and message are non-null, then
 * returns without writing anything.
 */
package com.evtetec.android.di;

import org.koin.core.logger.Level;

import unnamed.BaseKoinLogger;
import kotlin.jvm.internal.Intrinsics;
import unnamed.NotNull;

/**
 * A no-op Koin logger.
 */
final class SilentKoinLogger extends BaseKoinLogger {

    @Override
    public void display(@NotNull Level level, @NotNull String msg) {
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(msg, "msg");
    }
}
