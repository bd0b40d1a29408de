/*
 * Syi2Activity variant that sets up Syi2Di for IM and builds its view model from the IM data in
 * the launching intent.
 */
package com.evtetec.android.features.syi

import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.features.syi.di.Syi2Di

internal class ImSyi2Activity : Syi2Activity() {
    override fun initDi() {
        Syi2Di.initForImSyi()
    }

    override val viewModel: Syi2ViewModel by lazy {
        val vmFactory = ImSyi2ViewModel.factory(intent.getImData())
        ViewModelProvider(viewModelStore, vmFactory)[Syi2ViewModel::class.java]
    }

    /**
     * Empty when the intent carries no IM data.
     */
    override val suggestedCategories: List<Int>
        get() = intent.getImData()?.suggestedCategoriesLegacy.orEmpty()
}
