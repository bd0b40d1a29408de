/*
 * Centralises navigation for the ad-placing form: each method builds an Intent or dialog for one
 * destination and starts it from the activity passed in. Router itself keeps only the Io used to
 * create camera output files. Screens whose answer is needed are started with
 * startActivityForResult and one of the REQUEST_CODE constants, and the caller's onActivityResult
 * must check those same numbers to pick up the results. Dialogs are shown on the activity's
 * support fragment manager, so the methods that show them take a FragmentActivity.
 */
package nl.brisabex.android.features.syi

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
import com.evtetec.android.tracking.GAEventCategory
import java.io.File
import nl.brisabex.android.MpApplication
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity
import nl.brisabex.android.capi.json.AdWrapper
import nl.brisabex.android.capi.json.Order
import nl.brisabex.android.event.AdPlacedResultEvent
import nl.brisabex.android.features.placing.core.adfeatures.FeatureFeesActivity
import nl.brisabex.android.features.placing.newsyi.PriceTransparencyLegalActivity
import nl.brisabex.android.features.syi.attributes.Syi2AttributesActivity
import nl.brisabex.android.features.syi.attributes.selection.AutoCompletableTextAttributeActivity
import nl.brisabex.android.features.syi.attributes.selection.MultiSelectAttributeDialog
import nl.brisabex.android.features.syi.attributes.selection.NumericAttributeDialog
import nl.brisabex.android.features.syi.attributes.selection.SingleSelectAttributeDialog
import nl.brisabex.android.features.syi.attributes.selection.TextAttributeDialog
import nl.brisabex.android.features.syi.attributes.selection.toArrayList
import nl.brisabex.android.features.syi.barcode.BarcodePromptDialog
import nl.brisabex.android.features.syi.booster.BoosterInfoDialogFragment
import nl.brisabex.android.features.syi.category.selection.CategoriesL1Activity
import nl.brisabex.android.features.syi.category.selection.CategoriesL2Activity
import nl.brisabex.android.features.syi.draft.SaveDraftDialogFragment
import nl.brisabex.android.features.syi.gallery.GalleryActivity
import nl.brisabex.android.features.syi.gallery.PicturePreviewActivity
import nl.brisabex.android.features.syi.io.Io
import nl.brisabex.android.features.syi.lp.LpDialog
import nl.brisabex.android.features.syi.pictures.editing.PicturesEditingActivity
import nl.brisabex.android.features.syi.preview.Syi2VipPreviewActivity
import nl.brisabex.android.features.syi.price.Syi2PriceSuggestionActivity
import nl.brisabex.android.features.syi.ryi.SaveRyiChangesDialogFragment
import nl.brisabex.android.features.syi.shipping.selection.ShippingActivity
import nl.brisabex.android.features.syi.shipping.selection.postnlcatalog.PostNlCatalogActivity
import nl.brisabex.android.features.syi.userinfo.selection.UserInfoActivity
import nl.brisabex.android.fragment.dialog.FeatureFeeDialogConfig
import nl.brisabex.android.fragment.dialog.GenericDialogFragment
import nl.brisabex.android.payment.PaymentActivity
import nl.brisabex.android.syi.R

class Router(private val io: Io) {

    companion object {
        /**
         * Request codes are plain Ints shared with Syi2Activity.onActivityResult, which compares
         * against the literal values (for example 125 for L1 categories and 1110 for the barcode
         * scanner), so changing a value here needs the same change there.
         */
        const val REQUEST_CODE_CAMERA = 123
        const val REQUEST_CODE_IMAGE_EDITOR = 121
        const val REQUEST_CODE_PAYMENT = 122
        const val REQUEST_CODE_BARCODE_SCANNER = 1110
        const val REQUEST_CODE_CATEGORIES_L2 = 124
        const val REQUEST_CODE_CATEGORIES_L1 = 125
        const val REQUEST_CODE_POSTNL_CATALOG = 126
        const val REQUEST_CODE_FEATURE_FEES = 127
        const val REQUEST_CODE_PREVIEW = 128

        /**
         * Syi2Activity treats this result code, when it arrives for REQUEST_CODE_PREVIEW (128), as
         * a request to upload the ad at once.
         */
        const val RESULT_CODE_PLACE_AD = 100
        /**
         * These keys match the ones Syi2Activity reads from the payment result Intent: "bna",
         * "order" and "payment_data".
         */
        const val EXTRA_BNA = "bna"
        const val EXTRA_ORDER = "order"
        const val EXTRA_PAYMENT_DATA = "payment_data"

        /**
         * Key under which openPriceSuggestionActivity passes the Int taken from the price view
         * state's priceTransparencyLegalText.
         */
        const val EXTRA_LEGAL_TEXT = "legal_text"
    }

