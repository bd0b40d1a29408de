/*
 * Builds a lookup table that pairs each screen's view-state class with the mapper that produces
 * it, for three listing flows: SYI, IM SYI and RYI. forSyi fills the full table, and forImSyi and
 * forRyi start from that table and overwrite selected keys, so every key registered in forSyi
 * exists in all three. Callers then ask for a mapper by view-state type through the reified get.
 * The factories read dependencies from Syi2Di, so those fields must be set before any factory
 * runs.
 */
package com.evtetec.android.features.syi

import com.evtetec.android.features.syi.attributes.AttributesUiMapper
import com.evtetec.android.features.syi.attributes.AttributesWidget
import com.evtetec.android.features.syi.bid.BidUiMapper
import com.evtetec.android.features.syi.bid.BidWidget
import com.evtetec.android.features.syi.booster.BoosterUiMapper
import com.evtetec.android.features.syi.booster.BoosterWidget
import com.evtetec.android.features.syi.bundles.BundlesUiMapper
import com.evtetec.android.features.syi.bundles.BundlesWidget
import com.evtetec.android.features.syi.buyerprotection.RyiBuyerProtectionUiMapper
import com.evtetec.android.features.syi.buyerprotection.SyiBuyerProtectionUiMapper
import com.evtetec.android.features.syi.category.CategoryUiMapper
import com.evtetec.android.features.syi.category.CategoryWidget
import com.evtetec.android.features.syi.description.MainDescriptionUiMapper
import com.evtetec.android.features.syi.description.MainDescriptionWidget
import com.evtetec.android.features.syi.di.Syi2Di
import com.evtetec.android.features.syi.features.FeaturesUiMapper
import com.evtetec.android.features.syi.features.FeaturesWidget
import com.evtetec.android.features.syi.microtip.MicrotipUiMapper
import com.evtetec.android.features.syi.microtip.MicrotipWidget
import com.evtetec.android.features.syi.pictures.PicturesUiMapper
import com.evtetec.android.features.syi.pictures.Syi2PicturesWidget
import com.evtetec.android.features.syi.place.RyiButtonsUiMapper
import com.evtetec.android.features.syi.place.SyiButtonsUiMapper
import com.evtetec.android.features.syi.price.ImPriceUiMapper
import com.evtetec.android.features.syi.price.PriceUiMapper
import com.evtetec.android.features.syi.price.PriceWidget
import com.evtetec.android.features.syi.price.RyiPriceUiMapper
import com.evtetec.android.features.syi.reserve.ReserveUiMapper
import com.evtetec.android.features.syi.reserve.ReserveWidget
import com.evtetec.android.features.syi.shipping.RyiShippingUiMapper
import com.evtetec.android.features.syi.shipping.ShippingUiMapper
import com.evtetec.android.features.syi.shipping.ShippingWidget
import com.evtetec.android.features.syi.title.MainTitleUiMapper
import com.evtetec.android.features.syi.title.MainTitleWidget
import com.evtetec.android.features.syi.translations.TranslatedDescriptionUiMapper
import com.evtetec.android.features.syi.translations.TranslatedDescriptionWidget
import com.evtetec.android.features.syi.translations.TranslatedTitleUiMapper
import com.evtetec.android.features.syi.translations.TranslatedTitleWidget
import com.evtetec.android.features.syi.translations.TranslationsSwitchUiMapper
import com.evtetec.android.features.syi.translations.TranslationsSwitchWidget
import com.evtetec.android.features.syi.upload.UploadDialogFragment
import com.evtetec.android.features.syi.upload.UploadProgressUiMapper
import com.evtetec.android.features.syi.userinfo.UserInfoWidget
import com.evtetec.android.features.syi.userinfo.selection.MessagesUiMapper
import com.evtetec.android.features.syi.userinfo.selection.MessagesWidget
import com.evtetec.android.features.syi.userinfo.selection.PhoneCallsUiMapper
import com.evtetec.android.features.syi.userinfo.selection.PhoneCallsWidget
import com.evtetec.android.features.syi.userinfo.selection.PhoneNumberSettingToolTipWidget
import com.evtetec.android.features.syi.userinfo.selection.PhoneNumberToolTipUiMapper
import com.evtetec.android.features.syi.userinfo.selection.PostCodeUiMapper
import com.evtetec.android.features.syi.userinfo.selection.PostCodeWidget
import com.evtetec.android.features.syi.userinfo.selection.UserInfoUiMapper
import com.evtetec.android.features.syi.userinfo.selection.UserNameUiMapper
import com.evtetec.android.features.syi.userinfo.selection.UserNameWidget
import com.evtetec.android.features.syi.userinfo.selection.WebsiteCoUiMapper
import com.evtetec.android.features.syi.userinfo.selection.WebsiteCoWidget
import com.evtetec.android.features.syi.website.WebsiteUiMapper
import com.evtetec.android.features.syi.website.WebsiteWidget
import com.evtetec.core.designsystem.ButtonsPanel
import nl.brisabex.android.chat.payment.view.BuyerProtectionSellerWidget

