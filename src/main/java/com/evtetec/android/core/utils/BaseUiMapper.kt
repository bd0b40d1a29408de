package com.evtetec.android.core.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/**
 * Maps a model to the view state of a widget or screen.
 */
abstract class BaseUiMapper<I, O> {
    abstract fun map(input: I): O
}

/**
 * The view states that the given mapper makes of each value of this LiveData.
 */
fun <I, O> LiveData<I>.mapWithUiMapper(uiMapper: BaseUiMapper<I, O>): LiveData<O> = map { uiMapper.map(it) }

/**
 * The view states that the given mapper makes of each value of source.
 */
@JvmName("mapSourceWithUiMapper")
fun <I, O> mapWithUiMapper(source: LiveData<I>, uiMapper: BaseUiMapper<I, O>): LiveData<O> =
    source.mapWithUiMapper(uiMapper)
