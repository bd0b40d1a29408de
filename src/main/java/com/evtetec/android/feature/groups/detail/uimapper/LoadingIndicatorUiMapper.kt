package com.evtetec.android.feature.groups.detail.uimapper

import com.evtetec.android.feature.groups.detail.LoadingIndicatorViewState

/**
 * This class takes UI data and transforms it into a ViewState.
 */
class LoadingIndicatorUiMapper {

    /**
     * These two states differ only in visibility, and they are the only states this mapper
     * produces.
     */
    fun createHiddenState(): LoadingIndicatorViewState = LoadingIndicatorViewState(showIndicator = false)

    fun createLoadingState(): LoadingIndicatorViewState = LoadingIndicatorViewState(showIndicator = true)
}
