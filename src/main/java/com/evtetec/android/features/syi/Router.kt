/*
 * Opens a feature's screens and dialogs from whatever activity calls in. Each method either builds
 * an Intent and starts it, or shows a dialog fragment on the activity's support fragment manager.
 * Several methods start their screen for a result, using a request code from the companion object.
 * The calling activity's result handler must match those codes to tell the replies apart. The only
 * state is the injected Io, which is used just to create the file a camera capture is written
 * into.
 */
package com.evtetec.android.features.syi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.core.navigation.NavigationActions
import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.attributes.Syi2AttributesActivity
import com.evtetec.android.features.syi.attributes.selection.AutoCompletableTextAttributeActivity
import com.evtetec.android.features.syi.attributes.selection.BaseAttributeDialog
import com.evtetec.android.features.syi.attributes.selection.MultiSelectAttributeDialog
import com.evtetec.android.features.syi.attributes.selection.NumericAttributeDialog
import com.evtetec.android.features.syi.attributes.selection.SingleSelectAttributeDialog
import com.evtetec.android.features.syi.attributes.selection.TextAttributeDialog
import com.evtetec.android.features.syi.attributes.selection.toArrayList
import com.evtetec.android.features.syi.barcode.BarcodePromptDialog
import com.evtetec.android.features.syi.booster.BoosterInfoDialogFragment
import com.evtetec.android.features.syi.category.selection.CategoriesL1Activity
import com.evtetec.android.features.syi.category.selection.CategoriesL2Activity
import com.evtetec.android.features.syi.draft.SaveDraftDialogFragment
import com.evtetec.android.features.syi.gallery.GalleryActivity
import com.evtetec.android.features.syi.gallery.PicturePreviewActivity
import com.evtetec.android.core.utils.Io
import com.evtetec.android.features.syi.lp.LpDialog
import com.evtetec.android.features.syi.preview.Syi2VipPreviewActivity
import com.evtetec.android.features.syi.price.Syi2PriceSuggestionActivity
import com.evtetec.android.features.syi.ryi.SaveRyiChangesDialogFragment
import com.evtetec.android.features.syi.shipping.selection.ShippingActivity
import com.evtetec.android.features.syi.shipping.selection.postnlcatalog.PostNlCatalogActivity
import com.evtetec.android.features.syi.userinfo.selection.UserInfoActivity
import com.evtetec.android.tracking.analytics.GAEventCategory

import java.io.File

import nl.brisabex.android.MpApplication
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity
import nl.brisabex.android.capi.json.AdWrapper
import nl.brisabex.android.capi.json.Order
import nl.brisabex.android.chat.payment.info.InfoModalBottomSheetDialog
import nl.brisabex.android.chat.payment.info.model.InfoModalModel
import nl.brisabex.android.event.AdPlacedResultEvent
import nl.brisabex.android.activity.FeatureFeesActivity
import nl.brisabex.android.features.placing.newsyi.PriceTransparencyLegalActivity
import nl.brisabex.android.features.whatsappfraud.WhatsAppFraudEducationActivity
import nl.brisabex.android.fragment.dialog.FeatureFeeDialogConfig
import nl.brisabex.android.fragment.dialog.GenericDialogFragment
import nl.brisabex.android.payment.PaymentActivity

/**
 * Holds no per-call state, so one instance can serve any number of activities; io is touched only
 * by openCameraForResult.
 */
class Router(private val io: Io) {
    fun openL1CategoriesForResult(activity: Activity, suggestedCategories: List<Int>) {
        val intent = Intent(activity, CategoriesL1Activity::class.java)
        // The suggestions are copied into an ArrayList because the Intent extra API takes
        // ArrayList<Integer>, not a general List.
        intent.putIntegerArrayListExtra(
            "suggested_categories",
            suggestedCategories.toArrayList(),
        )
        // The chosen category comes back to the activity's result handler under
        // REQUEST_CODE_CATEGORIES_L1.
        activity.startActivityForResult(intent, Router.REQUEST_CODE_CATEGORIES_L1)
    }

    fun openL2CategoriesForResult(activity: Activity, selectedCategoryId: Int?, l1Id: Int) {
        val intent = Intent(activity, CategoriesL2Activity::class.java)
        intent.putExtra("l1_id", l1Id)
        // selectedCategoryId may be null, in which case a null value is stored under "selected_id"
        // rather than the key being left out.
        intent.putExtra("selected_id", selectedCategoryId)
        activity.startActivityForResult(intent, Router.REQUEST_CODE_CATEGORIES_L2)
    }

