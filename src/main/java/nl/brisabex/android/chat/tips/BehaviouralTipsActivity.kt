/*
 * Shows the behavioural tips Compose screen sized by the current window class. Close and Accept
 * both finish the activity and then report the action to the view model. The back button is
 * swallowed, so it does not close the screen.
 */
package nl.brisabex.android.chat.tips

import android.os.Bundle
import androidx.activity.compose.setContent
import nl.brisabex.android.fragment.MpFragmentActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class BehaviouralTipsActivity : MpFragmentActivity() {

    private val viewModel: BehaviouralTipsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BehaviouralTipsScreen(
                windowSize = rememberWindowSizeClass(),
                onClose = {
                    finish()
                    viewModel.perform(Actions.Close)
                },
                onAccept = {
                    finish()
                    viewModel.perform(Actions.Accept)
                },
            )
        }
    }

    override fun onBackPressed() {
        // Ignore the back press action on this screen.
    }
}
