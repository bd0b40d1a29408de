/*
 * Turns the listing form data held by Syi2Model into view states for the shipping options,
 * shipping methods and shipping cost widgets. Each state is a LiveData derived from the model's
 * stream. Options and methods are mapped synchronously and deduplicated, while cost uses a
 * suspending map because the PostNL case fetches the product catalog from the repo. All three
 * states read the selected shipping option, and the methods and cost states also read the selected
 * method and the FeatureMatrix PostNL flag, which decides whether the method choice and the PostNL
 * cost appear at all.
 */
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
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Syi2Form
import com.evtetec.android.features.syi.util.toPostNlProductId
import nl.brisabex.android.datamodel.ShippingDetails
import nl.brisabex.android.mpapi.postnl.PostNLProduct

@OpenForTesting
open class ShippingViewModel(
    syiModel: Syi2Model,
    private val repo: PostNlCatalogRepo,
    private val featureMatrix: FeatureMatrix,
) : ScopedViewModel() {

    /**
     * Because map applies distinctUntilChanged and the view states are data classes, an update
     * that yields an equal state does not re-emit.
     */
    open val shippingOptionsState: LiveData<ShippingOptionsWidget.ViewState> = syiModel.map { it.toShippingOptionsState() }

    open val shippingMethodsState: LiveData<ShippingMethodsWidget.ViewState> = syiModel.map { it.toShippingMethodsState(featureMatrix) }

    /**
     * The cost mapping is a suspend function, because building the PostNL state awaits the catalog
     * lookup.
     */
    open val shippingCostState: LiveData<ShippingCostWidget.ViewState> =
        syiModel.asLiveData().mapSuspend { it.toShippingCostState(repo, featureMatrix) }

    companion object {
        internal val FACTORY = object : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Dependencies come from Syi2Di. If any is still null when the ViewModel is first
                // created, the !! throws a NullPointerException.
                return ShippingViewModel(
                    syiModel = Syi2Di.syiModel!!,
                    repo = Syi2Di.postNlCatalogRepo!!,
                    featureMatrix = Syi2Di.featureMatrix!!
                ) as T
            }
        }
    }
}




/**
 * Throws if the form or its shipping attribute is absent, so the options and methods states
 * require both to be loaded.
 */
private fun Syi2Data.getShippingAttribute() = form!!.shipping!!

private fun Syi2Data.getShippingCost(): Int? = values.shippingDetails?.priceInCents

private fun Syi2Data.getShippingDetails(): ShippingDetails? = values.shippingDetails

private fun Syi2Data.getShippingMethod(): String? = values.getString("form_shipping_method")

private fun Syi2Data.getShippingOption(): String? = values.getString("form_shipping_option")

/**
 * Shared by the options and methods states: it maps each emitted Syi2Data and suppresses
 * consecutive equal results.
 */
internal fun <T> Syi2Model.map(block: (Syi2Data) -> T): LiveData<T> = asLiveData()
    .map { block(it) }
    .distinctUntilChanged()

// Uses the flag of the first supported value whose key matches the selected option.
private fun shippingInfoRequired(shippingOption: String?, shippingAttribute: Syi2Form.ShippingAttribute) =
    shippingOption != null &&
        (shippingAttribute.supportedValues.orEmpty().firstOrNull { it.key == shippingOption }?.shippingInfoRequired ?: false)

/**
 * Get the viewstate for the shipping cost based on the current [Syi2Data].
 */
internal suspend fun Syi2Data.toShippingCostState(
    repo: PostNlCatalogRepo,
    featureMatrix: FeatureMatrix,
): ShippingCostWidget.ViewState {
    // False when there is no form or no shipping attribute, or when optionHasPrice rejects the
    // selected option. A null option is passed to optionHasPrice unchanged.
    val noSellerCollectionOrPickup = form?.shipping?.optionHasPrice(getShippingOption()) ?: false
    // With PostNL shipping disabled, the cost field shows the stored price whatever the method is.
    // With it enabled, the outcome depends on the selected method.
    return when {
        !noSellerCollectionOrPickup -> ShippingCostWidget.ViewState.GONE
        // PostNL not enabled -> Default to single shipping cost widget
        !featureMatrix.hasPostNLShipping -> ShippingCostWidget.ViewState(
            isOtherCostVisible = true,
            postNlCost = null,
            otherCostInCents = getShippingDetails()?.priceInCents
        )

        else -> {
            // Selected shipping method (i.e. OTHER or PostNL)
            val shippingMethod = getShippingMethod()
            // Example: take a priced option whose supported value has shippingInfoRequired false.
            // With method OTHER it fails the OTHER case, then matches the != POSTNL case and gives
            // GONE; with method POSTNL it shows the PostNL product. In the OTHER case,
            // otherCostInCents carries the stored price only when the saved details are of the
            // OTHER kind.
            when {
                shippingMethod == null -> ShippingCostWidget.ViewState.GONE

                /*
                 * Other shipping method and shipping info required for the selected option
                 * -> Default to single shipping cost widget.
                 */
                shippingMethod == "OTHER" && shippingInfoRequired(getShippingOption(), getShippingAttribute()) -> ShippingCostWidget.ViewState(
                    isOtherCostVisible = true,
                    postNlCost = null,
                    otherCostInCents = if (getShippingDetails()?.isOther == true) getShippingDetails()?.priceInCents else null
                )

                shippingMethod != "POSTNL" -> ShippingCostWidget.ViewState.GONE

                else -> ShippingCostWidget.ViewState(
                    isOtherCostVisible = false,
                    postNlCost = if (getShippingDetails()?.isPostNL == true) getShippingDetails()?.toViewState(repo) else null,
                    otherCostInCents = null
                )
            }
        }
    }
}

/**
 * Get the viewstate for the shipping methods based on the current [Syi2Data].
 */
internal fun Syi2Data.toShippingMethodsState(
    featureMatrix: FeatureMatrix,
) = ShippingMethodsWidget.ViewState(
    isVisible = featureMatrix.hasPostNLShipping && shippingInfoRequired(getShippingOption(), getShippingAttribute()),
    selectedMethod = getShippingMethod()
)

/**
 * Get the viewstate for the shipping options based on the current [Syi2Data].
 */
internal fun Syi2Data.toShippingOptionsState() = ShippingOptionsWidget.ViewState(
    options = getShippingAttribute().supportedValues.orEmpty(),
    checkedOptionId = getShippingOption()
)

/**
 * Looks up the catalog product matching the id derived from these details. If getCatalog returns
 * null or has no such product, this returns an unchecked placeholder with blank text, zero price
 * and a default PostNLProduct rather than null.
 */
private suspend fun ShippingDetails.toViewState(repo: PostNlCatalogRepo): PostNlProductWidget.ViewState =
    repo
        .getCatalog()
        ?.findProduct(toPostNlProductId())
        ?.let {
            // A found product is marked checked and not checkable, with its title, sub text and
            // price copied from the catalog entry.
            PostNlProductWidget.ViewState(
                isCheckable = false,
                isChecked = true,
                title = it.title,
                description = it.subText,
                priceInCents = it.price,
                product = it
            )
        } ?: PostNlProductWidget.ViewState(
        isCheckable = false,
        isChecked = false,
        title = "",
        description = "",
        priceInCents = 0,
        product = PostNLProduct()
    )