    fun openAttributes(activity: Activity) {
        activity.startActivity(Intent(activity, Syi2AttributesActivity::class.java))
    }

    /**
     * Picks the editor by attribute type, compared by reference. MULTI_SELECT, SINGLE_SELECT and
     * NUMERIC each get their own dialog. TEXT goes to an autocomplete screen or a plain text
     * dialog depending on autocompletable. Any other type opens nothing. Example: a TEXT attribute
     * with autocompletable false reaches the last branch and shows TextAttributeDialog.
     */
    fun openAttributeDialog(activity: FragmentActivity, attribute: Syi2Form.Attribute, l2Id: Int) {
        val fm = activity.supportFragmentManager
        if (attribute.attributeType === Syi2Form.Attribute.Type.MULTI_SELECT) {
            // Dialogs are built through their no-argument constructor, and the attribute key
            // travels in the arguments Bundle under "attr_key". This is the form fragments need so
            // they can be recreated after a configuration change.
            val dialog: BaseAttributeDialog = MultiSelectAttributeDialog::class.java.newInstance()
            val b = Bundle()
            b.putString("attr_key", attribute.key)
            dialog.arguments = b
            // A null tag means these dialogs cannot be looked up by tag in the fragment manager
            // later.
            dialog.show(fm, null)
        } else if (attribute.attributeType === Syi2Form.Attribute.Type.SINGLE_SELECT) {
            val dialog: BaseAttributeDialog = SingleSelectAttributeDialog::class.java.newInstance()
            val b = Bundle()
            b.putString("attr_key", attribute.key)
            dialog.arguments = b
            dialog.show(fm, null)
        } else if (attribute.attributeType === Syi2Form.Attribute.Type.NUMERIC) {
            val dialog: BaseAttributeDialog = NumericAttributeDialog::class.java.newInstance()
            val b = Bundle()
            b.putString("attr_key", attribute.key)
            dialog.arguments = b
            dialog.show(fm, null)
        } else if (attribute.attributeType === Syi2Form.Attribute.Type.TEXT && attribute.autocompletable) {
            // Unlike the dialog branches, this branch requires a non-null key; a null key throws
            // here before anything is shown. It also needs l2Id, which only this branch uses.
            AutoCompletableTextAttributeActivity.show(activity, attribute.key!!, l2Id)
        } else if (attribute.attributeType === Syi2Form.Attribute.Type.TEXT && !attribute.autocompletable) {
            val dialog: BaseAttributeDialog = TextAttributeDialog::class.java.newInstance()
            val b = Bundle()
            b.putString("attr_key", attribute.key)
            dialog.arguments = b
            dialog.show(fm, null)
        }
    }

    fun openShippingOptions(activity: Activity) {
        activity.startActivity(Intent(activity, ShippingActivity::class.java))
    }

    fun openUserInfo(activity: Activity) {
        activity.startActivity(Intent(activity, UserInfoActivity::class.java))
    }

    fun openPreviewForResult(activity: Activity) {
        activity.startActivityForResult(Intent(activity, Syi2VipPreviewActivity::class.java), REQUEST_CODE_PREVIEW)
    }

    fun openPostNlCatalogForResult(activity: Activity) {
        activity.startActivityForResult(Intent(activity, PostNlCatalogActivity::class.java), REQUEST_CODE_POSTNL_CATALOG)
    }

    fun openFeatureFeesForResult(
        activity: Activity,
        dialogConfig: FeatureFeeDialogConfig,
        gaEventCategory: GAEventCategory,
        fromScreen: String,
        userProfile: String?,
    ) {
        // FeatureFeesActivity.launchForNewAd builds the Intent, and this method only adds the
        // request code.
        activity.startActivityForResult(
            FeatureFeesActivity.launchForNewAd(activity, dialogConfig, gaEventCategory, fromScreen, userProfile),
            REQUEST_CODE_FEATURE_FEES,
        )
    }

    fun openPaymentAfterSyi(
        activity: Activity,
        initPaymentData: AdPlacedResultEvent.InitPaymentData,
        categoryId: Int?,
        bna: AdWrapper.BestNextAction?,
    ) {
        // Unpacks the payment setup carried by InitPaymentData and hands it over together with
        // REQUEST_CODE_PAYMENT, so the outcome returns to the caller's result handler.
        PaymentActivity.launchForSyi(
            activity,
            initPaymentData.order,
            initPaymentData.paymentMethods,
            initPaymentData.ocpBlocked,
            initPaymentData.featuresInvolved,
            initPaymentData.partialAdId,
            categoryId,
            REQUEST_CODE_PAYMENT,
            bna,
        )
    }

