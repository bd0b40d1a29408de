/*
 * Builds the sell form's view model from an incoming ImDataModel, reusing all of Syi2ViewModel's
 * behaviour and passing it every other dependency unchanged. The only extra work is in the init
 * block, which seeds the repo with price suggestions derived from imData before the screen uses
 * them. The companion factory fills each dependency from Syi2Di, so Syi2Di must be populated
 * before the view model is created.
 */
package com.evtetec.android.features.syi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.base.StringProvider
import com.evtetec.android.base.settings.HzBuyerProtectionSettings
import unnamed.PatternDetector
import com.evtetec.android.features.syi.cache.LastSyiCache
import com.evtetec.android.features.syi.di.Syi2Di
import com.evtetec.android.features.syi.ga.SyiTracker
import com.evtetec.android.features.syi.ryi.HtmlCleaner
import com.evtetec.android.features.syi.validation.Validators
import nl.brisabex.android.config.BuyerProtectionConfig
import nl.brisabex.android.features.placing.syi.im.ImDataModel
import nl.brisabex.android.utils.CategoryCache
import androidx.annotation.VisibleForTesting

@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
@OpenForTesting
class ImSyi2ViewModel(
    imData: ImDataModel?,
    syiModel: Syi2Model,
    syiRepo: Syi2Repo,
    validators: Validators,
    websiteDetector: PatternDetector,
    stringProvider: StringProvider,
    syiSettings: Syi2Settings,
    buyerProtectionSettings: HzBuyerProtectionSettings,
    gaTracker: SyiTracker,
    uiMappers: UiMappers,
    htmlCleaner: HtmlCleaner,
    categoryCache: CategoryCache,
    lastSyiCache: LastSyiCache,
    buyerProtectionConfig: BuyerProtectionConfig
) : Syi2ViewModel(
    syiModel,
    syiRepo,
    validators,
    websiteDetector,
    stringProvider,
    syiSettings,
    buyerProtectionSettings,
    gaTracker,
    uiMappers,
    htmlCleaner,
    categoryCache,
    lastSyiCache,
    buyerProtectionConfig
) {

    init {
        // Seeding needs both imData and its categoryId; if either is null, nothing is stored and
        // the view model acts like the base one.
        if (imData != null) {
            val l2CatId = imData.categoryId
            if (l2CatId != null) {
                // The title is passed as null, so the stored suggestions are tied only to the
                // category id and the ads converted from imData.
                syiRepo.putPriceSuggestions(title = null, l2CatId.toInt(), imData.toSimilarAds())
            }
        }
    }

    companion object {

        /**
         * Each call returns a new factory that captures this imData and hands it to every view
         * model the factory creates.
         */
        internal fun factory(imData: ImDataModel?): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // modelClass is ignored and the cast is unchecked, so a mismatched request only fails
            // where the caller uses the result; each Syi2Di value is forced with !!, so an unset
            // one throws NullPointerException here.
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ImSyi2ViewModel(
                imData = imData,
                syiModel = Syi2Di.syiModel!!,
                syiRepo = Syi2Di.syiRepo!!,
                validators = Syi2Di.validators!!,
                websiteDetector = Syi2Di.websiteDetector!!,
                stringProvider = Syi2Di.stringProvider!!,
                syiSettings = Syi2Di.settings!!,
                buyerProtectionSettings = Syi2Di.buyerProtectionSettings!!,
                gaTracker = Syi2Di.gaTracker!!,
                uiMappers = Syi2Di.uiMappers!!,
                htmlCleaner = Syi2Di.htmlCleaner!!,
                categoryCache = Syi2Di.categoryCache!!,
                lastSyiCache = Syi2Di.lastSyiCache!!,
                buyerProtectionConfig = Syi2Di.buyerProtectionConfig!!
            ) as T
        }
    }
}
