/*
 * Shows a Compose dialog that asks whether to block a conversation and sends the dialog's two
 * buttons to the view model as actions. The conversation id and the other participant's name
 * arrive as intent extras keyed under the ReportUserActivity name. The activity finishes without
 * an exit animation when the view model's blockConversation result emits. A false result shows an
 * error toast first.
 */
package com.evtetec.android.feature.flagging.form

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import nl.brisabex.android.R
import nl.brisabex.android.fragment.MpFragmentActivity

class BlockConversationActivity : MpFragmentActivity() {

    private val viewModel: BlockConversationViewModel
            by viewModel {
                // The id extra is force-unwrapped, so starting without it throws once the lazy
                // view model is first read, at the observe call in onCreate.
                parametersOf(
                    intent.getStringExtra("com.evtetec.android.feature.flagging.ReportUserActivity.EXTRA_CONVERSATION_ID")!!
                )
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Arguments are, in order, the title formatted with the participant name, the message,
            // the cancel text, the confirm text, the dismiss callback and the block callback.
            BlockConversationDialog(
                this.getString(
                    R.string.chatReportUserTitleFormat,
                    intent.getStringExtra(
                        "com.evtetec.android.feature.flagging.ReportUserActivity.EXTRA_CONVERSATION_OTHER_PARTICIPANT_NAME"
                    ),
                ),
                this.getString(R.string.chatReportUserMessage),
                this.getString(R.string.cancelButtonText),
                this.getString(R.string.chatReportUserOkButtonText),
                this::onDismissClicked,
                this::onBlockClick,
            )
        }

        // Any emission closes the screen, whether true or false; only false adds the toast.
        viewModel.blockConversation.observe(this) {
            if (!it) {
                Toast.makeText(this, R.string.errorTryAgainLater, Toast.LENGTH_SHORT).show()
            }
            finish()
            // Zero resources after finish suppress the closing animation.
            overridePendingTransition(0, 0)
        }
    }

    private fun onBlockClick() {
        viewModel.perform(BlockConversationViewModel.Action.BlockClick)
    }

    private fun onDismissClicked() {
        viewModel.perform(BlockConversationViewModel.Action.DismissClick)
    }
}
