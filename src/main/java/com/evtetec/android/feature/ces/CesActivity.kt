/*
 * Shows a Compose survey screen and turns each user action into a CesEvent for the view model.
 * Dismissing the dialog also finishes the activity. Opening and closing transitions are disabled.
 */
package com.evtetec.android.feature.ces

import android.os.Bundle
import androidx.activity.compose.setContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import nl.brisabex.android.fragment.MpFragmentActivity

class CesActivity : MpFragmentActivity() {
    private val viewModel: CesViewModel by viewModel()

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(0, 0)

        // This must run before setContent because the lazily resolved viewModel is first read
        // inside the composition.
        loadKoinModules(cesKoinModule)

        setContent {
            // The extras are read when needed. A missing id becomes an empty string, and a missing
            // question resource becomes 0.
            CesScreen(
                uiState = viewModel.uiState,
                onRatingSelection = { viewModel.perform(CesEvent.Answer(it)) },
                onInputFieldValueChange = { viewModel.perform(CesEvent.Comment(it)) },
                onButtonClick = { viewModel.perform(CesEvent.Id(intent.getStringExtra("horizon.ces.id") ?: "")) },
                onDialogDismiss = {
                    viewModel.perform(CesEvent.Close)
                    finish()
                },
                surveyQuestionRes = intent.getIntExtra("horizon.ces.question", 0),
            )
        }
    }
}
