package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.core.datamodel.mymp.reviews.BuyerDetails
import com.evtetec.android.core.navigation.feature.smbbundles.NavigationActionsSmbBundles
import com.evtetec.android.feature.mympvertical.myads4.MyAd
import com.evtetec.android.feature.mympvertical.smb.MyAdsSmbMarketingDialog
import nl.brisabex.android.activity.FeatureFeesActivity
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.features.placing.mymp.deletedialog.DeleteReason
import nl.brisabex.android.fragment.PaymentOrigin
import nl.brisabex.android.fragment.dialog.DeleteMyAdsDialogFragment
import nl.brisabex.android.utils.PriceUtils

/**
 * Where the my-ads page leads: the ad, its SYI and RYI screens, the feature fees, the bundles, and the
 * dialogs that confirm a deletion. A confirmed deletion comes back to the page as an activity result:
 * 35 for one active ad (with the reason picked and, for a sale through the app, the buyers to review),
 * 34 for several ads, drafts or inactive ads. Screens after which the list must reload answer 31.
 */
class MyAdsRouter {

    fun openVip(activity: Activity, ad: MyAd) {
        activity.startActivity(SingleVipFragmentActivity.createNewVipFor(ad.urn, activity))
    }

    /** A draft's urn is its id in the drafts table. */
    fun openSyi(activity: Activity, ad: MyAd) {
        activity.startActivity(SyiIntentFactory.openSyi(ad.urn.toLongOrNull()))
    }

    fun openReStartSyi(fragment: Fragment, ad: MyAd) {
        fragment.startActivityForResult(SyiIntentFactory.openSyi(ad.urn, ad.status), REQUEST_REFRESH)
    }

    /** A reserved ad opens to be made available again. */
    fun openRyi(fragment: Fragment, ad: MyAd) {
        fragment.startActivityForResult(SyiIntentFactory.openRyi(ad.urn, ad.isReserved), REQUEST_REFRESH)
    }

    fun openFeatureFees(activity: Activity, ad: MyAd) {
        activity.startActivity(
            FeatureFeesActivity.launchForExistingAd(activity, ad, PaymentOrigin.MYMP, "snippetAction"),
        )
    }

    fun openSmbBundles(activity: Activity) {
        activity.startActivity(NavigationActionsSmbBundles.openSmbBundles())
    }

    fun showSmbMarketingDialog(activity: FragmentActivity) {
        MyAdsSmbMarketingDialog().show(activity.supportFragmentManager, MyAdsSmbMarketingDialog.TAG)
    }

    /** The next extension of this ad costs money although its category is free: the user confirms it first. */
    fun showPaidExtensionInFreeCategoryDialog(activity: FragmentActivity, ad: MyAd) {
        val price = PriceUtils.centsToEuroString(ad.paidExtensionInFreeCategory?.priceInCents ?: 0L)
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(ResourceIds.string.myAdsPaidExtensionMessage, price))
            .setPositiveButton(ResourceIds.string.myAdsExtend) { _, _ -> ApiProvider.getInstance().mergedApi.extendMyAd(ad.urn) }
            .setNegativeButton(ResourceIds.string.cancel, null)
            .show()
    }

    fun showDeleteMyOneAdDialog(fragment: Fragment, adTitle: String) =
        showDeleteDialog(fragment, REQUEST_DELETE_ONE, adTitle, withReasons = true, buyerDetails = emptyList())

    /** The ad was paid through the app: deleting it confirms the sale. */
    fun showDeleteMyOneAdDialogPaymentTransaction(fragment: Fragment, adTitle: String) =
        showDeleteDialog(fragment, REQUEST_DELETE_ONE, adTitle, withReasons = false, buyerDetails = emptyList(), soldViaTheApp = true)

    fun showDeleteMyOneAdDialogBuyerReviewSelection(fragment: Fragment, adTitle: String, buyerDetails: List<BuyerDetails>) =
        showDeleteDialog(fragment, REQUEST_DELETE_ONE, adTitle, withReasons = true, buyerDetails = buyerDetails)

    fun showDeleteMyManyAdsDialog(fragment: Fragment) =
        showDeleteDialog(fragment, REQUEST_DELETE_MANY, null, withReasons = false, buyerDetails = emptyList())

    fun showDeleteDraftsDialog(fragment: Fragment, draftsCount: Int) =
        showDeleteDialog(fragment, REQUEST_DELETE_MANY, null, withReasons = false, buyerDetails = emptyList())

    fun showDeleteMyInactiveAdDialog(fragment: Fragment, count: Int) =
        showDeleteDialog(fragment, REQUEST_DELETE_MANY, null, withReasons = false, buyerDetails = emptyList())

    @Suppress("DEPRECATION")
    private fun showDeleteDialog(
        fragment: Fragment,
        requestCode: Int,
        adTitle: String?,
        withReasons: Boolean,
        buyerDetails: List<BuyerDetails>,
        soldViaTheApp: Boolean = false,
    ) {
        val dialog = DeleteConfirmDialog().apply {
            arguments = Bundle().apply {
                putString(DeleteConfirmDialog.TITLE, adTitle)
                putBoolean(DeleteConfirmDialog.WITH_REASONS, withReasons)
                putBoolean(DeleteConfirmDialog.SOLD_VIA_THE_APP, soldViaTheApp)
                putSerializable(DeleteConfirmDialog.BUYERS, ArrayList(buyerDetails))
            }
        }
        dialog.setTargetFragment(fragment, requestCode)
        dialog.show(fragment.parentFragmentManager, DeleteMyAdsDialogFragment.DIALOG_TAG)
    }

    /** Asks to confirm a deletion (and, for one active ad, why) and answers the page that opened it. */
    class DeleteConfirmDialog : DialogFragment() {

        @Suppress("DEPRECATION")
        override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
            val args = requireArguments()
            val reasons = listOf(DeleteReason.SOLD_VIA_THE_APP, DeleteReason.SOLD_OTHERWISE)
            var reason = if (args.getBoolean(SOLD_VIA_THE_APP)) DeleteReason.SOLD_VIA_THE_APP else DeleteReason.DELETE_REASON_NONE
            val builder = AlertDialog.Builder(requireContext())
                .setTitle(args.getString(TITLE) ?: getString(ResourceIds.string.eraseProductTitle))
            if (args.getBoolean(WITH_REASONS)) {
                builder.setSingleChoiceItems(
                    arrayOf(getString(ResourceIds.string.deleteReasonSoldViaTheApp), getString(ResourceIds.string.deleteReasonSoldOtherwise)), -1,
                ) { _, which -> reason = reasons[which] }
            }
            return builder
                .setPositiveButton(ResourceIds.string.eraseYes) { _, _ ->
                    val data = Intent().putExtra(DeleteMyAdsDialogFragment.BUNDLE_DELETE_REASON_KEY, reason.reasonId)
                    val buyers = args.getSerializable(BUYERS) as ArrayList<*>
                    if (reason == DeleteReason.SOLD_VIA_THE_APP && buyers.isNotEmpty()) data.putExtra("extra_buyer_details", buyers)
                    targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
                }
                .setNegativeButton(ResourceIds.string.cancel) { _, _ ->
                    targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
                }
                .create()
        }

        companion object {
            const val TITLE = "title"
            const val WITH_REASONS = "withReasons"
            const val SOLD_VIA_THE_APP = "soldViaTheApp"
            const val BUYERS = "buyers"
        }
    }

    companion object {
        const val REQUEST_REFRESH = 31
        const val REQUEST_DELETE_MANY = 34
        const val REQUEST_DELETE_ONE = 35
    }
}
