package com.evtetec.android.feature.ces

import android.os.Bundle
import androidx.activity.compose.setContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import unnamed.BaseActivity

class CesActivity : BaseActivity() {
    private val viewModel: CesViewModel by viewModel()

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Zero animations here and in finish, so the screen opens and closes without a transition.
        overridePendingTransition(0, 0)

        // Must run before viewModel is first read: the lazy delegate resolves CesViewModel from
        // this module inside setContent.
        loadKoinModules(cesKoinModule)

        setContent {
            CesScreen(
                uiState = viewModel.uiState,
                onAnswerSelected = { viewModel.perform(CesEvent.Answer(it)) },
                onCommentGiven = { viewModel.perform(CesEvent.Comment(it)) },
                onCesIdGiven = { viewModel.perform(CesEvent.Id(intent.getStringExtra("horizon.ces.id") ?: "")) },
                onCloseView = {
                    viewModel.perform(CesEvent.Close)
                    finish()
                },
                question = intent.getIntExtra("horizon.ces.question", 0),
            )
        }
    }
}
