/*
 * Runs the seller payments overview screen by sending user input, download-completion broadcasts
 * and the preferences form result to SpoViewModel as SpoAction values. Observers on the view
 * model's LiveData show or hide loading, render errors and tabs, push a month-breakdown fragment
 * or start OdiPreferencesActivity. A back-stack listener keeps the action bar title matched to the
 * top fragment. The download receiver is registered in onCreate and unregistered in onDestroy, so
 * those two calls must stay paired.
 */
package com.evtetec.android.feature.sellerpayments.overview.core.view

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import com.evtetec.android.feature.sellerpayments.odiPreferencesForm.view.OdiPreferencesActivity
import com.evtetec.android.feature.sellerpayments.overview.core.viewmodel.SpoViewModel
import com.evtetec.android.feature.sellerpayments.overview.direct.monthBreakdown.view.MonthBreakdownFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.ActivitySellerPaymentsOverviewBinding
import unnamed.BaseActivity
import unnamed.ResourceIds
import unnamed.SellerPaymentsResourceIds
import unnamed.TitleProvider

internal class SellerPaymentsOverviewActivity : BaseActivity() {

    private lateinit var binding: ActivitySellerPaymentsOverviewBinding
    private val viewModel: SpoViewModel by viewModel()

    /**
     * Gets every system DOWNLOAD_COMPLETE broadcast, not only this screen's downloads, and passes
     * on the id, or -1 when the extra is missing.
     */
    private val invoiceDownloadCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.perform(SpoViewModel.SpoAction.DownloadComplete(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)))
        }
    }

    override fun hasUpNavigation(): Boolean {
        return true
    }

    override fun shouldShowNavigationDrawer(): Boolean {
        return false
    }

    override fun hasSearchInToolbar(): Boolean {
        return false
    }

    private fun addTitleUpdater() {
        // Runs on every back stack change, pops included, so popping the month breakdown restores
        // the default title; last() needs at least one attached fragment at that moment.
        supportFragmentManager.addOnBackStackChangedListener {
            supportActionBar?.apply {
                val fragment = supportFragmentManager.fragments.last()

                // Fall back to the default title when the top fragment doesn't provide one
                val title = (fragment as? TitleProvider)?.getTitle()
                    ?: getString(ResourceIds.StringIds.sellerPaymentOverviewNavigationTitle)
                this.title = title
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addTitleUpdater()
        registerInvoiceDownloadReceiver()

        binding = ActivitySellerPaymentsOverviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        observeViewModel()

        if (lastNonConfigurationInstance == null) {
            // Load whenever no view model was retained (a fresh start or a recreated process);
            // after a configuration change the retained view model already holds state and its
            // LiveData replays it to the new observers.
            viewModel.perform(SpoViewModel.SpoAction.Load)
        }
    }

    private fun initViews() {
        binding.tabs.init(this) { tabFragment ->
            viewModel.perform(SpoViewModel.SpoAction.TabSelected(tabFragment))
        }
    }

    private fun observeViewModel() {
        // Replaces whatever fills content_frame and adds the change to the back stack, so Back
        // returns to the previous content; the four animations are enter, exit, pop-enter and
        // pop-exit, with only enter and pop-exit animated.
        viewModel.openMonthBreakdownViewTrigger.observe(this) { odiPaymentType ->
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    ResourceIds.AnimIds.slide_in_left,
                    0,
                    0,
                    ResourceIds.AnimIds.slide_out_right,
                )
                .replace(SellerPaymentsResourceIds.Ids.content_frame, MonthBreakdownFragment.newInstance(odiPaymentType), null)
                .addToBackStack(MonthBreakdownFragment::class.simpleName)
                .commit()
        }
        viewModel.openOdiFormTrigger.observe(this) {
            // The form's answer returns through onActivityResult under REQUEST_CODE_ODI_FORM.
            startActivityForResult(
                Intent(this, OdiPreferencesActivity::class.java),
                REQUEST_CODE_ODI_FORM,
            )
        }

        viewModel.loadingViewState.observe(this) { isVisible ->
            binding.loading.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        viewModel.errorViewState.observe(this) { errorViewState ->
            binding.errorView.show(errorViewState) {
                // Retry gives no direct reload here; it only reports RetryClicked, and the view
                // model decides what to run again.
                viewModel.perform(SpoViewModel.SpoAction.RetryClicked)
            }
        }
        viewModel.tabsViewState.observe(this) { myListTabViewState ->
            binding.tabs.show(myListTabViewState)
        }
    }

    private fun registerInvoiceDownloadReceiver() {
        registerReceiver(
            invoiceDownloadCompleteReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_ODI_FORM) {
            // A cancelled form, missing data or missing extra sends no action, so the view model
            // keeps its current opt-in state.
            if (resultCode == RESULT_OK && data != null && data.hasExtra("RESULT_KEY_OPTED_IN")) {
                val odiOptInResult = data.getBooleanExtra("RESULT_KEY_OPTED_IN", false)
                viewModel.perform(SpoViewModel.SpoAction.OdiOptInResult(odiOptInResult))
            }
        } else {
            // Other request codes go to the base class so it and attached fragments still get
            // their results.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this the receiver registered in onCreate would outlive the activity and keep
        // calling a view model of a destroyed screen.
        unregisterReceiver(invoiceDownloadCompleteReceiver)
    }

    companion object {
        /**
         * Used only to match the preferences form result in onActivityResult.
         */
        private const val REQUEST_CODE_ODI_FORM = 1337
    }
}
