/*
 * Hosts the second-level category screen. It reads the L1 id and the currently selected id from
 * intent extras and builds CategoriesL2ViewModel from those ids together with dependencies held in
 * Syi2Di.
 */
package com.evtetec.android.features.syi.category.selection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.features.syi.di.Syi2Di
import com.evtetec.android.features.syi.util.intExtra

class CategoriesL2Activity : BaseCategoriesActivity() {
    private val l1Id: Int by intExtra("l1_id")
    private val selectedCategoryId: Int by intExtra("selected_id")

    override fun viewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Each Syi2Di dependency is unwrapped with !!, so creation throws if any is unset. The
            // unchecked cast returns this view model whatever class is requested.
            return CategoriesL2ViewModel(
                selectedCategoryId,
                l1Id,
                Syi2Di.categoriesRepo!!,
                Syi2Di.syiModel!!,
                Syi2Di.stringProvider!!,
                Syi2Di.categoryTracker!!
            ) as T
        }
    }
}
