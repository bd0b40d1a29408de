package com.evtetec.android.feature.flagging.form

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.AppResourceIds
import unnamed.BaseActivity

class BlockConversationActivity : BaseActivity() {

    private val viewModel: BlockConversationViewModel
            by viewModel {
                // The conversation id extra is required; the non-null assertion throws if the
                // launching intent omits it.
                parametersOf(
                    intent.getStringExtra("com.evtetec.android.feature.flagging.ReportUserActivity.EXTRA_CONVERSATION_ID")!!
                )
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BlockConversationDialog(
                this.getString(
                    AppResourceIds.Strings.chatReportUserTitleFormat,
                    intent.getStringExtra(
                        "com.evtetec.android.feature.flagging.ReportUserActivity.EXTRA_CONVERSATION_OTHER_PARTICIPANT_NAME"
                    ),
                ),
                this.getString(AppResourceIds.Strings.chatReportUserMessage),
                this.getString(AppResourceIds.Strings.cancelButtonText),
                this.getString(AppResourceIds.Strings.chatReportUserOkButtonText),
                this::onDismissClicked,
                this::onBlockClick,
            )
        }

        // Any emitted result ends the activity; only a false result also shows the retry toast
        // first.
        viewModel.blockConversation.observe(this) {
            if (!it) {
                Toast.makeText(this, AppResourceIds.Strings.errorTryAgainLater, Toast.LENGTH_SHORT).show()
            }
            finish()
            // Zero animations close the dialog-style screen without an exit transition.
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
