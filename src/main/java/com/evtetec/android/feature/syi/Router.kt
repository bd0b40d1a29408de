/*
 * Starts the screens, dialogs and bottom sheets of the ad placement flow for a calling activity.
 * Each method builds the intent or fragment, adds its extras and launches it. Many methods use
 * startActivityForResult with the request codes in the companion object, so the calling activity's
 * result handler must match on those codes to pick up each answer. Dialogs are shown through the
 * activity's support fragment manager. The only state is the injected Io, which is used only to
 * create the camera's picture file.
 */
package com.evtetec.android.feature.syi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.core.datamodel.payments.Order
import com.evtetec.android.core.datamodel.payments.PaymentItemType
import com.evtetec.android.core.eventbus.AdPlacedResultEvent
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.feature.instantmatch.activity.PriceTransparencyLegalActivity
import com.evtetec.android.feature.syi.attributes.Syi2AttributesActivity
import com.evtetec.android.feature.syi.attributes.selection.AutoCompletableTextAttributeActivity
import com.evtetec.android.feature.syi.attributes.selection.LongAttributeDialog
import com.evtetec.android.feature.syi.attributes.selection.MultiSelectAttributeDialog
import com.evtetec.android.feature.syi.attributes.selection.SingleSelectAttributeDialog
import com.evtetec.android.feature.syi.attributes.selection.TextAttributeDialog
import com.evtetec.android.feature.syi.booster.BoosterInfoDialogFragment
import com.evtetec.android.feature.syi.buyitnow.BuyItNowInfoModalBottomSheet
import com.evtetec.android.feature.syi.category.selection.CategoriesL1Activity
import com.evtetec.android.feature.syi.category.selection.CategoriesL2Activity
import com.evtetec.android.feature.syi.gallery.GalleryActivity
import com.evtetec.android.feature.syi.io.Io
import com.evtetec.android.feature.syi.lp.LpDialog
import com.evtetec.android.feature.syi.preview.Syi2VipPreviewActivity
import com.evtetec.android.feature.syi.price.Syi2PriceSuggestionActivity
import com.evtetec.android.feature.syi.shipping.carrieroption.packagelist.CarrierOptionListUiModel
import com.evtetec.android.feature.syi.shipping.carrieroption.packagelist.CarrierOptionsListBottomSheet
import com.evtetec.android.feature.syi.shipping.selection.ShippingActivity
import com.evtetec.android.feature.syi.userinfo.selection.UserInfoActivity

import java.io.File
import java.io.Serializable

import nl.brisabex.android.activity.vip.SingleVipFragmentActivity
import nl.brisabex.android.capi.json.AdWrapper
import nl.brisabex.android.features.placing.core.adfeatures.FeatureFeesActivity
import nl.brisabex.android.fragment.dialog.FeatureFeeDialogConfig
import nl.brisabex.android.payment.ga.trackPaymentPageView

import unnamed.BarcodePromptDialog
import unnamed.BuyerProtectionIntents
import unnamed.CameraIntents
import unnamed.DialogUtils
import unnamed.Launcher
import unnamed.NavigationIntents
import unnamed.PaymentIntentFactory
import unnamed.PaymentParamsFactory
import unnamed.ResourceIds
import unnamed.ResourceIds2
import unnamed.SaveDraftDialog
import unnamed.SaveRyiChangesDialog
import unnamed.SyiIntentFactory
import unnamed.toArrayList

/**
 * Has no state besides io, so one instance can serve any activity, and every method takes the
 * activity it launches from.
 */
class Router(private val io: Io) {

    /**
     * The file is created before the intent is built so the intent can point at it. The caller
     * must keep the returned File to find the picture when the result arrives under
     * REQUEST_CODE_CAMERA.
     */
    fun openCameraForResult(activity: Activity): File {
        val tempFile = io.newPictureFile()
        activity.startActivityForResult(CameraIntents.getLaunchCameraIntent(activity, tempFile), REQUEST_CODE_CAMERA)
        return tempFile
    }

    /**
     * This is a plain start with no request code, so nothing comes back to the caller's result
     * handler.
     */
    fun openAttributes(activity: Activity) {
        val intent = Intent(activity, Syi2AttributesActivity::class.java)
        activity.startActivity(intent)
    }

