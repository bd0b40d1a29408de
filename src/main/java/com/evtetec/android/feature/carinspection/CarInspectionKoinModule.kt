package com.evtetec.android.feature.carinspection

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.CarInspectionBannerViewModel

internal val carInspectionKoinModule = module {
    // Both arguments (the experiment tracker and the lucky number) must already be registered in a loaded module.
    viewModel {
        CarInspectionBannerViewModel(get(), get())
    }
}
