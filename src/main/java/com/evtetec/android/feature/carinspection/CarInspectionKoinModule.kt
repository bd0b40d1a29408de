package com.evtetec.android.feature.carinspection

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.CarInspectionViewModel

internal val carInspectionKoinModule = module {
    // Both arguments must already be registered in a loaded module, or resolution fails.
    viewModel {
        CarInspectionViewModel(
            carInspectionUseCase = get(),
            analyticsReporter = get(),
        )
    }
}