    fun openL1CategoriesForResult(activity: Activity, suggestedCategories: List<Int>) {
        val intent = Intent(activity, CategoriesL1Activity::class.java)
        // The suggestions are converted to an ArrayList because putIntegerArrayListExtra accepts
        // only that type.
        intent.putIntegerArrayListExtra("suggested_categories", suggestedCategories.toArrayList())
        activity.startActivityForResult(intent, REQUEST_CODE_CATEGORIES_L1)
    }

    /**
     * L1 and L2 use separate request codes so the caller can tell the two selection steps apart
     * when the results arrive.
     */
    fun openL2CategoriesForResult(activity: Activity, selectedId: Int?, l1Id: Int) {
        val intent = Intent(activity, CategoriesL2Activity::class.java)
        intent.putExtra("l1_id", l1Id)
        intent.putExtra("selected_id", selectedId)
        activity.startActivityForResult(intent, REQUEST_CODE_CATEGORIES_L2)
    }

    /**
     * Picks the editor by attribute type. Multi select, single select and numeric types open
     * dialogs. Text opens TextAttributeDialog, unless the attribute is autocompletable, in which
     * case it opens AutoCompletableTextAttributeActivity. Any other type matches no branch, and
     * nothing is shown. requestCode is used only by the autocompletable activity, while the
     * dialogs receive only the attribute key. Example: a TEXT attribute with autocompletable true
     * starts the activity with requestCode, and the same attribute with false opens
     * TextAttributeDialog.
     */
    fun openAttributeDialog(activity: FragmentActivity, attribute: Syi2Form.Attribute, requestCode: Int) {
        val fm = activity.supportFragmentManager
        when {
            attribute.attributeType == Syi2Form.Attribute.Type.MULTI_SELECT -> {
                val dialogClass = MultiSelectAttributeDialog::class.java
                // Class.newInstance needs a public no-argument constructor. The key goes into the
                // fragment arguments, so it survives when the fragment is recreated.
                val dialog = dialogClass.newInstance()
                dialog.arguments = Bundle().also {
                    it.putString("attr_key", attribute.key)
                }
                dialog.show(fm, null)
            }

            attribute.attributeType == Syi2Form.Attribute.Type.SINGLE_SELECT -> {
                val dialogClass = SingleSelectAttributeDialog::class.java
                val dialog = dialogClass.newInstance()
                dialog.arguments = Bundle().also {
                    it.putString("attr_key", attribute.key)
                }
                dialog.show(fm, null)
            }

            attribute.attributeType == Syi2Form.Attribute.Type.NUMERIC -> {
                val dialogClass = LongAttributeDialog::class.java
                val dialog = dialogClass.newInstance()
                dialog.arguments = Bundle().also {
                    it.putString("attr_key", attribute.key)
                }
                dialog.show(fm, null)
            }

            attribute.attributeType == Syi2Form.Attribute.Type.TEXT && attribute.autocompletable -> {
                // The !! throws if this autocompletable attribute has no key.
                AutoCompletableTextAttributeActivity.Companion.show(activity, attribute.key!!, requestCode)
            }

            attribute.attributeType == Syi2Form.Attribute.Type.TEXT &&
                !attribute.autocompletable -> {
                val dialogClass = TextAttributeDialog::class.java
                val dialog = dialogClass.newInstance()
                dialog.arguments = Bundle().also {
                    it.putString("attr_key", attribute.key)
                }
                dialog.show(fm, null)
            }
        }
    }

    fun openLpDialog(activity: FragmentActivity, text: String?) {
        val fm = activity.supportFragmentManager
        LpDialog.Companion.show(fm, text)
    }

    fun openBoosterInfoDialog(activity: FragmentActivity) {
        val dialog = BoosterInfoDialogFragment()
        dialog.show(activity.supportFragmentManager, null)
    }

    fun openMicrotipInfoDialog(activity: FragmentActivity) {
        DialogUtils.showWithCustomView(
            ResourceIds.string.syiMicrotipExampleDialogTitle,
            ResourceIds2.layout.syi_opvalsticker_info_dialog,
            ResourceIds.string.syiMicrotipExampleDialogPositiveButton,
            ResourceIds.string.syiMicrotipExampleDialogNegativeButton,
            activity,
            null,
            null,
        )
    }

