package nl.brisabex.android.address.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Loading this module registers nothing, so it has no effect on resolution.
 */
val addressModuleTenant: Module = module {
    /**
     * Tenant specific address module; it currently declares no definitions.
     */
}
