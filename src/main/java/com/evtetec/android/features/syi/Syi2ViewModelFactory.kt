/*
 * Creates the SYI view model from dependencies held in the Syi2Di object, unwrapping each nullable
 * field with !!.
 */
package com.evtetec.android.features.syi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.features.syi.di.Syi2Di

internal class Syi2ViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every Syi2Di field read below must be assigned before create runs, and any that is still
        // null throws NullPointerException.
        val di = Syi2Di
        // modelClass is not consulted: the result is always a Syi2ViewModel, and the cast to T is
        // unchecked.
        return Syi2ViewModel(
            model = di.syiModel!!,
            repo = di.syiRepo!!,
            validators = di.validators!!,
            websiteDetector = di.websiteDetector!!,
            stringProvider = di.stringProvider!!,
            settings = di.settings!!,
            buyerProtectionSettings = di.buyerProtectionSettings!!,
            gaTracker = di.gaTracker!!,
            uiMappers = di.uiMappers!!,
            htmlCleaner = di.htmlCleaner!!,
            categoryCache = di.categoryCache!!,
            lastSyiCache = di.lastSyiCache!!,
            buyerProtectionConfig = di.buyerProtectionConfig!!,
        ) as T
    }
}