    /**
     * The intent comes from the factory without using the activity, and its result is matched on
     * REQUEST_WHATSAPP_FRAUD_EDUCATION.
     */
    fun showFraudEducationForResult(activity: FragmentActivity) {
        activity.startActivityForResult(SyiIntentFactory.openWhatsAppFraud(), REQUEST_WHATSAPP_FRAUD_EDUCATION)
    }

    fun openGallery(activity: Activity, limit: Int?, source: GalleryActivity.Source) {
        val intent = Intent(activity, GalleryActivity::class.java).also {
            it.putExtra("limit", limit)
            it.putExtra("source", source)
        }
        activity.startActivity(intent)
    }

    fun openPictureEditorForResult(
        activity: Activity,
        picture: Picture,
        gaSource: String,
        requestCode: Int,
    ) {
        // Reduces each Picture variant to the one location value the editor takes: a content URI,
        // a file name or an HTTP link. Because this when is an expression, the compiler requires
        // it to cover every subtype, so a new Picture subtype must be added here.
        val uri = when (picture) {
            is Picture.FromContent -> picture.contentUri
            is Picture.FromFile -> picture.fileName
            is Picture.FromHttpLink -> picture.httpLink
        }
        // The caller's requestCode is passed to the editor intent, while the result comes back to
        // this activity under REQUEST_CODE_IMAGE_EDITOR.
        activity.startActivityForResult(NavigationIntents.openEditImage(gaSource, uri, requestCode), REQUEST_CODE_IMAGE_EDITOR)
    }

    fun openFeatureFeesForResult(
        activity: Activity,
        dialogConfig: FeatureFeeDialogConfig,
        gaEventCategory: GAEventCategory,
        fromScreen: String,
        actionDescriptionSuffix: String?,
    ) {
        activity.startActivityForResult(
            FeatureFeesActivity.forNewAd(
                activity,
                dialogConfig,
                gaEventCategory,
                fromScreen,
                actionDescriptionSuffix,
            ),
            REQUEST_CODE_FEATURE_FEES,
        )
    }

    fun openPaymentAfterSyi(
        activity: Activity,
        initPaymentData: AdPlacedResultEvent.InitPaymentData,
        createdAdId: Int?,
        bestNextAction: AdWrapper.BestNextAction?,
    ) {
        // Payment params come from the placed-ad event, typed as an AD item with source "SYI".
        // partialAdId is passed by name after the positional arguments.
        val paymentParams = PaymentParamsFactory.getPaymentActivityParamParcel(
            initPaymentData.order,
            initPaymentData.paymentMethodsAdyen,
            initPaymentData.ocpBlocked,
            PaymentItemType.AD,
            "SYI",
            initPaymentData.featuresInvolved,
            partialAdId = initPaymentData.partialAdId,
        )
        // At runtime this cast throws ClassCastException if a non-null BestNextAction is not
        // Serializable.
        activity.startActivityForResult(
            PaymentIntentFactory.openPaymentAfterSyi(paymentParams, bestNextAction as Serializable?),
            REQUEST_CODE_PAYMENT,
        )
        // Tracking runs after the payment screen has been started, and createdAdId may be null.
        trackPaymentPageView(createdAdId, initPaymentData.featuresInvolved, initPaymentData.paymentMethodsAdyen)
    }

    fun openVipAfterSyi(
        activity: Activity,
        hadNoPayment: Boolean,
        adId: String?,
        bestNextAction: AdWrapper.BestNextAction?,
        order: Order?,
        buyItNowToggledEnabled: Boolean? = null,
    ) {
        // new_ad and forceRefreshVip are always true on this path. buyItNowEnabled stays null
        // unless the caller passes the toggle.
        val intent = Intent(activity, SingleVipFragmentActivity::class.java).also {
            it.putExtra("adUrn", adId)
            it.putExtra("bestNextAction", bestNextAction)
            it.putExtra("new_ad", true)
            it.putExtra("forceRefreshVip", true)
            it.putExtra("hadNoPayment", !hadNoPayment)
            it.putExtra("paymentOrder", order)
            it.putExtra("buyItNowEnabled", buyItNowToggledEnabled)
        }
        activity.startActivity(intent)
    }

    fun openPreviewForResult(activity: Activity) {
        // The preview's answer comes back under REQUEST_CODE_PREVIEW.
        activity.startActivityForResult(Intent(activity, Syi2VipPreviewActivity::class.java), REQUEST_CODE_PREVIEW)
    }

