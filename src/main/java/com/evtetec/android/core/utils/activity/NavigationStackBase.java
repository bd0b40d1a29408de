package com.evtetec.android.core.utils.activity;

import org.jetbrains.annotations.NotNull;

/**
 * Provides the stack type.
 */
public interface NavigationStackBase {

    /**
     * Provides stack type.
     *
     * @return stack type
     */
    @NotNull
    StackBaseType getStackType();
}
