/*
 * Hosts the seller payments overview, starting with the month view and reacting to the view
 * model's triggers. Opening a day swaps in a payments fragment on the back stack. Opening the
 * preferences form starts another activity, and its opt-in answer is passed back to the view
 * model. A back stack listener keeps the action bar title in step with the fragment that is shown.
 */
package nl.brisabex.android.features.sellerPayments.overview.view

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer

import org.koin.androidx.viewmodel.ext.android.viewModel

import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.view.OdiPreferencesActivity
import nl.brisabex.android.features.sellerPayments.overview.SellerPaymentsOverviewViewModel
import nl.brisabex.android.features.sellerPayments.overview.view.months.MonthViewFragment
import nl.brisabex.android.features.sellerPayments.overview.view.payments.PaymentsViewFragment
import nl.brisabex.android.features.sellerpayments.R
import nl.brisabex.android.fragment.MpFragmentActivity

/**
 * Request code that ties the preferences form launch below to its result in onActivityResult.
 */
private const val SHOW_ODI_FORM = 1337

class SellerPaymentsOverviewActivity : MpFragmentActivity() {
    private val viewModel: SellerPaymentsOverviewViewModel by viewModel()

    override fun hasUpNavigation(): Boolean = true

    override fun shouldShowNavigationDrawer(): Boolean = false

    override fun hasSearchInToolbar(): Boolean = false

    private fun addTitleUpdater() {
        val supportFragmentManager = supportFragmentManager
        val activity = this
        // Runs after every push or pop. The title comes from the last fragment in the manager's
        // list if it implements Titled; otherwise the title is cleared to null.
        supportFragmentManager.addOnBackStackChangedListener {
                activity.supportActionBar?.title =
                    supportFragmentManager.fragments.last().let { if (it is Titled) it.title else null }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            SHOW_ODI_FORM -> {
                // Both RESULT_OK and the opt-in extra are required, so a cancelled form or a
                // missing extra leaves the view model untouched and the false default of
                // getBooleanExtra is never reported.
                if (resultCode == RESULT_OK && data != null && data.hasExtra("RESULT_KEY_OPTED_IN")) {
                    val optInResult = data.getBooleanExtra("RESULT_KEY_OPTED_IN", false)
                    viewModel.odiFormFinishedWithResult(optInResult)
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addTitleUpdater()
        setContentView(savedInstanceState, { MonthViewFragment.newInstance() }, MonthViewFragment::class.simpleName)

        val activity = this
        viewModel.openDayViewTrigger.observe(
            this@SellerPaymentsOverviewActivity,
            object : Observer<String> {
                override fun onChanged(t: String) {
                    // The day fragment replaces the month view in content_frame and goes on the
                    // back stack, so Back returns to the months. It slides in from the left on
                    // entry and out to the right when popped, and the covered view has no
                    // animation.
                    activity
                        .supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(
                            R.anim.slide_in_left,
                            0,
                            0,
                            R.anim.slide_out_right
                        )
                        .replace(R.id.content_frame, PaymentsViewFragment.newInstance(t), null)
                        .addToBackStack(PaymentsViewFragment::class.simpleName)
                        .commit()
                }
            }
        )

        viewModel.openOdiFormTrigger.observe(
            this@SellerPaymentsOverviewActivity,
            object : Observer<Void?> {
                override fun onChanged(t: Void?) {
                    activity
                        .startActivityForResult(
                            Intent(activity, OdiPreferencesActivity::class.java),
                            SHOW_ODI_FORM)
                }
            }
        )

        // viewLoaded runs whenever no view model was retained, on first creation and after the
        // process was recreated. After a configuration change the retained view model already
        // has its state.
        if (lastNonConfigurationInstance == null) {
            viewModel.viewLoaded()
        }
    }
}
