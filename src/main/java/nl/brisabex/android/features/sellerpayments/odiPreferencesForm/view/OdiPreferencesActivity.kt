/*
 * Hosts the preferences form fragment on a screen with up navigation and no search or drawer, and
 * carries out one-off commands from the view model. The fragment is installed in onCreate before
 * command observation starts. Each Cmd maps to one action: hiding the keyboard, finishing with an
 * opt-in result, or showing a generic error dialog.
 */
package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.view

import android.app.Activity
import android.os.Bundle
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import com.evtetec.android.core.utils.KeyboardUtils
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel.OdiPreferencesFormViewModel
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel.OdiPreferencesFormViewModel.Cmd
import nl.brisabex.android.features.sellerpayments.R
import nl.brisabex.android.fragment.MpFragmentActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class OdiPreferencesActivity: MpFragmentActivity() {

    companion object {
        const val REQUEST_CODE = 1337
        const val RESULT_KEY_OPTED_IN = "RESULT_KEY_OPTED_IN"
    }

    private val viewModel: OdiPreferencesFormViewModel by viewModel()

    override fun hasSearchInToolbar() = false
    override fun hasUpNavigation() = true
    override fun shouldShowNavigationDrawer() = false

    private fun executeCmd(cmd: Cmd) {
        when (cmd) {
            is Cmd.HideKeyboard -> KeyboardUtils.hideSoftKeyboard(this, true)
            is Cmd.FinishWithOptInResult -> finishWithResult(Activity.RESULT_OK, Bundle().apply {
                putBoolean(RESULT_KEY_OPTED_IN, cmd.optedIn)
            })
            is Cmd.ShowSubmitError -> InfoDialogFragment.showWithMessage(
                0,
                getString(R.string.somethingWentWrongTryAgain),
                this
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(savedInstanceState, { OdiPreferencesFormFragment.newInstance() }, "OdiPreferencesFormFragment")
        // With this activity as the lifecycle owner, commands are handled only while it is
        // started, and the observer is removed when it is destroyed.
        viewModel.cmd.observe(this) { cmd -> executeCmd(cmd) }
    }
}
