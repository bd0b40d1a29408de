package com.evtetec.android.core.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map as mapFlow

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
 * The view states that the given mapper makes of each value of this flow, mapped on dispatcher.
 */
fun <I, O> Flow<I>.mapWithUiMapper(uiMapper: BaseUiMapper<I, O>, dispatcher: CoroutineDispatcher): LiveData<O> =
    mapFlow { uiMapper.map(it) }.flowOn(dispatcher).asLiveData()

/**
 * The view states that the given mapper makes of each value of source.
 */
@JvmName("mapSourceWithUiMapper")
fun <I, O> mapWithUiMapper(source: LiveData<I>, uiMapper: BaseUiMapper<I, O>): LiveData<O> =
    source.mapWithUiMapper(uiMapper)

/**
 * The view states that the given mapper makes of the latest values of three sources, updated each
 * time one of them changes (a source without a value yet counts as null).
 */
fun <A, B, C, O> mapAll(
    uiMapper: BaseUiMapper<Triple<A?, B?, C?>, O>,
    first: LiveData<A>,
    second: LiveData<B>,
    third: LiveData<C>
): LiveData<O> = MediatorLiveData<O>().apply {
    val update = { _: Any? -> value = uiMapper.map(Triple(first.value, second.value, third.value)) }
    addSource(first, update)
    addSource(second, update)
    addSource(third, update)
}
