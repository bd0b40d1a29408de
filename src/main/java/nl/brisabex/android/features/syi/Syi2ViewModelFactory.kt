/*
 * Builds the Syi2ViewModel from dependencies held in Syi2Di, and every one of them must be set
 * before the ViewModelProvider asks for an instance.
 */
package nl.brisabex.android.features.syi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import nl.brisabex.android.features.syi.di.Syi2Di

class Syi2ViewModelFactory : ViewModelProvider.Factory {
    /**
     * Each !! throws NullPointerException if its Syi2Di field is still null; modelClass is not
     * consulted, so a Syi2ViewModel is returned for any request.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        Syi2ViewModel(
            Syi2Di.syiModel!!,
            Syi2Di.syiRepo!!,
            Syi2Di.validators!!,
            Syi2Di.websiteDetector!!,
            Syi2Di.stringProvider!!,
            Syi2Di.settings!!,
            Syi2Di.gaTracker!!,
            Syi2Di.uiMappers!!,
            Syi2Di.htmlCleaner!!,
            Syi2Di.categoryCache!!,
            Syi2Di.lastSyiCache!!
        ) as T
}
