/*
 * Builds the screen state for choosing a PostNL shipping product and writes the chosen product
 * back to the shared Syi2Model. At creation it takes the product id from the model's current
 * shipping details and looks that product up in the catalog to learn whether it fits through a
 * mailbox. That flag decides which catalog products are listed and which header is shown. Each
 * change of the flag rebuilds and posts a whole new ViewState.
 */
package com.evtetec.android.features.syi.shipping.selection.postnlcatalog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.core.utils.viewmodel.ScopedViewModel
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.di.Syi2Di
import com.evtetec.android.features.syi.shipping.selection.PostNlProductWidget
import com.evtetec.android.features.syi.util.toPostNlProductId
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.brisabex.android.datamodel.ShippingDetails
import nl.brisabex.android.mpapi.postnl.PostNLCatalog
import nl.brisabex.android.mpapi.postnl.PostNLProduct
import nl.brisabex.android.mpapi.postnl.PostNLProductIdentifier

@OpenForTesting
internal class PostNlCatalogViewModel(
    private val syiModel: Syi2Model,
    private val repo: PostNlCatalogRepo,
) : ScopedViewModel() {
    companion object {
        val FACTORY = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The double-bang asserts fail with NullPointerException unless Syi2Di has both
                // the model and the repo set before the factory is used.
                val syiModel = Syi2Di.syiModel!!
                val repo = Syi2Di.postNlCatalogRepo!!
                return PostNlCatalogViewModel(syiModel, repo) as T
            }
        }
    }

    /**
     * Null when the model has no shipping details, in which case no product is shown as checked.
     */
    private var postNlProductId: PostNLProductIdentifier? = syiModel.shippingDetails?.toPostNlProductId()
    /**
     * Null means no mailbox choice is known yet, and newViewState then returns ViewState.EMPTY.
     */
    private var fitsThroughMailBox: Boolean? = null
    val viewState = MutableLiveData<PostNlCatalogActivity.ViewState>()

    init {
        launch {
            // With no current product the flag stays null, so the first state posted is EMPTY
            // until setFitsThroughMailbox is called.
            if (postNlProductId != null) {
                val catalog: PostNLCatalog? = repo.getCatalog()
                fitsThroughMailBox = catalog?.findProduct(postNlProductId)?.fitsThroughMailbox()
            }
            viewState.value = newViewState()
        }
    }

    private suspend fun newViewState(): PostNlCatalogActivity.ViewState {
        val fitsThroughMailbox = fitsThroughMailBox ?: return PostNlCatalogActivity.ViewState.EMPTY
        // A missing catalog still keeps the known flag but gives an empty list and a blank header.
        val catalog = repo.getCatalog() ?: return PostNlCatalogActivity.ViewState(
            fitsThroughMailbox = fitsThroughMailbox,
            products = emptyList(),
            headerText = R.string.blank,
        )
        return PostNlCatalogActivity.ViewState(
            fitsThroughMailbox = fitsThroughMailbox,
            products = catalog.getProducts(fitsThroughMailbox).map { it.toViewState() },
            headerText = if (fitsThroughMailbox) {
                R.string.catalogChooseEnvelope
            } else {
                R.string.catalogChoosePackage
            },
        )
    }

    private fun PostNLProduct.toViewState(): PostNlProductWidget.ViewState {
        return PostNlProductWidget.ViewState(
            isCheckable = true,
            isChecked = this.identifier == postNlProductId,
            title = this.title,
            description = this.subText,
            priceInCents = this.price,
            product = this,
        )
    }

    fun onProductSelected(product: PostNLProduct) {
        syiModel.setShippingDetails(ShippingDetails(product))
    }

    /**
     * Each call rebuilds the state with the new flag; the returned Job lets the caller wait for
     * the post.
     */
    fun setFitsThroughMailbox(fits: Boolean): kotlinx.coroutines.Job = launch {
        fitsThroughMailBox = fits
        viewState.value = newViewState()
    }
}