    /**
     * Opens the ad's detail screen once it has been placed. The screen is started fire-and-forget,
     * and any nullable argument is stored as a null extra.
     */
    fun openVipAfterSyi(
        activity: Activity,
        afterPayment: Boolean,
        adUrn: String?,
        bna: AdWrapper.BestNextAction?,
        lastPaymentData: AdPlacedResultEvent.LastPaymentData?,
        order: Order?,
    ) {
        val vipIntent = Intent(activity, SingleVipFragmentActivity::class.java)
        vipIntent.putExtra("adUrn", adUrn)
        vipIntent.putExtra("bestNextAction", bna)
        // new_ad and forceRefreshVip are always true on this path, whatever the arguments.
        vipIntent.putExtra("new_ad", true)
        vipIntent.putExtra("forceRefreshVip", true)
        // Stored inverted: afterPayment = true gives hadNoPayment = false.
        vipIntent.putExtra("hadNoPayment", !afterPayment)
        vipIntent.putExtra("lastPaymentData", lastPaymentData)
        vipIntent.putExtra("paymentOrder", order)
        activity.startActivity(vipIntent)
    }

    /**
     * The output file is created before the camera starts and is returned to the caller. The
     * caller must keep it to read the photo when the REQUEST_CODE_CAMERA result arrives, because
     * the camera writes into this file rather than returning it.
     */
    fun openCameraForResult(activity: Activity): File {
        val picture = io.newPictureFile()
        activity.startActivityForResult(getLaunchCameraIntent(activity, picture), REQUEST_CODE_CAMERA)
        return picture
    }

    private fun getLaunchCameraIntent(context: Context, file: File): Intent {
        // The authority is the app package name plus ".provider". FileProvider.getUriForFile
        // throws unless this matches a provider declared in the manifest and the file lies under
        // one of that provider's configured paths.
        val uri = FileProvider.getUriForFile(
            context,
            MpApplication.getAppContext().getPackageName() + ".provider",
            file,
        )
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // EXTRA_OUTPUT makes the camera write the full-size image to the content URI instead of
        // returning only a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        intent.putExtra("return-data", true)

        // Every camera app that can handle the intent needs access to the output file
        val resInfoList = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            // Both read and write are granted, because a content URI from FileProvider is
            // otherwise closed to other packages, and the grant is given per package.
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return intent
    }

    /**
     * Reduces each kind of Picture to one string: the file name, the content URI or the http link.
     * The editor receives that string together with gaSource and index. The when is used as a
     * value, so it must cover every Picture subtype.
     */
    fun openPictureEditorForResult(activity: Activity, picture: Picture, gaSource: String, index: Int) {
        val pictureUriString = when (picture) {
            is Picture.FromFile -> {
                picture.fileName
            }

            is Picture.FromContent -> {
                picture.contentUri
            }

            is Picture.FromHttpLink -> {
                picture.httpLink
            }
        }
        activity.startActivityForResult(
            NavigationActions.openEditImage(
                gaSource,
                pictureUriString,
                index,
            ),
            REQUEST_CODE_IMAGE_EDITOR,
        )
    }

    /**
     * limit may be null and is passed as is; source is stored as a Serializable-or-Parcelable
     * extra, depending on its type.
     */
    internal fun openGallery(activity: Activity, limit: Int?, source: GalleryActivity.Source) {
        val intent = Intent(activity, GalleryActivity::class.java)
        intent.putExtra("limit", limit)
        intent.putExtra("source", source)
        activity.startActivity(intent)
    }

    fun openPicturePreview(activity: Activity, picture: Picture) {
        val intent = Intent(activity, PicturePreviewActivity::class.java)
        // The whole Picture object is put in the Intent, so its type must be one the Intent extra
        // overloads accept.
        intent.putExtra("picture", picture)
        activity.startActivity(intent)
    }

    fun openPriceSuggestionActivity(activity: Activity, legalText: Int) {
        val intent = Intent(activity, Syi2PriceSuggestionActivity::class.java)
        // legalText is handed on under EXTRA_LEGAL_TEXT, the key shared through the companion
        // object.
        intent.putExtra(EXTRA_LEGAL_TEXT, legalText)
        activity.startActivity(intent)
    }

