package com.evtetec.android.feature.mympvertical.core

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import unnamed.DeleteDialogFactory
import unnamed.MyMpDeleteMyAdsDialogFactoryImpl
import unnamed.MyMpSettings
import unnamed.SearchHistorySettings

/** What the My MP vertical's list pages resolve from Koin besides the app's shared definitions. */
val myMpPagesModule = module {
    single { MyMpSettings() }
    single { SearchHistorySettings() }
    factory<DeleteDialogFactory> { MyMpDeleteMyAdsDialogFactoryImpl(androidContext()) }
}
