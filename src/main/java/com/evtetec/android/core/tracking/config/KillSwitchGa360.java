/*
 * Shared KillSwitch instance bound to one configuration key; the private constructor keeps
 * INSTANCE the only one.
 */
package com.evtetec.android.core.tracking.config;

import unnamed.KillSwitch;
import org.jetbrains.annotations.NotNull;

final class KillSwitchGa360 extends KillSwitch {
    @NotNull
    public static final KillSwitchGa360 INSTANCE = new KillSwitchGa360();

    private KillSwitchGa360() {
        super("bnl.android.ga-360-kill-switch");
    }
}
