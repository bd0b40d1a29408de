/*
 * Wires the CES screen through Koin: Retrofit builds a CesService, which goes into one shared
 * CesRepository, which each CesViewModel receives.
 */
package com.evtetec.android.feature.ces

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import unnamed.CesService

val cesKoinModule: Module = module {
    viewModel {
        CesViewModel(
            get<CesRepository>()
        )
    }

    // The factory makes a new service proxy on each lookup.
    factory {
        get<Retrofit>().create(CesService::class.java)
    }

    single {
        CesRepository.create(
            get<CesService>()
        )
    }
}
