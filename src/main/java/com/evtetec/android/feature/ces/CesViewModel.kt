package com.evtetec.android.feature.ces

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.android.core.designsystem.compose.TypeButton
import kotlinx.coroutines.launch
import nl.brisabex.android.R
import nl.brisabex.android.ces.Survey

/** What the survey screen reports: a face picked, a comment typed, the button with the survey id, closing. */
sealed class CesEvent {
    data class Answer(val rating: String) : CesEvent()
    data class Comment(val comment: String) : CesEvent()
    data class Id(val surveyId: String) : CesEvent()
    object Close : CesEvent()
}

/** One face of the rating bar; the picked one shows the selected picture. */
data class CesRating(val value: String, @DrawableRes val resource: Int)

/** The survey's button: "not now" until a face is picked, then "send". */
data class CesButton(@StringRes val textRes: Int, val buttonType: TypeButton)

data class CesUiState(
    val rating: String? = null,
    val input: String = "",
    val showThankYou: Boolean = false,
    val dismissed: Boolean = false,
) {
    val ratings: List<CesRating>
        get() = (1..5).map { "$it" }.map {
            CesRating(it, if (it == rating) R.drawable.ces_face_selected else R.drawable.ces_face)
        }

    val button: CesButton
        get() = if (rating == null) CesButton(R.string.cesNotNow, TypeButton.SECONDARY)
        else CesButton(R.string.cesSend, TypeButton.PRIMARY)

    fun isDialogDismissed() = dismissed

    /** The comment field opens once a face is picked. */
    fun isTextFieldExpanded() = rating != null
}

class CesViewModel(private val repository: CesRepository) : ViewModel() {

    var uiState by mutableStateOf(CesUiState())
        private set

    fun perform(event: CesEvent) {
        uiState = when (event) {
            is CesEvent.Answer -> uiState.copy(rating = event.rating)
            is CesEvent.Comment -> uiState.copy(input = event.comment)
            is CesEvent.Id -> send(event.surveyId)
            CesEvent.Close -> uiState.copy(dismissed = true)
        }
    }

    /** Without a picked face the button only closes; with one the survey is posted and the thanks shown. */
    private fun send(surveyId: String): CesUiState {
        val rating = uiState.rating ?: return uiState.copy(dismissed = true)
        val survey = Survey(rating.toInt(), uiState.input)
        viewModelScope.launch { repository.postSurvey(surveyId, survey) }
        return uiState.copy(showThankYou = true)
    }
}
