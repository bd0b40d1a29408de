package com.evtetec.android.di;

import org.koin.core.logger.Level;

import unnamed.BaseKoinLogger;
import unnamed.KotlinIntrinsics;
import unnamed.NotNull;

/**
 * A no-op Koin logger.
 */
final class SilentKoinLogger extends BaseKoinLogger {

    @Override
    public void display(@NotNull Level level, @NotNull String msg) {
        KotlinIntrinsics.checkNotNullParameter(level, "level");
        KotlinIntrinsics.checkNotNullParameter(msg, "msg");
    }
}
