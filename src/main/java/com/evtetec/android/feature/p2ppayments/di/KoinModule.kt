/*
 * Registers the peer-to-peer checkout objects in a Koin module so each constructor receives its
 * dependencies through get(), which Koin fills by the expected parameter type. Every entry but one
 * is single, so one shared instance serves all consumers, and any state it holds lives as long as
 * the Koin container. The validation step is the exception and is built anew per request.
 */
package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.feature.p2ppayments.checkout.BuyerCheckoutRepo
import com.evtetec.android.feature.p2ppayments.checkout.CheckoutTracker
import com.evtetec.android.feature.p2ppayments.view.CheckoutNavigatorImpl
import com.evtetec.android.feature.p2ppayments.view.CheckoutNavigatorWithTracker
import com.evtetec.android.feature.p2ppayments.view.CheckoutViewNavigator
import org.koin.dsl.module
import unnamed.CheckoutAddressCtaMapper
import unnamed.CheckoutApi
import unnamed.CheckoutConfig
import unnamed.CheckoutDataSource
import unnamed.CheckoutMessages
import unnamed.CheckoutPriceSummary
import unnamed.CheckoutSession
import unnamed.CheckoutState
import unnamed.IssuerSelectionValidator
import unnamed.PaymentSession
import unnamed.ValidationStep

val p2pPaymentsModule = module {
    single {
        CheckoutPriceSummary(
            get(),
            get(),
        )
    }
    single { CheckoutApi(get()) }
    single { CheckoutMessages(get()) }
    single { CheckoutAddressCtaMapper(get()) }
    single { PaymentSession() }
    single { CheckoutConfig() }
    single { CheckoutState() }
    // Koin builds each single on first lookup, not when the module loads.
    single<CheckoutViewNavigator> {
        CheckoutNavigatorImpl(
            get(),
            get(),
        )
    }
    // CheckoutNavigatorWithTracker is registered under the same CheckoutViewNavigator type as the
    // definition just above.
    single<CheckoutViewNavigator> {
        CheckoutNavigatorWithTracker(
            get(),
            get(),
        )
    }
    single {
        CheckoutDataSource(
            get(),
            get(),
        )
    }
    single { CheckoutSession() }
    single {
        BuyerCheckoutRepo(
            get(),
            get(),
        )
    }
    // A factory gives a fresh IssuerSelectionValidator on every lookup, so no validator state is
    // shared between requests.
    factory<ValidationStep> { IssuerSelectionValidator() }
    single { CheckoutTracker(get()) }
}
