/*
 * Registers a Koin module that builds the payment info modal's view model and the seven mappers it
 * uses to turn payment data into screen parts. Each mapper is a factory, and the view model pulls
 * them plus the payment repository from the graph when it is created.
 */
package nl.brisabex.android.chat.payment.info.di

import com.evtetec.android.base.StringProvider
import nl.brisabex.android.chat.payment.PaymentRepoInterface
import nl.brisabex.android.chat.payment.info.InfoModalViewModel
import nl.brisabex.android.chat.payment.info.mapper.ExpansionMapper
import nl.brisabex.android.chat.payment.info.mapper.FooterMapper
import nl.brisabex.android.chat.payment.info.mapper.HeaderMapper
import nl.brisabex.android.chat.payment.info.mapper.MoreInfoLinksMapper
import nl.brisabex.android.chat.payment.info.mapper.SectionContentMapper
import nl.brisabex.android.chat.payment.info.mapper.SectionTitlesMapper
import nl.brisabex.android.chat.payment.info.mapper.TitleBarMapper
import nl.brisabex.android.utils.PriceUtils
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val infoModalKoinModule = module {
    // A factory builds a new mapper on every get, so each view model instance gets its own
    // mappers.
    factory { HeaderMapper(get<StringProvider>()) }
    factory { TitleBarMapper() }
    factory { ExpansionMapper() }
    factory { SectionTitlesMapper(stringProvider = get<StringProvider>()) }
    factory { SectionContentMapper(stringProvider = get<StringProvider>()) }
    factory { MoreInfoLinksMapper(stringProvider = get<StringProvider>()) }
    // Koin resolves StringProvider and PriceUtils at creation time and throws if a loaded module
    // does not declare them.
    factory { FooterMapper(stringProvider = get<StringProvider>(), priceUtils = get<PriceUtils>()) }

    // The viewModel definition ties the instance to the Android ViewModel lifecycle, so it and its
    // mappers outlive configuration changes.
    viewModel {
        InfoModalViewModel(
            paymentRepo = get<PaymentRepoInterface>(),
            titleBarMapper = get<TitleBarMapper>(),
            headerMapper = get<HeaderMapper>(),
            expansionMapper = get<ExpansionMapper>(),
            sectionTitlesMapper= get<SectionTitlesMapper>(),
            sectionContentMapper= get<SectionContentMapper>(),
            moreInfoLinksMapper= get<MoreInfoLinksMapper>(),
            footerMapper = get<FooterMapper>()
        )
    }
}
