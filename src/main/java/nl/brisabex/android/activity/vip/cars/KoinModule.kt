/*
 * Declares a Koin module that builds new car attribute helpers on every request and passes them
 * into the view model.
 */
package nl.brisabex.android.activity.vip.cars

import android.content.Context
import com.evtetec.android.core.datamodel.MpAd
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.CarAttributeFormatter
import unnamed.CarAttributeResources
import unnamed.CarAttributeTooltipMapper
import unnamed.CarAttributesViewModel

val carAttributesKoinModule = module {
    factory { CarAttributeFormatter(get<Context>()) }
    factory { CarAttributeTooltipMapper() }
    factory { CarAttributeResources(get<Context>()) }
    // The ad must be supplied as a parameter when the view model is requested, while Koin resolves
    // the other three arguments.
    viewModel { (carAd: MpAd) ->
        CarAttributesViewModel(
            carAd,
            get(),
            get(),
            get(),
        )
    }
}
