/*
 * Registers the seller payments feature's objects with Koin, so screens can get their view models
 * and repositories by type. Each view model entry builds its mappers, processor and validator
 * inline. Those helpers are not registered on their own, and every new view model gets a fresh set
 * of them. Only the objects passed through get() come from the container. Koin resolves each get()
 * when the entry is created, not when the module loads. So anything a get() needs must be
 * registered somewhere in the running Koin application, or creating the view model fails. The
 * JvmName annotation sets the Java class name that holds the top-level property.
 */
@file:JvmName("KoinModuleKt")

package com.evtetec.android.feature.sellerpayments.core

import com.evtetec.android.feature.sellerpayments.odiPreferencesForm.OdiPreferencesFormAnalyticsTracker
import com.evtetec.android.feature.sellerpayments.odiPreferencesForm.network.OdiPreferencesNetworkRepo
import com.evtetec.android.feature.sellerpayments.odiPreferencesForm.network.OdiPreferencesRepo
import com.evtetec.android.feature.sellerpayments.odiPreferencesForm.viewModel.ButtonPanelUiMapper
import com.evtetec.android.feature.sellerpayments.odiPreferencesForm.viewModel.CityUiMapper
import com.evtetec.android.feature.sellerpayments.odiPreferencesForm.viewModel.CompanyNumberUiMapper
import com.evtetec.android.feature.sellerpayments.odiPreferencesForm.viewModel.EmailOptInUiMapper
import com.evtetec.android.feature.sellerpayments.odiPreferencesForm.viewModel.FormLoadingUiMapper
import com.evtetec.android.feature.sellerpayments.odiPreferencesForm.viewModel.HouseNumberUiMapper
import com.evtetec.android.feature.sellerpayments.odiPreferencesForm.viewModel.NameUiMapper
import com.evtetec.android.feature.sellerpayments.odiPreferencesForm.viewModel.OdiFormValidator
import com.evtetec.android.feature.sellerpayments.odiPreferencesForm.viewModel.OdiPreferencesFormViewModel
import com.evtetec.android.feature.sellerpayments.odiPreferencesForm.viewModel.PostcodeUiMapper
import com.evtetec.android.feature.sellerpayments.odiPreferencesForm.viewModel.StreetUiMapper
import com.evtetec.android.feature.sellerpayments.odiPreferencesForm.viewModel.VatNumberUiMapper
import com.evtetec.android.feature.sellerpayments.overview.core.SellerPaymentsOverviewAnalyticsTracker
import com.evtetec.android.feature.sellerpayments.overview.core.network.SellerPaymentsNetworkRepo
import com.evtetec.android.feature.sellerpayments.overview.core.network.SellerPaymentsRepo
import com.evtetec.android.feature.sellerpayments.overview.core.viewmodel.ErrorUiMapper
import com.evtetec.android.feature.sellerpayments.overview.core.viewmodel.LoadingUiMapper
import com.evtetec.android.feature.sellerpayments.overview.core.viewmodel.SpoResponseProcessor
import com.evtetec.android.feature.sellerpayments.overview.core.viewmodel.SpoViewModel
import com.evtetec.android.feature.sellerpayments.overview.core.viewmodel.TabsUiMapper
import com.evtetec.android.feature.sellerpayments.overview.direct.monthBreakdown.viewmodel.MonthBreakdownListUiMapper
import com.evtetec.android.feature.sellerpayments.overview.direct.monthBreakdown.viewmodel.MonthBreakdownPageTitleUiMapper
import com.evtetec.android.feature.sellerpayments.overview.direct.months.viewmodel.DirectPaymentListUiMapper
import com.evtetec.android.feature.sellerpayments.overview.direct.months.viewmodel.OdiFormEntryUiMapper
import com.evtetec.android.feature.sellerpayments.overview.direct.months.viewmodel.ShowOdiSuccessViewTriggerUiMapper
import com.evtetec.android.feature.sellerpayments.overview.pro.InvoiceDownloadFileNameProvider
import com.evtetec.android.feature.sellerpayments.overview.pro.viewmodel.ProInvoiceListUiMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The module value has no effect until it is passed to Koin's module loading.
 */