/**
 * The private constructor means instances come only from the companion factories, so each table is
 * filled before anyone can read it.
 */
class UiMappers private constructor() {

    @JvmField
    val mappers = HashMap<Any, BaseUiMapper<*>>()

    /**
     * The cast cannot be checked at runtime because of generic erasure, so the warning is
     * suppressed. A mapper registered under the wrong key would only fail later, where its result
     * is used as R.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified R : Any> get(): BaseUiMapper<R> {
        // The lookup uses R's Java class as the key. For example, get<PriceWidget.ViewState>()
        // returns PriceUiMapper from forSyi and RyiPriceUiMapper from forRyi. A type with no entry
        // throws IllegalStateException instead of returning null.
        val mapper = mappers[R::class.java]
            ?: throw IllegalStateException("UI mapper for ${R::class.java.name} not found")
        return mapper as BaseUiMapper<R>
    }

    companion object {

        /**
         * Each call builds a new map and new mapper objects, except the GONE members, which are
         * referenced rather than constructed. Every !! on Syi2Di throws NullPointerException if
         * that dependency is still null when this runs.
         */
        fun forSyi(): UiMappers = UiMappers().apply {
            // SYI
            mappers[Syi2PicturesWidget.ViewState::class.java] = PicturesUiMapper()
            // The same categoryCache and abbaTestController are passed to several mappers, so they
            // share that state within one table.
            mappers[CategoryWidget.ViewState::class.java] = CategoryUiMapper(Syi2Di.categoryCache!!, Syi2Di.abbaTestController!!)
            mappers[TranslationsSwitchWidget.ViewState::class.java] = TranslationsSwitchUiMapper()
            mappers[AttributesWidget.ViewState::class.java] = AttributesUiMapper(Syi2Di.attributesFilter!!)
            mappers[MainTitleWidget.ViewState::class.java] = MainTitleUiMapper()
            mappers[TranslatedTitleWidget.ViewState::class.java] = TranslatedTitleUiMapper()
            mappers[MainDescriptionWidget.ViewState::class.java] = MainDescriptionUiMapper()
            mappers[TranslatedDescriptionWidget.ViewState::class.java] = TranslatedDescriptionUiMapper()
            mappers[WebsiteWidget.ViewState::class.java] = WebsiteUiMapper()
            mappers[MicrotipWidget.ViewState::class.java] = MicrotipUiMapper()
            mappers[PriceWidget.ViewState::class.java] = PriceUiMapper(Syi2Di.categoryCache!!)
            mappers[BidWidget.ViewState::class.java] = BidUiMapper()
            // SYI registers the GONE member for the reserve widget. RYI replaces it with a
            // constructed ReserveUiMapper, so this is one of the few keys where RYI adds a mapper
            // rather than removing one.
            mappers[ReserveWidget.ViewState::class.java] = ReserveUiMapper.GONE
            mappers[ShippingWidget.ViewState::class.java] = ShippingUiMapper()
            mappers[BuyerProtectionSellerWidget.ViewState::class.java] = SyiBuyerProtectionUiMapper()
            mappers[UserInfoWidget.ViewState::class.java] = UserInfoUiMapper()
            mappers[UserNameWidget.ViewState::class.java] = UserNameUiMapper()
            mappers[PostCodeWidget.ViewState::class.java] = PostCodeUiMapper()
            mappers[MessagesWidget.ViewState::class.java] = MessagesUiMapper()
            mappers[PhoneCallsWidget.ViewState::class.java] = PhoneCallsUiMapper()
            mappers[WebsiteCoWidget.ViewState::class.java] = WebsiteCoUiMapper()
            mappers[BundlesWidget.ViewState::class.java] = BundlesUiMapper()
            mappers[FeaturesWidget.ViewState::class.java] = FeaturesUiMapper()
            mappers[UploadDialogFragment.ViewState::class.java] = UploadProgressUiMapper()
            mappers[ButtonsPanel.ViewState::class.java] = SyiButtonsUiMapper()
            // The options-menu state belongs to Syi2Activity rather than a widget, but it is
            // looked up through the same table.
            mappers[Syi2Activity.OptionsMenuViewState::class.java] =
                OptionsMenuUiMapper(Syi2Di.settings!!)
            mappers[BoosterWidget.ViewState::class.java] = BoosterUiMapper(Syi2Di.abbaTestController!!)
            // This key is not overridden by either derived factory, so all three flows use the
            // same mapper instance type for it.
            mappers[PhoneNumberSettingToolTipWidget.ViewState::class.java] =
                PhoneNumberToolTipUiMapper(Syi2Di.settings!!, Syi2Di.abbaTestController!!)
        }

