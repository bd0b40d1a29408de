/*
 * Extension helpers that turn a Syi2Model or any LiveData into derived LiveData. Values pass
 * through a UI mapper looked up by the target class, then through a filter that drops values equal
 * to the last one emitted. Syi2Model.map chains both steps, so observers see only mapped values
 * that actually changed.
 */
package com.evtetec.android.features.syi.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map as lifecycleMap
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.UiMappers

fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> {
    var distinct = MediatorLiveData<T>()
    distinct.addSource(this) {
        // Compares with equals, so a new object equal to the current value is not re-emitted. A
        // null first value is also dropped, because the mediator starts out null.
        if (it != distinct.value) {
            distinct.value = it
        }
    }
    return distinct
}

/**
 * Returns LiveData with a result of UiMapper transformation substituted.
 *
 * @return LiveData
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified R> LiveData<Syi2Data>.map(uiMappers: UiMappers): LiveData<R> {
    val mediatorLiveData = MediatorLiveData<R>()
    mediatorLiveData.addSource(this) { newItem ->
        val mapper = uiMappers.mappers[R::class.java] as BaseUiMapper<R>?
            ?: error("UI mapper for ${R::class.java.name} not found")
        mediatorLiveData.value = mapper.map(newItem)
    }
    return mediatorLiveData
}

fun <T, R> LiveData<T>.map(transform: (T) -> R): LiveData<R> = lifecycleMap(transform)

inline fun <reified T> Syi2Model.map(uiMappers: UiMappers): LiveData<T> =
    asLiveData().map<T>(uiMappers).distinctUntilChanged()
