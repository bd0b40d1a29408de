package com.evtetec.android.feature.mympvertical.core

import org.koin.dsl.module
import unnamed.MyMpSettings

/** What the My MP vertical's list pages resolve from Koin besides the app's shared definitions. */
val myMpPagesModule = module {
    single { MyMpSettings() }
}