public val sellerPaymentsFeatureModule: org.koin.core.module.Module = module {
    viewModel {
        // Each unnamed get() is matched by the declared type of the constructor parameter it
        // fills, not by its position. Adding, removing or reordering constructor parameters
        // changes what gets resolved. Every get() here is resolved again each time this view model
        // is created.
        SpoViewModel(
            sellerPaymentsRepo = get(),
            sellerPaymentsOverviewAnalyticsTracker = get(),
            responseProcessor = SpoResponseProcessor(),
            tabsUiMapper = TabsUiMapper(get()),
            directPaymentListUiMapper = DirectPaymentListUiMapper(
                get(),
                get(),
                get(),
            ),
            errorUiMapper = ErrorUiMapper(),
            loadingUiMapper = LoadingUiMapper(),
            odiFormEntryUiMapper = OdiFormEntryUiMapper(get()),
            showOdiSuccessViewTriggerUiMapper = ShowOdiSuccessViewTriggerUiMapper(
                stringProvider = get(),
            ),
            monthBreakdownListUiMapper = MonthBreakdownListUiMapper(
                get(),
                get(),
                get(),
            ),
            monthBreakdownPageTitleUiMapper = MonthBreakdownPageTitleUiMapper(
                get(),
            ),
            proInvoiceListUiMapper = ProInvoiceListUiMapper(
                get(),
                get(),
                get(),
                get(),
            ),
        )
    }

    viewModel {
        // Most field mappers take no arguments, so only the email opt-in mapper, button panel
        // mapper and validator depend on the container.
        OdiPreferencesFormViewModel(
            odiPreferencesRepo = get(),
            odiPreferencesFormAnalyticsTracker = get(),
            formLoadingUiMapper = FormLoadingUiMapper(),
            emailOptInUiMapper = EmailOptInUiMapper(
                get(),
            ),
            nameUiMapper = NameUiMapper(),
            streetUiMapper = StreetUiMapper(),
            houseNumberUiMapper = HouseNumberUiMapper(),
            postcodeUiMapper = PostcodeUiMapper(),
            cityUiMapper = CityUiMapper(),
            companyNumberUiMapper = CompanyNumberUiMapper(),
            vatNumberUiMapper = VatNumberUiMapper(),
            buttonPanelUiMapper = ButtonPanelUiMapper(get()),
            odiFormValidator = OdiFormValidator(get()),
        )
    }

    // As a single, one tracker instance is shared by every SpoViewModel created while this Koin
    // application runs.
    single {
        SellerPaymentsOverviewAnalyticsTracker(
            analyticsTracker = get(),
        )
    }

    // Shared the same way, so every form view model reports through one tracker instance.
    single {
        OdiPreferencesFormAnalyticsTracker(
            analyticsTracker = get(),
        )
    }

    // Callers ask for the SellerPaymentsRepo interface and receive the network implementation.
    // Because this is a factory, each request gets a new repository and a new file name provider,
    // so no state is shared between view models through it.
    factory<SellerPaymentsRepo> {
        SellerPaymentsNetworkRepo(
            get(),
            get(),
            get(),
            InvoiceDownloadFileNameProvider(get()),
        )
    }

    // Bound to the interface in the same way. Its API argument is resolved by type, which is what
    // the factory at the end of this module provides.
    factory<OdiPreferencesRepo> {
        OdiPreferencesNetworkRepo(
            sellerPaymentsApi = get(),
        )
    }

    factory {
        // This needs a Retrofit instance registered in the container. Each request calls create
        // again, which returns a new implementation of the API interface backed by that Retrofit's
        // configuration.
        val retrofit: Retrofit = get()
        retrofit.create(SellerPaymentsApi::class.java)
    }
}
