/*
 * Hands ViewModelProvider a Syi2ViewModel whose thirteen constructor arguments are read from
 * Syi2Di at creation time.
 */
package com.evtetec.android.feature.syi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.feature.syi.di.Syi2Di

/**
 * Creates the [Syi2ViewModel] from the dependencies held by [Syi2Di].
 */
class ViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // modelClass is not consulted, and the cast to T holds when T is Syi2ViewModel. Each
        // Syi2Di field must be non-null before create runs, or !! throws.
        return Syi2ViewModel(
            Syi2Di.syiModel!!,
            Syi2Di.syiRepo!!,
            Syi2Di.validators!!,
            Syi2Di.websiteDetector!!,
            Syi2Di.stringProvider!!,
            Syi2Di.settings!!,
            Syi2Di.buyerProtectionSettings!!,
            Syi2Di.gaTracker!!,
            Syi2Di.uiMappers!!,
            Syi2Di.htmlCleaner!!,
            Syi2Di.categoryCache!!,
            Syi2Di.lastSyiCache!!,
            Syi2Di.moduleConfig!!,
        ) as T
    }
}
