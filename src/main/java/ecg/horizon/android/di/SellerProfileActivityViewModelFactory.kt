/*
 * Builds a SellerProfileActivityViewModel for Koin. The repository, the string provider and the
 * analytics tracker come from the given scope, and the five UI mappers are created here for each
 * view model. The two business-hours mappers also get their date and text dependencies from the
 * scope. Every scope.get call passes no qualifier and no parameters, so each dependency is found
 * by its type alone, and the parameters argument is never read.
 */
package ecg.horizon.android.di

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.DateProvider
import java.text.DateFormatSymbols
import nl.brisabex.android.activity.seller.SellerProfileActivityViewModel
import nl.brisabex.android.activity.seller.SellerProfileRepo
import nl.brisabex.android.activity.seller.uimapper.BusinessHoursDetailUiMapper
import nl.brisabex.android.activity.seller.uimapper.BusinessHoursSummaryUiMapper
import nl.brisabex.android.activity.seller.uimapper.CompanyInfoUiMapper
import nl.brisabex.android.activity.seller.uimapper.LocationSectionUiMapper
import nl.brisabex.android.activity.seller.uimapper.LocationUiMapper
import nl.brisabex.android.activity.seller.uimapper.MapUiMapper
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SellerProfileActivityViewModelFactory : Function2<Scope, ParametersHolder, SellerProfileActivityViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SellerProfileActivityViewModel {
        // StringProvider is requested three times: once for the view model and once for each
        // business-hours mapper. CompanyInfo, Location, Map and LocationSection mappers take no
        // arguments.
        return SellerProfileActivityViewModel(scope.get<SellerProfileRepo>(null, null), scope.get<StringProvider>(null, null), scope.get<MpAnalyticsTracker>(null, null), BusinessHoursSummaryUiMapper(scope.get<DateProvider>(null, null), scope.get<StringProvider>(null, null)), BusinessHoursDetailUiMapper(scope.get<StringProvider>(null, null), scope.get<DateFormatSymbols>(null, null)), CompanyInfoUiMapper(), LocationUiMapper(), MapUiMapper(), LocationSectionUiMapper())
    }
}