    fun openPriceSuggestionActivity(
        activity: Activity,
        legalText: Int,
    ) {
        val intent = Intent(activity, Syi2PriceSuggestionActivity::class.java).also {
            it.putExtra("legal_text", legalText)
        }
        activity.startActivity(intent)
    }

    /**
     * Unlike openPriceSuggestionActivity, this leaves building the intent to the legal activity's
     * own show helper.
     */
    fun openPriceSuggestionLegalActivity(
        activity: Activity,
        legalText: Int,
    ) = PriceTransparencyLegalActivity.Companion.show(activity, legalText)

    fun openBuyItNowInfoModalScreen(
        activity: Activity,
    ) {
        BuyItNowInfoModalBottomSheet.Companion.show(activity)
    }

    fun openBarcodePromptDialog(activity: FragmentActivity, addExtraPadding: Boolean) {
        BarcodePromptDialog.Companion.show(activity.supportFragmentManager, addExtraPadding)
    }

    /**
     * Takes Syi2Activity rather than any Activity, so only that screen receives the
     * REQUEST_CODE_BARCODE_SCANNER result. Null length bounds are passed unchanged to the factory.
     */
    fun openBarcodeScanner(activity: Syi2Activity, fullscreen: Boolean, minLength: Int?, maxLength: Int?) {
        activity.startActivityForResult(
            SyiIntentFactory.openBarcodeScanner(fullscreen, minLength, maxLength),
            REQUEST_CODE_BARCODE_SCANNER,
        )
    }

    fun openPackageOptionsMoreInformation(
        activity: Activity,
        carrierOptionListUiModel: CarrierOptionListUiModel,
    ) = CarrierOptionsListBottomSheet.Companion.show(activity, carrierOptionListUiModel)

    fun openShippingOptions(activity: Activity) {
        val intent = Intent(activity, ShippingActivity::class.java)
        activity.startActivity(intent)
    }

    fun openUserInfo(activity: Activity) {
        activity.startActivity(Intent(activity, UserInfoActivity::class.java))
    }

    /**
     * Launches through the given launcher instead of startActivityForResult, so no request code
     * from the companion object is involved. legalText is always false and fromSyi always true.
     */
    fun openBuyerProtectionInfoModal(openBpInfoModal: Launcher<Intent>, addColumnsToNrOfTransactions: Boolean, addColumnsToAverageAmountRevenue: Boolean) {
        openBpInfoModal.launch(
            BuyerProtectionIntents.openBpInfoModal(
                addColumnsToNrOfTransactions = addColumnsToNrOfTransactions,
                addColumnsToAverageAmountRevenue = addColumnsToAverageAmountRevenue,
                legalText = false,
                fromSyi = true,
            ),
        )
    }

    fun openSaveRyiChangesDialog(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        SaveRyiChangesDialog.Companion.show(fragmentManager)
    }

    /**
     * Request codes must stay distinct, because a caller's result handler tells the launched
     * screens apart only by these numbers. The codes sent from this class are 121 to 129 and 1110.
     * RESULT_CODE_PLACE_AD is a result code, not a request code.
     */
    companion object {

        const val REQUEST_CODE_CAMERA = 123
        const val RESULT_CODE_PLACE_AD = 100
        const val REQUEST_CODE_IMAGE_EDITOR = 121
        const val REQUEST_CODE_PAYMENT = 122
        const val REQUEST_CODE_CATEGORIES_L2 = 124
        const val REQUEST_CODE_CATEGORIES_L1 = 125
        const val REQUEST_CODE_POSTNL_CATALOG = 126
        const val REQUEST_CODE_FEATURE_FEES = 127
        const val REQUEST_CODE_PREVIEW = 128
        const val REQUEST_WHATSAPP_FRAUD_EDUCATION = 129

        /**
         * EXTRA_LEGAL_TEXT is the same string as the literal key set in
         * openPriceSuggestionActivity, so readers of that intent can use either.
         */
        const val EXTRA_BNA = "bna"
        const val EXTRA_ORDER = "order"
        const val EXTRA_LEGAL_TEXT = "legal_text"
        const val REQUEST_CODE_BARCODE_SCANNER = 1110
    }

    /**
     * Like openSaveRyiChangesDialog, this shows the dialog through the activity's support fragment
     * manager and passes no arguments.
     */
    fun openSaveDraftDialog(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        SaveDraftDialog.Companion.show(fragmentManager)
    }
}