    /**
     * Builds an image-capture Intent that writes the photo into outputFile through a FileProvider
     * content URI instead of a file path. The authority is the app package name plus ".provider",
     * and FileProvider rejects the file if no provider with that authority covers its path.
     */
    private fun getLaunchCameraIntent(context: Context, outputFile: File): Intent {
        val authority = MpApplication.getAppContext().packageName + ".provider"
        val photoURI = FileProvider.getUriForFile(context, authority, outputFile)
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            putExtra("return-data", true)

            // Every activity that can handle the capture Intent gets read and write access to the
            // URI, so whichever camera app is chosen can open the content URI and write the image
            // into it.
            context.packageManager.queryIntentActivities(
                this, PackageManager.MATCH_DEFAULT_ONLY
            ).forEach {
                context.grantUriPermission(it.activityInfo.packageName, photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
        }
    }

    /**
     * Picks the editor by attribute type. Multi-select, single-select, numeric and plain text
     * attributes open a dialog fragment that receives only the attribute key under "attr_key",
     * while autocompletable text opens an activity that also needs l2Id. A type that matches no
     * branch opens nothing.
     */
    fun openAttributeDialog(activity: FragmentActivity, attribute: Syi2Form.Attribute, l2Id: Int) {
        activity.supportFragmentManager.run {
            when {
                attribute.attributeType == Syi2Form.Attribute.Type.MULTI_SELECT -> {// multi
                    // newInstance creates the fragment by reflection, which needs an accessible
                    // no-argument constructor; the dialog is shown without a fragment tag.
                    MultiSelectAttributeDialog::class.java.newInstance().also {
                        it.arguments = Bundle().apply {
                            putString("attr_key", attribute.key)
                        }
                    }.show(this, null)
                }
                attribute.attributeType == Syi2Form.Attribute.Type.SINGLE_SELECT -> { // selector
                    SingleSelectAttributeDialog::class.java.newInstance().also {
                        it.arguments = Bundle().apply {
                            putString("attr_key", attribute.key)
                        }
                    }.show(this, null)
                }
                attribute.attributeType == Syi2Form.Attribute.Type.NUMERIC -> { // numeric
                    NumericAttributeDialog::class.java.newInstance().also {
                        it.arguments = Bundle().apply {
                            putString("attr_key", attribute.key)
                        }
                    }.show(this, null)
                }
                // The autocompletable flag matters only for TEXT attributes, and the two TEXT
                // branches exclude each other.
                attribute.attributeType == Syi2Form.Attribute.Type.TEXT && attribute.autocompletable -> { // autocompletable text
                    // The key is forced non-null here, so a text attribute without a key throws
                    // NullPointerException; the dialog branches pass a null key through into their
                    // arguments.
                    AutoCompletableTextAttributeActivity.show(activity, attribute.key!!, l2Id)
                }
                attribute.attributeType == Syi2Form.Attribute.Type.TEXT && !attribute.autocompletable -> { //normal text
                    TextAttributeDialog::class.java.newInstance().also {
                        it.arguments = Bundle().apply {
                            putString("attr_key", attribute.key)
                        }
                    }.show(this, null)
                }
            }
        }
    }

    fun openAttributes(activity: Activity) {
        activity.startActivity(Intent(activity, Syi2AttributesActivity::class.java))
    }

    fun openBarcodePromptDialog(activity: FragmentActivity, isBook: Boolean) {
        BarcodePromptDialog.show(activity.supportFragmentManager, isBook)
    }

    /**
     * Takes Syi2Activity as the caller, so the scan result comes back to its onActivityResult
     * under REQUEST_CODE_BARCODE_SCANNER, where the product info extra is read.
     */
    fun openBarcodeScanner(activity: Syi2Activity, isBook: Boolean, l1Id: Int?, l2Id: Int?) {
        activity.startActivityForResult(
            NavigationActions.openBarcodeScanner(isBook, l1Id, l2Id),
            REQUEST_CODE_BARCODE_SCANNER
        )
    }

    fun openBoosterInfoDialog(activity: FragmentActivity) {
        BoosterInfoDialogFragment().show(activity.supportFragmentManager, null)
    }

    /**
     * The caller must keep the returned File: the camera writes into it, and the
     * REQUEST_CODE_CAMERA result is the signal to read it.
     */
    fun openCameraForResult(activity: Activity): File {
        val newPictureFile = io.newPictureFile()
        activity.startActivityForResult(
            getLaunchCameraIntent(activity, newPictureFile),
            REQUEST_CODE_CAMERA
        )
        return newPictureFile
    }

    /**
     * The result arrives under REQUEST_CODE_FEATURE_FEES, where Syi2Activity reads the chosen
     * features from the "selectedFeatures" extra.
     */
    fun openFeatureFeesForResult(activity: Activity, dialogConfig: FeatureFeeDialogConfig, gaEventCategory: GAEventCategory, fromScreen: String, userProfile: String?) {
        activity.startActivityForResult(
            FeatureFeesActivity.forNewAd(activity, dialogConfig, gaEventCategory, fromScreen, userProfile),
            REQUEST_CODE_FEATURE_FEES
        )
    }

    /**
     * Started without a result; limit and source travel as extras, and Syi2Activity passes 24 and
     * GalleryActivity.Source.SyiForm.
     */
    fun openGallery(activity: Activity, limit: Int, source: GalleryActivity.Source) {
        activity.startActivity(Intent(activity, GalleryActivity::class.java).apply {
            putExtra("limit", limit)
            putExtra("source", source)
        })
    }

    /**
     * The suggested ids are converted to an ArrayList because putIntegerArrayListExtra only
     * accepts ArrayList<Integer>. Syi2Activity reads "l2_id" and "open_attributes" from this
     * screen's result.
     */
    fun openL1CategoriesForResult(activity: Activity, suggestedCategories: List<Int>) {
        activity.startActivityForResult(
            Intent(activity, CategoriesL1Activity::class.java).apply {
                putIntegerArrayListExtra("suggested_categories", suggestedCategories.toArrayList())
            },
            REQUEST_CODE_CATEGORIES_L1
        )
    }

    fun openL2CategoriesForResult(activity: Activity, selectedCategoryId: Int?, l1Id: Int) {
        activity.startActivityForResult(
            Intent(activity, CategoriesL2Activity::class.java).apply {
                putExtra("l1_id", l1Id)
                putExtra("selected_id", selectedCategoryId)
            },
            REQUEST_CODE_CATEGORIES_L2
        )
    }

    fun openLpDialog(activity: FragmentActivity, lp: String?) {
        LpDialog.show(activity.supportFragmentManager, lp)
    }

    fun openMicrotipInfoDialog(activity: FragmentActivity) {
        GenericDialogFragment.showWithCustomView(
            R.string.syiMicrotipExampleDialogTitle,
            R.layout.syi_opvalsticker_info_dialog,
            R.string.syiMicrotipExampleDialogPositiveButton,
            R.string.syiMicrotipExampleDialogNegativeButton,
            activity,
            null,
            null
        )
    }

    /**
     * Unpacks InitPaymentData into the payment screen's arguments and requests the result under
     * REQUEST_CODE_PAYMENT; categoryId and bna are passed through unchanged.
     */
    fun openPaymentAfterSyi(activity: Activity, initPaymentData: AdPlacedResultEvent.InitPaymentData, categoryId: Int?, bna: AdWrapper.BestNextAction?) {
        PaymentActivity.launchForSyi(
            activity,
            initPaymentData.order,
            initPaymentData.paymentMethods,
            initPaymentData.ocpBlocked,
            initPaymentData.featuresInvolved,
            initPaymentData.partialAdId,
            categoryId,
            REQUEST_CODE_PAYMENT,
            bna
        )
    }

    /**
     * The editor takes a single string, so each Picture kind supplies its own locator: the content
     * URI, the file name or the HTTP link.
     */
    fun openPictureEditorForResult(activity: Activity, picture: Picture, gaSource: String, index: Int) {
        val pictureUri = when (picture) {
            is Picture.FromContent -> picture.contentUri
            is Picture.FromFile -> picture.fileName
            is Picture.FromHttpLink -> picture.httpLink
        }
        activity.startActivityForResult(
            NavigationActions.openEditImage(gaSource, pictureUri, index),
            REQUEST_CODE_IMAGE_EDITOR
        )
    }

    fun openPicturePreview(activity: Activity, picture: Picture) {
        activity.startActivity(Intent(activity, PicturePreviewActivity::class.java).apply {
            putExtra("picture", picture)
        })
    }

    fun openPicturesEditingActivity(activity: Activity) {
        activity.startActivity(Intent(activity, PicturesEditingActivity::class.java))
    }

    fun openPostNlCatalogForResult(activity: Activity) {
        activity.startActivityForResult(
            Intent(activity, PostNlCatalogActivity::class.java),
            REQUEST_CODE_POSTNL_CATALOG
        )
    }

    /**
     * Started for a result so that RESULT_CODE_PLACE_AD coming back under REQUEST_CODE_PREVIEW can
     * trigger the upload in Syi2Activity.
     */
    fun openPreviewForResult(activity: Activity) {
        activity.startActivityForResult(
            Intent(activity, Syi2VipPreviewActivity::class.java),
            REQUEST_CODE_PREVIEW
        )
    }

    /**
     * Both price screens receive the same Int legal text. This one gets it as an Intent extra,
     * while the legal screen gets it through its own show helper.
     */
    fun openPriceSuggestionActivity(activity: Activity, legalText: Int) {
        val intent = Intent(activity, Syi2PriceSuggestionActivity::class.java).apply {
            putExtra(EXTRA_LEGAL_TEXT, legalText)
        }
        activity.startActivity(intent)
    }

    fun openPriceSuggestionLegalActivity(activity: Activity, text: Int) {
        PriceTransparencyLegalActivity.show(activity, text)
    }

    fun openSaveDraftDialog(activity: FragmentActivity) {
        SaveDraftDialogFragment.show(activity.supportFragmentManager)
    }

    fun openSaveRyiChangesDialog(activity: FragmentActivity) {
        SaveRyiChangesDialogFragment.show(activity.supportFragmentManager)
    }

    fun openShippingOptions(activity: Activity) {
        activity.startActivity(Intent(activity, ShippingActivity::class.java))
    }

    fun openUserInfo(activity: Activity) {
        activity.startActivity(Intent(activity, UserInfoActivity::class.java))
    }

    /**
     * Opens the ad's detail page after placing. new_ad and forceRefreshVip are always true, and
     * hadNoPayment is the negation of afterPayment, so afterPayment = true sends hadNoPayment =
     * false. Nullable values are put as they are, so a missing adUrn or order arrives as a null
     * extra.
     */
    fun openVipAfterSyi(
        activity: Activity,
        afterPayment: Boolean,
        adUrn: String?,
        bna: AdWrapper.BestNextAction?,
        lastPaymentData: AdPlacedResultEvent.LastPaymentData?,
        order: Order?
    ) {
        activity.startActivity(Intent(activity, SingleVipFragmentActivity::class.java).apply {
            putExtra("adUrn", adUrn)
            putExtra("bestNextAction", bna)
            putExtra("new_ad", true)
            putExtra("forceRefreshVip", true)
            putExtra("hadNoPayment", afterPayment.not())
            putExtra("lastPaymentData", lastPaymentData)
            putExtra("paymentOrder", order)
        })
    }
}
