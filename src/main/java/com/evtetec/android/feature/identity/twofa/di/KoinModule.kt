/*
 * Registers the two-factor phone feature's API, use cases and view model with Koin, and loads this
 * module at most once when injectFeatureDependencies is called.
 */
package com.evtetec.android.feature.identity.twofa.di

import com.evtetec.android.feature.identity.twofa.phone.DialCodeUseCase
import com.evtetec.android.feature.identity.twofa.phone.SendPhoneNumberFor2FAUseCase
import com.evtetec.android.feature.identity.twofa.phone.TwoFactorVerificationEnterPhoneViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import unnamed.ServiceFactory
import unnamed.TwoFactorAuthApi

/**
 * The lazy delegate runs loadKoinModules on first access only, so repeated calls to
 * injectFeatureDependencies do not register the definitions again.
 */
private val loadFeatures by lazy {
    loadKoinModules(twoFactorAuthenticationKoinModule)
}

fun injectFeatureDependencies() = loadFeatures

val twoFactorAuthenticationKoinModule = module {
    // One API instance is built through the ServiceFactory and shared by every consumer.
    single<TwoFactorAuthApi> {
        val serviceFactory = get<ServiceFactory>()
        serviceFactory.create(TwoFactorAuthApi::class.java)
    }

    // Factory definitions create a new use case each time one is resolved.
    factory<DialCodeUseCase> {
        DialCodeUseCase(get())
    }

    factory<SendPhoneNumberFor2FAUseCase> {
        SendPhoneNumberFor2FAUseCase(get())
    }

    viewModel<TwoFactorVerificationEnterPhoneViewModel> {
        TwoFactorVerificationEnterPhoneViewModel(
            dialCodeUseCase = get(),
            userSettings = get(),
            sendPhoneNumberFor2FAUseCase = get(),
            tracker = get(),
        )
    }
}