        /**
         * Copies nothing. It calls forSyi for a fresh table and replaces only the price entry,
         * because HashMap put on an existing key overwrites the value. Every other SYI mapper
         * stays in place.
         */
        fun forImSyi(): UiMappers = forSyi().apply {
            mappers[PriceWidget.ViewState::class.java] = ImPriceUiMapper(Syi2Di.categoryCache!!)
        }

        /**
         * Starts from a fresh SYI table and overwrites twelve keys. Keys not listed here, such as
         * pictures, title and the user-info entries, keep their SYI mappers.
         */
        fun forRyi(): UiMappers = forSyi().apply {
            // GONE members take the place of constructed mappers for category, website, bundles,
            // features, company website, options menu and booster. The same keys are still
            // present, so get keeps resolving them in RYI.
            mappers[CategoryWidget.ViewState::class.java] = CategoryUiMapper.GONE
            mappers[ReserveWidget.ViewState::class.java] = ReserveUiMapper()
            mappers[WebsiteWidget.ViewState::class.java] = WebsiteUiMapper.GONE
            mappers[BundlesWidget.ViewState::class.java] = BundlesUiMapper.GONE
            mappers[FeaturesWidget.ViewState::class.java] = FeaturesUiMapper.GONE
            mappers[WebsiteCoWidget.ViewState::class.java] = WebsiteCoUiMapper.GONE
            // Buttons, price, shipping and buyer protection are swapped for RYI-specific classes
            // rather than GONE.
            mappers[ButtonsPanel.ViewState::class.java] = RyiButtonsUiMapper()
            // The price mapper still receives categoryCache here, so RYI also requires
            // Syi2Di.categoryCache to be non-null. forSyi has already checked it once before this
            // line runs.
            mappers[PriceWidget.ViewState::class.java] = RyiPriceUiMapper(Syi2Di.categoryCache!!)
            mappers[ShippingWidget.ViewState::class.java] = RyiShippingUiMapper()
            mappers[Syi2Activity.OptionsMenuViewState::class.java] = OptionsMenuUiMapper.GONE
            mappers[BoosterWidget.ViewState::class.java] = BoosterUiMapper.GONE
            // This is the last override. Since forRyi calls apply on a new instance, none of these
            // replacements affect tables returned by earlier forSyi calls.
            mappers[BuyerProtectionSellerWidget.ViewState::class.java] = RyiBuyerProtectionUiMapper()
        }
    }
}
