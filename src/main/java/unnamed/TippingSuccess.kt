package unnamed

import com.evtetec.android.feature.admoderation.tipping.screens.UiState

/**
 * Whether the report went to the rights owners' programme (VeRO): the chosen reason, or the reason
 * it belongs to, links to that programme's own page, so the review steps of the tipping team do not
 * apply.
 */
internal fun isVeroReasonSelected(uiState: UiState): Boolean =
    uiState.selectedTipOption?.url != null || uiState.parentTipOption?.url != null
