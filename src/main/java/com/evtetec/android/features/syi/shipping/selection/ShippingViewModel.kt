package com.evtetec.android.features.syi.shipping.selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.core.utils.viewmodel.ScopedViewModel
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.di.Syi2Di
import com.evtetec.android.features.syi.shipping.selection.postnlcatalog.PostNlCatalogRepo

import nl.brisabex.android.config.FeatureMatrix

@OpenForTesting
open class ShippingViewModel(
    syiModel: Syi2Model,
    private val repo: PostNlCatalogRepo,
    private val featureMatrix: FeatureMatrix,
) : ScopedViewModel() {

    open val shippingOptionsState: LiveData<ShippingOptionsWidget.ViewState>

    open val shippingMethodsState: LiveData<ShippingMethodsWidget.ViewState>

    open val shippingCostState: LiveData<ShippingCostWidget.ViewState?>

    init {
        // All three states are derived from the same model, so they update together when it
        // changes.
        shippingOptionsState = syiModel.map { it.toShippingOptionsState() }

        shippingMethodsState = syiModel.map { it.toShippingMethodsState(featureMatrix) }

        // Cost state needs the PostNL catalog repo, so it goes through a suspending mapping rather
        // than a plain map.
        shippingCostState = syiModel.asLiveData().mapSuspend { it.toShippingCostState(repo, featureMatrix) }
    }

    companion object {
        /**
         * Dependencies come from Syi2Di; each !! throws if it isn't set before the view model is
         * created.
         */
        internal val FACTORY = object : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return ShippingViewModel(
                    syiModel = Syi2Di.syiModel!!,
                    repo = Syi2Di.postNlCatalogRepo!!,
                    featureMatrix = Syi2Di.featureMatrix!!
                ) as T
            }
        }
    }
}
