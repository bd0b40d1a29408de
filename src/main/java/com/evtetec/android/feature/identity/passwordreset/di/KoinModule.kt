/*
 * Provides one Koin-managed PasswordResetApi instance, built by the injected Retrofit.
 */
package com.evtetec.android.feature.identity.passwordreset.di

import unnamed.PasswordResetApi
import org.koin.dsl.module
import retrofit2.Retrofit

val resetPasswordModule = module {
    single<PasswordResetApi> { get<Retrofit>().create(PasswordResetApi::class.java) }
}
