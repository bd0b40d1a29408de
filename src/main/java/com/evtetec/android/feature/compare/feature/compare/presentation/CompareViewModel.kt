/*
 * Loads the comparison with every ad urn in one request, keeps the response, and builds a flat
 * list of table rows from it. Header and action items carry each ad's index in that response, so a
 * later click resolves back to the ad through the kept result. Call and website clicks are emitted
 * straight away; a message click first fetches the full ad from the VIP service. Any failure is
 * shown through errorMessageRes on the Compose state.
 */
package com.evtetec.android.feature.compare.feature.compare.presentation

import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.mpapi.VipApiService
import unnamed.ActionRowItem
import unnamed.ActionValuePageItem
import unnamed.AttributeRowItem
import unnamed.AttributeValuePageItem
import unnamed.ButtonActionType
import unnamed.CategoryItem
import unnamed.CompareApi
import unnamed.CompareAttributeValue
import unnamed.CompareImage
import unnamed.CompareListItem
import unnamed.CompareResult
import unnamed.HeaderRowItem
import unnamed.HeaderValuePageItem
import unnamed.ImageValueModel

/**
 * Loads the compared ads from the compare service and turns them into the table's rows; the
 * header and action clicks come back as one-shot navigation events for the screen.
 */
class CompareViewModel(
    private val compareApi: CompareApi,
    private val vipApiService: VipApiService,
) : ViewModel() {

    /**
     * Starts as loading so the first frame shows progress before onViewCreated runs; a failed
     * message lookup sets the error but keeps the loaded pageItems.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val pageItems: List<CompareListItem> = emptyList(),
        @StringRes val errorMessageRes: Int? = null,
    )

    /**
     * Compose state, so each replacement recomposes the screen; only this class can assign it.
     */
    var uiState by mutableStateOf(UiState())
        private set

    /**
     * The last loaded response, read by onHeaderClick and by the reload check; it is null after a
     * failed load, so a recreation then tries again.
     */
    private var result: CompareResult? = null

    /**
     * These LiveData hold their last value, so an observer that subscribes later receives the last
     * event again.
     */
    private val _callActionLiveData = MutableLiveData<String>()
    val callActionLiveData: LiveData<String> = _callActionLiveData

    private val _messageActionLiveData = MutableLiveData<MpAd>()
    val messageActionLiveData: LiveData<MpAd> = _messageActionLiveData

    private val _websiteActionLiveData = MutableLiveData<String>()
    val websiteActionLiveData: LiveData<String> = _websiteActionLiveData

    private val _navigateToVipLiveData = MutableLiveData<String>()
    val navigateToVipLiveData: LiveData<String> = _navigateToVipLiveData

    /**
     * A recreation after a config change keeps the table it has; otherwise the ads are loaded.
     * No ads to compare ends in the error message.
     */
    fun onViewCreated(isRestartedFromConfigChange: Boolean, adUrns: List<String>?) {
        // A config-change restart without a result, because nothing loaded yet or the load failed,
        // still goes on to load.
        if (isRestartedFromConfigChange && result != null) return
        if (adUrns.isNullOrEmpty()) {
            uiState = UiState(isLoading = false, errorMessageRes = R.string.errorTryAgainLater)
            return
        }
        uiState = UiState(isLoading = true)
        viewModelScope.launch {
            val loaded = try {
                // The urns go as one comma-separated argument, e.g. ["a", "b"] becomes "a,b"; an
                // unsuccessful response and a thrown exception both give null.
                compareApi.getCompareResult(adUrns.joinToString(",")).takeIf { it.isSuccessful }?.body()
            } catch (e: Exception) {
                null
            }
            result = loaded
            uiState = if (loaded == null) {
                UiState(isLoading = false, errorMessageRes = R.string.errorTryAgainLater)
            } else {
                UiState(isLoading = false, pageItems = pageItems(loaded))
            }
        }
    }

    /**
     * adIndex is the index given to HeaderValuePageItem; an index out of range, no result yet or
     * an ad without urn does nothing.
     */
    fun onHeaderClick(adIndex: Int) {
        result?.ads?.getOrNull(adIndex)?.urn?.let { _navigateToVipLiveData.value = it }
    }

    /**
     * Calling and the website open at once; asking a question first loads the whole ad.
     */
    fun onActionButtonClicked(buttonActionType: ButtonActionType?) {
        when (buttonActionType) {
            is ButtonActionType.Call -> _callActionLiveData.value = buttonActionType.phoneNumber
            is ButtonActionType.Website -> _websiteActionLiveData.value = buttonActionType.url
            is ButtonActionType.Message -> viewModelScope.launch {
                val ad = try {
                    // Only the body is used, so an unsuccessful response with no body reaches the
                    // error branch just like an exception.
                    vipApiService.getVipItem(buttonActionType.adUrn, null, null, null).body()
                } catch (e: Exception) {
                    null
                }
                if (ad != null) {
                    _messageActionLiveData.value = ad
                } else {
                    // The table stays in place; only the error message is added.
                    uiState = uiState.copy(errorMessageRes = R.string.errorTryAgainLater)
                }
            }
            null -> Unit
        }
    }

    /**
     * Row order is header, actions, then for each section an optional category row followed by its
     * attribute rows.
     */
    private fun pageItems(result: CompareResult): List<CompareListItem> = buildList {
        add(
            HeaderRowItem(
                result.ads.mapIndexed { index, ad -> HeaderValuePageItem(index, ad.imageUrl, ad.title, ad.price) },
            ),
        )
        add(
            ActionRowItem(
                result.ads.mapIndexed { index, ad ->
                    val action = when {
                        // One button per ad, in priority order: message, then call, then website,
                        // else none. E.g. an ad with asqAllowed false, a phone number and a
                        // website gets Call.
                        ad.asqAllowed && ad.urn != null -> ButtonActionType.Message(ad.urn)
                        !ad.phoneNumber.isNullOrBlank() -> ButtonActionType.Call(ad.phoneNumber)
                        !ad.websiteUrl.isNullOrBlank() -> ButtonActionType.Website(ad.websiteUrl)
                        else -> null
                    }
                    ActionValuePageItem(index, ad.sellerName, ad.location, action)
                },
            ),
        )
        // A section without a title adds no category row, but its attributes are still listed.
        result.sections.forEach { section ->
            section.title?.let { add(CategoryItem(it, section.image?.toModel())) }
            section.attributes.forEach { attribute ->
                add(AttributeRowItem(attribute.title.orEmpty(), attribute.values.map { CompareAttributeValue(it.text, it.bullets, it.image).toPageItem() }))
            }
        }
    }

    private fun CompareImage.toModel() = ImageValueModel(key, url)

    /**
     * Bullets win over text and image; an image with no text becomes ImageValue; anything else is
     * text, with empty text for null, plus an optional image.
     */
    private fun CompareAttributeValue.toPageItem(): AttributeValuePageItem = when {
        !bullets.isNullOrEmpty() -> AttributeValuePageItem.BulletPointValue(bullets)
        text == null && image != null -> AttributeValuePageItem.ImageValue(image.toModel())
        else -> AttributeValuePageItem.TextImageValue(text.orEmpty(), image?.toModel())
    }
}
