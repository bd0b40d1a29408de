/*
 * Shows the first step of flagging an ad. It loads the main flag reasons for the selected language
 * and for the ids passed in the intent, and lists each reason as a clickable row. Clicking a
 * reason does one of two things. It either opens FlagDetailsActivity with the intent extras plus
 * the chosen configuration, or asks for confirmation at once with the reason id added to those
 * extras. When the details screen returns RESULT_OK, this screen finishes too, so the whole flow
 * closes in one step.
 */
package com.evtetec.android.feature.admoderation.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.evtetec.android.core.appresources.R
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment
import com.evtetec.android.feature.admoderation.api.models.FlagAdConfiguration
import com.evtetec.core.designsystem.utils.MpTextUtils
import kotlinx.coroutines.launch
import nl.brisabex.android.utils.BrowserUtils
import unnamed.reb
import unnamed.uc5

class FlagAdMainReasonActivity : FlagAdActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(reb.c.flag_brisabex)

        WaitingDialogFragment.showWaitingDialog(this@FlagAdMainReasonActivity)

        processReadMoreLinkTextInInformation()

        adFlaggingTracker.trackAdFlaggingBegin()

        // Without extras, or without the supported id list, the screen closes at once. The return
        // stops the rest of onCreate, so no loading starts. The read-more link and the begin
        // tracking above have still run.
        val bundle: Bundle = intent.extras ?: run {
            finish()
            return
        }

        val supportedConfigurationIdList = bundle.getIntegerArrayList("extra_ad_tips_supported") ?: run {
            finish()
            return
        }

        // Loading runs in lifecycleScope, so it is cancelled if the activity is destroyed. Rows
        // are built only after the configurations arrive.
        lifecycleScope.launch {
            val configurations = repo.getFlaggingConfigurations(
                hzLanguageSettings.selectedLanguage,
                supportedConfigurationIdList
            )

            val reasonItemsContainer = findViewById<ViewGroup>(reb.b.flagMainReasonsContainer)
            // Clears the container so that only rows for the loaded configurations remain.
            reasonItemsContainer.removeAllViews()

            configurations.forEach { configuration ->
                val inflatedItem = layoutInflater.inflate(reb.c.flag_brisabex_reason_list_item, reasonItemsContainer, false)
                inflatedItem.findViewById<TextView>(reb.b.itemLabel).text = configuration.name
                inflatedItem.setOnClickListener(ReasonItemClickListener(configuration))
                reasonItemsContainer.addView(inflatedItem)
            }
        }
    }

    private fun processReadMoreLinkTextInInformation() {
        val information = findViewById<TextView>(reb.b.flagAdInformation)
        information.setOnClickListener {
            BrowserUtils.openUrlInChromeTab(getString(R.string.termsUrl))
        }
        MpTextUtils.processLinkAnnotations(information)
    }

    private inner class ReasonItemClickListener(private val config: FlagAdConfiguration) : View.OnClickListener {

        override fun onClick(v: View) {
            if (config.hasFlagDetails()) {
                val detailsIntent = Intent(this@FlagAdMainReasonActivity, FlagDetailsActivity::class.java)

                // The current extras are passed on, so the details screen gets the same inputs,
                // such as extra_ad_category_id. The chosen configuration is added under
                // SELECTED_MAIN_FLAG_CONFIG.
                val args = this@FlagAdMainReasonActivity.intent.extras!!
                args.putSerializable(FlagDetailsActivity.SELECTED_MAIN_FLAG_CONFIG, config)
                detailsIntent.putExtras(args)

                // The result arrives in onActivityResult, which finishes this screen on RESULT_OK.
                // The request code is not compared there.
                startActivityForResult(detailsIntent, DETAILS_ACTIVITY_REQUEST_CODE)
            } else {
                showSendConfirmationDialog(config.id)
            }
        }

        private fun showSendConfirmationDialog(reason: Int) {
            // If the intent has no extras, nothing happens and no dialog shows. Otherwise the
            // reason id is stored as tipReason in that bundle, and the bundle is handed to the
            // dialog together with this activity.
            intent.extras?.apply {
                putInt("tipReason", reason)
                uc5.showWithMessage(
                    0,
                    R.string.flagAdAreYouSureDialogText,
                    R.string.flagAdConfirmSend,
                    R.string.cancel,
                    this@FlagAdMainReasonActivity,
                    this
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        WaitingDialogFragment.hideWaitingDialog(this@FlagAdMainReasonActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val DETAILS_ACTIVITY_REQUEST_CODE = 123
    }
}
