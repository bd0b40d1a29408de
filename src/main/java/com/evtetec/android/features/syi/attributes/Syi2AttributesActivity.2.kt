package com.evtetec.android.features.syi.attributes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.features.syi.di.Syi2Di

/**
 * Ignores modelClass and always builds an AttributesViewModel. Every Syi2Di dependency must be set
 * before the first create, or the !! throws.
 */
private val attributesViewModelFactory = object : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AttributesViewModel(
            Syi2Di.syiModel!!,
            Syi2Di.validators!!,
            Syi2Di.stringProvider!!,
            Syi2Di.resourcesProvider!!,
            Syi2Di.attributesFormatter!!,
            Syi2Di.attributesFilter!!,
        ) as T
    }
}
