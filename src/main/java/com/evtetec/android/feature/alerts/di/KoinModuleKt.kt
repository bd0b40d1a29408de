/*
 * Declares the alerts singletons: el comes from w4c's create with the el class, and the others get
 * their constructor arguments from the Koin graph.
 */
@file:JvmName("KoinModuleKt")

package com.evtetec.android.feature.alerts.di

import org.koin.dsl.module
import unnamed.el
import unnamed.hl
import unnamed.hp8
import unnamed.o09
import unnamed.w4c

/**
 * Koin module for the alerts feature module.
 */
val alertsKoinModule = module {
    single<el> { get<w4c>().create(el::class.java) }
    single { hp8(get(), get(), get()) }
    single { hl(get()) }
    single { o09(get(), get(), get()) }
}
