package nl.brisabex.android.features.placing.syi.im

import nl.brisabex.android.datamodel.SyiSelectedAttribute
import nl.brisabex.android.features.placing.syi.im.tags.TagsInfoWidget
import nl.brisabex.android.features.placing.syi.im.widgets.AdsWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImCarDetailsWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImGenericInfoWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImNetworkWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImPicturesWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImPriceWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImProductInfoWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImageRecognitionAnimationWidget

/**
 * The Instant Match screen's state, one widget state each, as ImUiMapper builds it from an ImDataModel.
 */
data class ViewState(
    val imagesViewState: ImPicturesWidget.ViewState?,
    val tagsInfoViewState: TagsInfoWidget.ViewState?,
    val genericInfoViewState: ImGenericInfoWidget.ViewState?,
    val priceViewState: ImPriceWidget.ViewState?,
    val carViewState: ImCarDetailsWidget.ViewState?,
    val adsViewState: AdsWidget.ViewState?,
    val syiButtonState: SyiButtonState,
    val networkViewState: ImNetworkWidget.ViewState?,
    val recognitionAnimationState: ImageRecognitionAnimationWidget.ViewState?,
    val showHowto: Boolean,
    val shouldCloseAfterCancel: Boolean,
    val shouldShowSkipMenu: Boolean,
    val productInfoViewState: ImProductInfoWidget.ViewState?,
) {
    /**
     * The next button: whether it can be used, and what it hands to the form.
     */
    data class SyiButtonState(
        val enabled: Boolean,
        val data: ImDataModel,
        val syiAdTitle: String?,
        val syiAdDescription: String?,
        val syiAttributes: List<SyiSelectedAttribute>,
        val promptToStoreDrafts: Boolean,
    )
}
