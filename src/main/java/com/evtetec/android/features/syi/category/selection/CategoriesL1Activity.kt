/*
 * Screen for choosing a top-level category. Its factory builds a CategoriesL1ViewModel from the
 * objects held in Syi2Di. It also copies the suggested category ids from the launching intent into
 * the shared repo before the view model is created.
 */
package com.evtetec.android.features.syi.category.selection

import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.category.CategoriesRepo
import com.evtetec.android.features.syi.di.Syi2Di

class CategoriesL1Activity : BaseCategoriesActivity() {

    companion object {
        const val EXTRA_SUGGESTED_CATEGORIES = "suggested_categories"
    }

    /**
     * If the intent has no such extra, the result is an empty list rather than null.
     */
    private fun getCategorySuggestions(intent: Intent): List<Int> = intent.getIntegerArrayListExtra(EXTRA_SUGGESTED_CATEGORIES) ?: emptyList()

    override fun viewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        // Read when the factory object is created, and it throws if Syi2Di has no model set at
        // that point.
        private val syiModel: Syi2Model = Syi2Di.syiModel!!
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val categoriesRepo: CategoriesRepo = Syi2Di.categoriesRepo!!
            // This runs on every create call and overwrites the repo's suggestions with those from
            // the current intent.
            categoriesRepo.imSuggestions = getCategorySuggestions(intent)

            val categoryId = syiModel.categoryId
            val mainTitle = syiModel.mainTitle

            // modelClass is ignored, so this factory always returns a CategoriesL1ViewModel
            // through an unchecked cast.
            return CategoriesL1ViewModel(
                categoryId,
                mainTitle,
                categoriesRepo,
                Syi2Di.syiModel!!,
                Syi2Di.stringProvider!!,
                Syi2Di.featureMatrix!!,
                Syi2Di.categoryTracker!!,
            ) as T
        }
    }
}
