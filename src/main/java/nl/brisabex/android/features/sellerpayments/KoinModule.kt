/*
 * Registers with Koin the object graph behind two ViewModels. Data access runs from a Retrofit
 * instance through a SellerPaymentsApi proxy into two repositories, which the ViewModels receive
 * along with UI mappers. Lifetimes differ by definition kind: ViewModels follow Android ViewModel
 * scoping, four helpers are container-wide singletons, and repositories and the API proxy are
 * rebuilt on every lookup. Every get() resolves lazily when a ViewModel is first requested and
 * throws if no matching definition is registered.
 */
package nl.brisabex.android.features.sellerPayments

import com.evtetec.android.base.StringProvider
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import java.text.DateFormatSymbols
import nl.brisabex.android.datamodel.MpSettings
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.OdiPreferencesFormAnalyticsTracker
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.network.OdiPreferencesNetworkRepo
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.network.OdiPreferencesRepo
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel.ButtonPanelUiMapper
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel.CityUiMapper
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel.CompanyNumberUiMapper
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel.EmailOptInUiMapper
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel.FormLoadingUiMapper
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel.HouseNumberUiMapper
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel.NameUiMapper
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel.OdiFormValidator
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel.OdiPreferencesFormViewModel
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel.PostcodeUiMapper
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel.StreetUiMapper
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel.VatNumberUiMapper
import nl.brisabex.android.features.sellerPayments.overview.SellerPaymentsNetworkRepo
import nl.brisabex.android.features.sellerPayments.overview.SellerPaymentsOverviewAnalyticsTracker
import nl.brisabex.android.features.sellerPayments.overview.SellerPaymentsOverviewViewModel
import nl.brisabex.android.features.sellerPayments.overview.SellerPaymentsRepo
import nl.brisabex.android.features.sellerPayments.overview.model.SellerPaymentsOverviewModel
import nl.brisabex.android.features.sellerPayments.overview.view.months.ErrorUiMapper
import nl.brisabex.android.features.sellerPayments.overview.view.months.LoadingUiMapper
import nl.brisabex.android.features.sellerPayments.overview.view.months.MonthsUiMapper
import nl.brisabex.android.features.sellerPayments.overview.view.months.OdiFormEntryUiMapper
import nl.brisabex.android.features.sellerPayments.overview.view.months.ShowOdiSuccessViewTriggerUiMapper
import nl.brisabex.android.features.sellerPayments.overview.view.payments.PaymentsUiMapper
import nl.brisabex.android.features.sellerPayments.overview.view.payments.PaymentsViewPageTitleUiMapper
import nl.brisabex.android.service.AbbaTestController
import com.evtetec.android.core.utils.formatter.DateFormatter
import nl.brisabex.android.utils.PriceUtils
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val sellerPaymentsFeatureModule = module {
    // The whole graph below is built once per ViewModelStoreOwner and survives configuration
    // changes, because viewModel{} ties the instance to that owner.
    viewModel {
        // Named arguments keep this call independent of constructor parameter order. Mappers are
        // constructed directly, so each ViewModel gets its own copies, and only their get()
        // parameters come from Koin; priceUtils and dateFormatter resolve to the singletons below.
        // DateFormatSymbols() captures the default locale at creation, so month names keep that
        // locale until a new ViewModel is built.
        SellerPaymentsOverviewViewModel(
            repo = get<SellerPaymentsRepo>(),
            analyticsTracker = get<SellerPaymentsOverviewAnalyticsTracker>(),
            monthsUiMapper = MonthsUiMapper(
                priceUtils = get(),
                dateFormatSymbols = DateFormatSymbols(),
                stringProvider = get()
            ),
            paymentsUiMapper = PaymentsUiMapper(
                stringProvider = get(),
                priceUtils = get(),
                dateFormatter = get()
            ),
            errorUiMapper = ErrorUiMapper(),
            loadingUiMapper = LoadingUiMapper(),
            odiFormEntryUiMapper = OdiFormEntryUiMapper(
                get<AbbaTestController>(),
            ),
            showOdiSuccessViewTriggerUiMapper = ShowOdiSuccessViewTriggerUiMapper(
                stringProvider = get()
            ),
            paymentsViewPageTitleUiMapper = PaymentsViewPageTitleUiMapper(
                dateFormatter = get()
            ),
            model = SellerPaymentsOverviewModel()
        )
    }

    viewModel {
        // Arguments here are positional, so their order must follow the constructor's parameter
        // order; changing that constructor means reordering this list.
        OdiPreferencesFormViewModel(
            get<OdiPreferencesRepo>(),
            get<OdiPreferencesFormAnalyticsTracker>(),
            FormLoadingUiMapper(),
            EmailOptInUiMapper(get<StringProvider>(), get<MpSettings>()),
            NameUiMapper(),
            StreetUiMapper(),
            HouseNumberUiMapper(),
            PostcodeUiMapper(),
            CityUiMapper(),
            CompanyNumberUiMapper(),
            VatNumberUiMapper(),
            ButtonPanelUiMapper(get<StringProvider>()),
            OdiFormValidator(get<StringProvider>()),
        )
    }

    // There is one instance per Koin container, shared by every mapper in both ViewModels that
    // asks for it.
    single { PriceUtils() }
    single { DateFormatter() }
    // Both trackers wrap the same container-provided AnalyticsTracker and are reused across screen
    // openings.
    single { SellerPaymentsOverviewAnalyticsTracker(get<AnalyticsTracker>()) }
    single { OdiPreferencesFormAnalyticsTracker(get<AnalyticsTracker>()) }

    // A fresh SellerPaymentsNetworkRepo is built on each lookup and is bound to the
    // SellerPaymentsRepo interface, which is the type the ViewModel requests.
    factory<SellerPaymentsRepo> {
        SellerPaymentsNetworkRepo(
            get<SellerPaymentsApi>(),
        )
    }

    // Like the repository above, this is rebuilt per lookup. It shares no instance with that
    // repository, though both use the same API interface.
    factory<OdiPreferencesRepo> {
        OdiPreferencesNetworkRepo(get<SellerPaymentsApi>())
    }

    // Retrofit.create builds a proxy implementing SellerPaymentsApi. Because this is a factory,
    // each repository gets its own proxy, while the Retrofit instance itself comes from the
    // container.
    factory { get<Retrofit>().create(SellerPaymentsApi::class.java) }
}
