package com.evtetec.android.core.advertising.config

/**
 * Switches of the advertising module. Every switch is off unless a subclass turns it on.
 */
open class ModuleConfig {

    /**
     * When on, VIP banners ask for one anchored adaptive size (the screen width) instead of the
     * fixed size sets.
     */
    open val isAdaptiveBannerEnabled: Boolean = false
}