    fun openPriceSuggestionLegalActivity(activity: Activity, text: Int) {
        PriceTransparencyLegalActivity.show(activity, text)
    }

    /**
     * Requires a Syi2Activity, so the scanner result is delivered to that activity under
     * REQUEST_CODE_BARCODE_SCANNER.
     */
    fun openBarcodeScanner(activity: Syi2Activity, isBook: Boolean, l1Id: Int?, l2Id: Int?) {
        activity.startActivityForResult(
            NavigationActionsSyi.openBarcodeScanner(isBook, l1Id, l2Id),
            REQUEST_CODE_BARCODE_SCANNER,
        )
    }

    fun openBarcodePromptDialog(activity: FragmentActivity, isBook: Boolean) {
        BarcodePromptDialog.show(activity.supportFragmentManager, isBook)
    }

    fun showFraudEducationForResult(activity: FragmentActivity) {
        activity.startActivityForResult(
            Intent(activity, WhatsAppFraudEducationActivity::class.java),
            REQUEST_WHATSAPP_FRAUD_EDUCATION,
        )
    }

    fun openSaveDraftDialog(activity: FragmentActivity) {
        SaveDraftDialogFragment.show(activity.supportFragmentManager)
    }

    fun openSaveRyiChangesDialog(activity: FragmentActivity) {
        SaveRyiChangesDialogFragment.show(activity.supportFragmentManager)
    }

    fun openBoosterInfoDialog(activity: FragmentActivity) {
        // Built with its plain constructor and shown with a null tag, so no arguments are passed.
        val dialog = BoosterInfoDialogFragment()
        dialog.show(activity.supportFragmentManager, null)
    }

    fun openLpDialog(activity: FragmentActivity, lp: String?) {
        LpDialog.show(activity.supportFragmentManager, lp)
    }

    fun openMicrotipInfoDialog(activity: FragmentActivity) {
        // Title, body layout and button labels are resource ids from this feature's R.
        GenericDialogFragment.showWithCustomView(
            R.string.syiMicrotipExampleDialogTitle,
            R.layout.syi_opvalsticker_info_dialog,
            R.string.syiMicrotipExampleDialogPositiveButton,
            R.string.syiMicrotipExampleDialogNegativeButton,
            activity,
            null,
            null,
        )
    }

    fun openBuyerProtectionInfoModal(
        activity: FragmentActivity,
        isChecked: Boolean,
        isOfferedByYou: Boolean,
    ) {
        // The offered-by-you section follows isOfferedByYou.
        InfoModalBottomSheetDialog.Builder(
            InfoModalModel(
                isBuyProtectionActive = isChecked,
                isOfferedByYouInSyi = isOfferedByYou,
            ),
        )
            .build()
            .show(activity.supportFragmentManager, "InfoModalBottomSheetDialog")
    }

    /**
     * The ten request codes are all distinct, which the result handlers rely on to route replies.
     * RESULT_CODE_PLACE_AD is a result code and lives in a separate space.
     */
    companion object {
        /**
         * REQUEST_CODE_CAMERA matches the request code openCameraForResult uses.
         */
        const val REQUEST_CODE_CAMERA: Int = 123
        const val REQUEST_CODE_IMAGE_EDITOR: Int = 121
        const val REQUEST_CODE_PAYMENT: Int = 122
        const val REQUEST_CODE_CATEGORIES_L1: Int = 125
        const val REQUEST_CODE_CATEGORIES_L2: Int = 124
        const val REQUEST_CODE_FEATURE_FEES: Int = 127
        const val REQUEST_CODE_POSTNL_CATALOG: Int = 126
        const val REQUEST_CODE_BARCODE_SCANNER: Int = 1110
        const val REQUEST_CODE_PREVIEW: Int = 128
        const val REQUEST_WHATSAPP_FRAUD_EDUCATION: Int = 129
        const val RESULT_CODE_PLACE_AD: Int = 100

        /**
         * These extra keys are shared constants, so senders and receivers refer to one spelling.
         */
        const val EXTRA_PAYMENT_DATA: String = "payment_data"
        const val EXTRA_ORDER: String = "order"

        const val EXTRA_BNA: String = "bna"

        const val EXTRA_LEGAL_TEXT: String = "legal_text"
    }
}
