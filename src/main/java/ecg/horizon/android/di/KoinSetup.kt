/*
 * Sets up dependency injection for the app. A single entry point starts the global Koin container,
 * binds the application as its Android context, loads the imported feature and core modules along
 * with those declared locally in this package, and installs a custom logger. Every later injection
 * lookup resolves against the definitions collected here, so start must run before any component
 * asks Koin for a dependency.
 */
package ecg.horizon.android.di

import com.evtetec.android.feature.mympvertical.core.myMpPagesModule
import com.evtetec.android.feature.mympvertical.myMpVerticalFeatureModule
import com.evtetec.android.feature.admoderation.di.adModerationModule
import com.evtetec.android.feature.smbbundles.di.smbBundlesModule
import com.evtetec.android.core.advertising.di.advertisingModule
import com.evtetec.android.feature.consent.di.consentModule
import com.evtetec.android.feature.identity.passwordreset.di.resetPasswordModule
import com.evtetec.android.feature.p2ppayments.di.buyNowModule
import com.evtetec.android.feature.shipping.di.shippingScreensModule
import ecg.horizon.android.feature.reviews.detail.di.reviewsKoinModule
import nl.brisabex.android.MpApplication
import nl.brisabex.android.address.di.addressModule
import nl.brisabex.android.activity.vip.message.vipSendMessageModule
import nl.brisabex.android.address.di.addressModuleTenant
import nl.brisabex.android.chat.flagging.di.userReportKoinModule
import nl.brisabex.android.chat.payment.info.di.infoModalKoinModule
import nl.brisabex.android.chat.tips.behaviouralTipsModule
import nl.brisabex.android.features.sellerPayments.sellerPaymentsFeatureModule
import nl.brisabex.android.features.sellerprofileedit.sellerProfileEditUiMapperModule
import nl.brisabex.android.features.search.di.searchModule
import nl.brisabex.android.features.placing.mymp.myads4.myAdsKoinModule
import nl.brisabex.android.features.placing.mymp.favoritesellers.favouriteSellersKoinModule
import nl.brisabex.android.features.searchrefine.di.searchRefineBasicModule
import nl.brisabex.android.features.searchrefine.di.searchRefineModule
import nl.brisabex.android.features.vip.di.vipKoinModule
import nl.brisabex.android.features.whatsappfraud.di.whatsAppFraudEducationModule
import nl.brisabex.android.firebase.messaging.di.pushNotificationModule
import nl.brisabex.android.twofactor.wall.verifyPhoneNumberKoinModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module

/**
 * Starts koin with the application context, the whole list of koin modules and the
 * [HorizonLogger].
 */
fun start(application: MpApplication) {
    // startKoin creates the one global Koin context, and calling start a second time in the same
    // process makes Koin throw because a context already exists, so it belongs in one-time
    // application startup.
    startKoin {
        // Registers the application so that definitions can obtain it through androidContext(),
        // and any definition that needs a Context fails to resolve without this line.
        androidContext(application)
        // All modules are handed over in one call, so a definition in one module can depend on a
        // type declared in another, and a new feature module must be added to this list or its
        // definitions cannot be injected.
        modules(
            listOf<Module>(
                // The modules of the parts in the build; each part adds its own back.
                koinModule,
                controllersModule,
                dataModule,
                uiModule,
                viewModelModule,
                modelModule,
                apiModule,
                ioModule,
                pushNotificationModule,
                addressModuleTenant,
                addressModule,
                reviewsKoinModule,
                searchRefineModule,
                searchRefineBasicModule,
                searchModule,
                vipKoinModule,
                vipSendMessageModule,
                advertisingModule,
                consentModule,
                userReportKoinModule,
                whatsAppFraudEducationModule,
                behaviouralTipsModule,
                resetPasswordModule,
                verifyPhoneNumberKoinModule,
                sellerProfileEditUiMapperModule,
                sellerPaymentsFeatureModule,
                myMpPagesModule,
                myMpVerticalFeatureModule,
                favouriteSellersKoinModule,
                smbBundlesModule,
                buyNowModule,
                shippingScreensModule,
                myAdsKoinModule,
                adModerationModule,
                infoModalKoinModule,
            ),
        )
        // Koin's own log output goes to HorizonLogger instead of the default Koin logger.
        logger(HorizonLogger())
    }
}
