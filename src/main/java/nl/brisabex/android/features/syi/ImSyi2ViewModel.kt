/*
 * Sets up the listing view model for flows that start from incoming data. When that data carries a
 * category id, it seeds the repository with price suggestions at construction. Otherwise it
 * behaves exactly like Syi2ViewModel. The factory takes every dependency from Syi2Di, so all of
 * those fields must be set before the provider asks it to create the model.
 */
package nl.brisabex.android.features.syi

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.PatternDetector

import nl.brisabex.android.OpenForTesting
import nl.brisabex.android.features.placing.syi.im.ImDataModel
import nl.brisabex.android.features.syi.cache.LastSyiCache
import nl.brisabex.android.features.syi.di.Syi2Di
import nl.brisabex.android.features.syi.ga.SyiTracker
import nl.brisabex.android.features.syi.ryi.HtmlCleaner
import nl.brisabex.android.features.syi.validation.Validators
import nl.brisabex.android.utils.CategoryCache

@OpenForTesting
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
class ImSyi2ViewModel(
    imData: ImDataModel?,
    model: Syi2Model,
    repo: Syi2Repo,
    validators: Validators,
    websiteDetector: PatternDetector,
    stringProvider: StringProvider,
    settings: Syi2Settings,
    gaTracker: SyiTracker,
    uiMappers: UiMappers,
    htmlCleaner: HtmlCleaner,
    categoryCache: CategoryCache,
    lastSyiCache: LastSyiCache,
) : Syi2ViewModel(
    model = model,
    repo = repo,
    validators = validators,
    websiteDetector = websiteDetector,
    stringProvider = stringProvider,
    settings = settings,
    gaTracker = gaTracker,
    uiMappers = uiMappers,
    htmlCleaner = htmlCleaner,
    categoryCache = categoryCache,
    lastSyiCache = lastSyiCache,
) {

    /**
     * Seeding runs once, before any caller can use the model. It runs only when both imData and
     * its categoryId are non-null. The non-null categoryId check also lets the compiler treat
     * imData as non-null inside the block. The id is narrowed with toInt(), and the similar ads
     * derived from imData are passed with a null first argument.
     */
    init {
        val categoryId = imData?.categoryId
        if (categoryId != null) {
            repo.putPriceSuggestions(
                null,
                categoryId.toInt(),
                imData.toSimilarAds(),
            )
        }
    }

    companion object {
        /**
         * The factory ignores modelClass and always builds an ImSyi2ViewModel, cast unchecked to
         * T. Each Syi2Di field is asserted with !!, so any unset one throws a NullPointerException
         * during create rather than at injection time.
         */
        internal fun factory(imData: ImDataModel?) = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return ImSyi2ViewModel(
                    imData = imData,
                    model = Syi2Di.syiModel!!,
                    repo = Syi2Di.syiRepo!!,
                    validators = Syi2Di.validators!!,
                    websiteDetector = Syi2Di.websiteDetector!!,
                    stringProvider = Syi2Di.stringProvider!!,
                    settings = Syi2Di.settings!!,
                    gaTracker = Syi2Di.gaTracker!!,
                    uiMappers = Syi2Di.uiMappers!!,
                    htmlCleaner = Syi2Di.htmlCleaner!!,
                    categoryCache = Syi2Di.categoryCache!!,
                    lastSyiCache = Syi2Di.lastSyiCache!!,
                ) as T
            }
        }
    }
}
