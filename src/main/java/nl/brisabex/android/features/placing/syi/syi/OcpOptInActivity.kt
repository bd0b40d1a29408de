/*
 * Shows a screen where the user accepts conditions and opts in to one-click payment for an order,
 * then moves on to the VIP view. The companion's createIntent packs the order id, the payment
 * method name and the caller's bundle into the intent. onCreate reads the name and wires the
 * switch and click handlers. Opting in sends oneClickOptIn and continues with the flag true, while
 * cancel and back continue with false. Each step logs analytics using a category label taken from
 * the shared data model.
 */
package nl.brisabex.android.features.placing.syi.syi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.widget.Switch
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.tracking.analytics.GAEventCategory

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.activity.SingleWebViewActivity
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.apis.MergedApi
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.datamodel.SyiWizardController
import nl.brisabex.android.features.placing.SyiLegacyUsed
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.fragment.dialog.ActivateOneClickInfoDialogFragment
import nl.brisabex.android.utils.FindById
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * This activity lets the user opt in to 'one click payment'.
 */
@StabilityInferred(parameters = 0)
@SyiLegacyUsed
class OcpOptInActivity : MpFragmentActivity() {
    /**
     * The views are bound lazily through FindById, so they must not be read before setContentView
     * in onCreate.
     */
    private val switch: Switch by FindById.id(R.id.oneClickConditionsAgree)
    private val positiveButton: View by FindById.id(R.id.activatePositiveButton)
    private val negativeButton: View by FindById.id(R.id.activateNegativeButton)
    private val readMoreView: View by FindById.id(R.id.readMore)
    private val conditionsView: View by FindById.id(R.id.conditions)
    private val paymentMethodNameView: TextView by FindById.id(R.id.paymentMethodName)

    private var dataModel: MpDataModel = MpDataModel.getInstance()
    /**
     * This is fixed once, when the activity is constructed, from the shared singleton, and it
     * picks the SYI or RYI prefix of the page paths.
     */
    private val isSyi = dataModel.syiAdInProgress != null
    private val api: MergedApi = ApiProvider.getInstance().mergedApi


    private fun getAnalyticsCategoryLabel(): String {
        // With an ad in progress, its categoryId must be non-null or this throws. Otherwise the
        // vipAd's categoryId is used, falling back to 0 when vipAd or its id is null.
        val categoryId = if (dataModel.syiAdInProgress != null) dataModel.syiAdInProgress!!.categoryId!! else dataModel.vipAd?.categoryId ?: 0
        return GoogleAnalyticsUrlBuilder.formatFullCategoryString("%s:%s/%s:%s", MpApplication.categoryCache.getCachedCategory(categoryId))
    }

    /** Returns the order id to be used at [UserProfileBffApi.oneClickOptIn]. */
    private fun getOrderId(intent: Intent) = intent.getStringExtra(EXTRA_ORDER_ID)!!

    /** Returns the payment method name to be shown to the user. */
    private fun getPaymentMethodName(intent: Intent) = intent.getStringExtra(EXTRA_PAYMENT_METHOD_NAME)!!

    /** Handles a click on the negative button. */
    private fun onCancelClick() {
        // The event is logged before navigating away, so it is recorded even though the screen is
        // left.
        MpAnalyticsTracker.trackEvent(GAEventCategory.OCP_OPT_IN, "CancelSelected", getAnalyticsCategoryLabel())
        showVip(false)
    }

    /** Opens the one click payment conditions. */
    private fun onConditionsClick() {
        // The URL is the configured API endpoint followed by a fixed resource path.
        val url = String.format("%s/resources/1klik.html", MpApplication.getInstance().apiConfig.apiEndPoint)
        startActivity(SingleWebViewActivity.createLaunchIntentFor(url, getString(R.string.oneClickTermsLink)))
        MpAnalyticsTracker.trackPageView(
            if (isSyi) "/SYI/ONE_CLICK_PAYMENT_OPTIN/ALGEMENE_FORWAARDEN" else "/RYI/ONE_CLICK_PAYMENT_OPTIN/ALGEMENE_FORWAARDEN",
            AnalyticsPageType.OCP_TERMS
        )
    }

