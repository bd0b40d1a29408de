/*
 * Base activity for reporting an ad: report details arrive as a Bundle through the dialog
 * positive-click callback and are sent through the injected repository. A Bundle without the
 * success marker goes to sendTip, which shows a waiting dialog and flags the ad in lifecycleScope.
 * On success it tracks a label from labelForConfig and shows a confirmation dialog whose Bundle
 * carries the marker, so the next positive click sets RESULT_OK and finishes.
 */
package com.evtetec.android.feature.admoderation.ui

import android.os.Bundle

import com.evtetec.android.core.base.settings.HzLanguageSettings
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment
import com.evtetec.android.core.ui.dialog.showWithMessage
import com.evtetec.android.feature.admoderation.R
import com.evtetec.android.feature.admoderation.api.models.FlagAdData
import com.evtetec.android.feature.admoderation.storage.AdFlaggingRepository

import java.util.Locale

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

import unnamed.AdFlaggingTracker
import unnamed.BaseActivity
import unnamed.DialogClickListener

abstract class FlagAdActivity : BaseActivity(), DialogClickListener {

    companion object {
        const val SELECTED_TIP_REASON = "tipReason"
        const val CUSTOM_TEXT = "customText"
        /**
         * Set only in the confirmation dialog's Bundle; its presence tells doPositiveClick that
         * the report was already sent.
         */
        private const val TIP_SENT_SUCCESSFULLY = "tipSentSuccessfully"
    }

    protected val repo: AdFlaggingRepository by inject()

    protected val hzLanguageSettings: HzLanguageSettings by inject()

    protected val adFlaggingTracker: AdFlaggingTracker by inject()

    /**
     * Joins the parent's name and the configuration's name in the selected language, then swaps
     * spaces for underscores and lowercases; parent "Spam" and name "Fake Offer" give
     * "spam/fake_offer", while no parent gives "fake_offer". first() throws if the repository
     * returns no configuration.
     */
    suspend fun labelForConfig(configurationId: Int): String {
        val (_, configurationName) = repo.getFlaggingConfigurations(hzLanguageSettings.getSelectedLanguage(), listOf(configurationId)).first()
        val parentName = repo.getParentConfiguration(configurationId)?.name
        return "${parentName?.plus("/") ?: ""}$configurationName".replace(" ", "_").lowercase(Locale.getDefault())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adId = intent?.getStringExtra("ad_Id")
        if (adId == null) {
            finish()
        }
    }

    override fun doPositiveClick(data: Bundle?) {
        // A null Bundle finishes the activity without setting a result.
        data?.also {
            if (it.containsKey(TIP_SENT_SUCCESSFULLY)) {
                // A false marker leaves the activity open.
                if (it.getBoolean(TIP_SENT_SUCCESSFULLY)) {
                    setResult(RESULT_OK)
                    finish()
                }
            } else {
                sendTip(it)
            }
        } ?: finish()
    }

    override fun doNegativeClick(data: Bundle) {
        // No implementation needed here
    }

    protected fun sendTip(reportInfo: Bundle) {
        WaitingDialogFragment.showWaitingDialog(this)
        val reason = reportInfo.getInt(SELECTED_TIP_REASON)
        val flagAdData = FlagAdData(reason, reportInfo.getInt("extra_ad_category_id"), reportInfo.getString(CUSTOM_TEXT))
        // Without an ad id nothing is sent, and the waiting dialog is hidden at once.
        reportInfo.getString("ad_Id")?.also { adId ->
            lifecycleScope.launch {
                val result = repo.flagAd(adId, flagAdData)
                if (result.isSuccessful) {
                    adFlaggingTracker.trackAdFlaggingSuccess(labelForConfig(reason))
                    WaitingDialogFragment.hideWaitingDialog(this@FlagAdActivity)
                    showWithMessage(
                        R.string.flagAdFlagReceivedTitle,
                        R.string.flagAdFlagReceivedMessage,
                        this@FlagAdActivity,
                        Bundle().apply {
                            putBoolean(TIP_SENT_SUCCESSFULLY, true)
                        },
                    )
                } else {
                    // On failure no message is shown and the activity stays open.
                    WaitingDialogFragment.hideWaitingDialog(this@FlagAdActivity)
                }
            }
        } ?: WaitingDialogFragment.hideWaitingDialog(this)
    }
}
