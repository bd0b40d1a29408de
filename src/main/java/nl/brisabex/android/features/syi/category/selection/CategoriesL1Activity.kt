/*
 * Hosts the first-level category screen and supplies its view-model factory. When the factory
 * creates the view model, it first pushes the category ids from the launching intent into the
 * shared categories repo as suggestions. It then builds CategoriesL1ViewModel from the listing
 * model's current category id and main title, plus dependencies from Syi2Di. Every Syi2Di lookup
 * is forced with `!!`, so each one must be set before the factory runs.
 */
package nl.brisabex.android.features.syi.category.selection

import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import nl.brisabex.android.features.syi.Syi2Model
import nl.brisabex.android.features.syi.di.Syi2Di

class CategoriesL1Activity : BaseCategoriesActivity() {

    override fun viewModelFactory(): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            private val syiModel: Syi2Model = Syi2Di.syiModel!!
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val repo = Syi2Di.categoriesRepo!!.also {
                    it.setImSuggestions(getCategorySuggestions(intent))
                }
                val categoryId = syiModel.categoryId
                val syiPrimaryTitle = syiModel.mainTitle
                return CategoriesL1ViewModel(
                    categoryId, syiPrimaryTitle, repo, Syi2Di.syiModel!!, Syi2Di.stringProvider!!,
                    Syi2Di.featureMatrix!!, Syi2Di.categoryTracker!!
                ) as T
            }
        }
    }

    private fun getCategorySuggestions(intent: Intent): List<Int> {
        // If the intent has no such extra, this returns an empty suggestion list.
        return intent.getIntegerArrayListExtra(EXTRA_SUGGESTED_CATEGORIES) ?: emptyList()
    }

    companion object {
        const val EXTRA_SUGGESTED_CATEGORIES = "suggested_categories"
    }
}
