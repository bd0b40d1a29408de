/*
 * Registers app-wide Koin singletons, each built once on first request. DateSymbolsProvider
 * receives the DateFormatSymbols singleton, which holds the default locale's symbols as captured
 * at first lookup.
 */
package com.evtetec.android.di

import java.text.DateFormatSymbols
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import unnamed.AppContextProvider
import unnamed.AppVersionProvider
import unnamed.DateSymbolsProvider
import unnamed.SessionHolder
import unnamed.SessionProvider

val koinModule = module {
    single<AppContextProvider> { AppContextProvider(androidApplication()) }
    single<DateFormatSymbols> { DateFormatSymbols.getInstance() }
    single<DateSymbolsProvider> { DateSymbolsProvider(get<DateFormatSymbols>()) }
    single<AppVersionProvider> { AppVersionProvider(androidContext()) }
    // The one SessionHolder instance also answers lookups of SessionProvider.
    single<SessionHolder> { SessionHolder() } bind SessionProvider::class
}
