/*
 * Turns LiveData of Syi2Data into typed UI models by finding a mapper keyed on the target class.
 * It also drops repeated equal values, and Syi2Model.map chains both steps.
 */
package com.evtetec.android.feature.syi.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map as lifecycleMap
import com.evtetec.android.feature.syi.BaseUiMapper
import com.evtetec.android.feature.syi.Syi2Data
import com.evtetec.android.feature.syi.Syi2Model
import com.evtetec.android.feature.syi.UiMappers

/**
 * The mapper is looked up on every emission, so a missing one throws IllegalStateException only
 * when data arrives, not when map is called.
 */
inline fun <reified R> LiveData<Syi2Data>.map(uiMappers: UiMappers): LiveData<R> =
    MediatorLiveData<R>().also { result ->
        result.addSource(this) { data ->
            // Mappers are registered by the class of the UI model they produce
            @Suppress("UNCHECKED_CAST")
            val mapper = uiMappers.mappers[R::class.java] as BaseUiMapper<R>?
                ?: error("UI mapper for ${R::class.java.name} not found")
            result.value = mapper.map(data)
        }
    }

/**
 * The import alias lets this overload call the library map instead of recursing into itself.
 */
fun <T, R> LiveData<T>.map(transform: (T) -> R): LiveData<R> =
    lifecycleMap(transform)

inline fun <reified T> Syi2Model.map(uiMappers: UiMappers): LiveData<T> =
    asLiveData().map<T>(uiMappers).distinctUntilChanged()

/**
 * Similar to [distinctUntilChanged] in flow
 */
fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> =
    MediatorLiveData<T>().also { result ->
        result.addSource(this) { newData ->
            if (newData != result.value) {
                // Values are compared with equals against the last emitted one.
                result.value = newData
            }
        }
    }