    /** Does the opt in for the order of this screen. */
    private fun onOptInClick() {
        // getOrderId throws if the intent was built without the order id extra.
        api.oneClickOptIn(getOrderId(intent))
        // The flag true tells the next screen that one-click was activated.
        showVip(true)
        MpAnalyticsTracker.trackEvent(GAEventCategory.OCP_OPT_IN, "OptInSelected", getAnalyticsCategoryLabel())
    }

    /** Opens the one click payment read more page. */
    private fun onReadMoreClick() {
        ActivateOneClickInfoDialogFragment.show(this)
        MpAnalyticsTracker.trackPageView(
            if (isSyi) "/SYI/ONE_CLICK_PAYMENT_OPTIN/LEES_MEER" else "/RYI/ONE_CLICK_PAYMENT_OPTIN/LEES_MEER",
            AnalyticsPageType.OCP_READ_MORE
        )
    }

    /**
     * If the intent has no extras, this returns without navigating and the screen stays open. An
     * intent from createIntent always has extras.
     */
    private fun showVip(oneClickActivated: Boolean) {
        val extras = intent.extras ?: return
        // The flag is stored under ONE_CLICK_ACTIVATED alongside the caller's parameters before
        // the bundle is handed to SyiWizardController.
        extras.putBoolean(ONE_CLICK_ACTIVATED, oneClickActivated)
        SyiWizardController.showVip(this, extras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.syi_one_click_activate)
        // Starting unchecked with the button disabled means opting in requires the user to tick
        // the switch first. The listener keeps the button's enabled state equal to the switch.
        switch.isChecked = false
        positiveButton.isEnabled = false
        // This throws if the payment method extra is missing.
        paymentMethodNameView.text = getPaymentMethodName(intent)
        switch.setOnCheckedChangeListener { _, isChecked -> positiveButton.isEnabled = isChecked }
        negativeButton.setOnClickListener { onCancelClick() }
        positiveButton.setOnClickListener { onOptInClick() }
        readMoreView.setOnClickListener { onReadMoreClick() }
        conditionsView.setOnClickListener { onConditionsClick() }

        // Track SYI success only when the activity is not restored from saved state
        if (savedInstanceState == null) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.SYI, "SUCCESS", getAnalyticsCategoryLabel())
        }
        // Only once (on activity creation), show tracking event for ocp opt-in popup
        if (!isRestartedFromConfigChange) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.OCP_OPT_IN, "PopupShown", getAnalyticsCategoryLabel())
        }
    }

    /**
     * Returning true without adding items leaves the options menu empty.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back press is consumed and treated like cancel, except that no cancel event is
        // logged. Other keys take the default path.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            showVip(false)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * The key is public so that code receiving the forwarded bundle can read the opt-in
         * result.
         */
        const val ONE_CLICK_ACTIVATED = "oneClickActivated"
        private const val EXTRA_ORDER_ID = "orderId"
        private const val EXTRA_PAYMENT_METHOD_NAME = "paymentMethod"
        fun createIntent(context: Context, orderId: String, paymentMethodName: String, extraParams: Bundle): Intent {
            val activityIntent = Intent(context, OcpOptInActivity::class.java)
            activityIntent.putExtra(EXTRA_ORDER_ID, orderId)
            activityIntent.putExtra(EXTRA_PAYMENT_METHOD_NAME, paymentMethodName)
            // The caller's bundle is added last, so a key named "orderId" or "paymentMethod" in
            // extraParams replaces the value set just above.
            activityIntent.putExtras(extraParams)
            return activityIntent
        }

        @JvmStatic
        fun show(parentActivity: Activity, orderId: String, paymentMethodName: String, extraParams: Bundle) {
            // The parent activity stays on the back stack. Leaving this screen goes through
            // showVip rather than finishing it here.
            parentActivity.startActivity(createIntent(parentActivity, orderId, paymentMethodName, extraParams))
        }
    }
}
