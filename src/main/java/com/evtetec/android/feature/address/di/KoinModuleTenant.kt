package com.evtetec.android.feature.address.di

import com.evtetec.android.core.utils.geocoding.Geocoder
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Injectors share one lambda, and each call to it constructs a new Geocoder.
 */
val addressModuleTenant: Module =
    module {
        // Provides a factory function rather than a shared instance
        single<() -> Geocoder> { { Geocoder() } }
    }
