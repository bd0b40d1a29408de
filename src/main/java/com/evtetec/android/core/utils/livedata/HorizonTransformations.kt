/*
 * Merges several LiveData sources into one MediatorLiveData that recomputes whenever any source
 * emits, reading the other sources' current values at that moment. The two-source form also checks
 * the other value against its reified type before combining. The three- and four-source forms call
 * combine on every emission, so their combine functions must accept nulls. Sources are only
 * observed while the returned LiveData has active observers.
 */
package com.evtetec.android.core.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

object HorizonTransformations {
    // Emits only after both sources have emitted at least once.
    inline fun <reified X, reified Y, R> combineLatest(
        ld1: LiveData<X>,
        ld2: LiveData<Y>,
        crossinline combine: (X, Y) -> R,
    ): LiveData<R> {
        val result = MediatorLiveData<R>()

        // Both observers capture these flags and never reset them, so once each source has
        // emitted, any later emission from either one recombines.
        var ld1WasTriggered = false
        var ld2WasTriggered = false

        result.addSource(
            ld1,
            Observer { x ->
                ld1WasTriggered = true
                val y = ld2.value
                // The reified type check skips combining when ld2's current value fails it, such
                // as a null value when Y is non-null.
                if (ld2WasTriggered && y is Y) {
                    result.value = combine(x, y)
                }
            }
        )

        result.addSource(
            ld2,
            Observer { y ->
                ld2WasTriggered = true
                val x = ld1.value
                if (ld1WasTriggered && x is X) {
                    result.value = combine(x, y)
                }
            }
        )

        return result
    }

    fun <X, Y, Z, R> combineLatest(
        ld1: LiveData<X>,
        ld2: LiveData<Y>,
        ld3: LiveData<Z>,
        combine: (X?, Y?, Z?) -> R,
    ): LiveData<R> {
        val result = MediatorLiveData<R>()

        // A source with no value yet passes null. For example, if ld1 emits 5 before ld3 ever
        // emits, combine receives 5, ld2.value and null.
        result.addSource(
            ld1,
            Observer { x ->
                result.value = combine(x, ld2.value, ld3.value)
            }
        )

        result.addSource(
            ld2,
            Observer { y ->
                result.value = combine(ld1.value, y, ld3.value)
            }
        )

        result.addSource(
            ld3,
            Observer { z ->
                result.value = combine(ld1.value, ld2.value, z)
            }
        )

        return result
    }

    fun <W, X, Y, Z, R> combineLatest(
        ld1: LiveData<W>,
        ld2: LiveData<X>,
        ld3: LiveData<Y>,
        ld4: LiveData<Z>,
        combine: (W?, X?, Y?, Z?) -> R,
    ): LiveData<R> {
        val result = MediatorLiveData<R>()

        // Each emission calls combine once, so a quick update to two sources yields two results.
        result.addSource(
            ld1,
            Observer { w ->
                result.value = combine(w, ld2.value, ld3.value, ld4.value)
            }
        )

        result.addSource(
            ld2,
            Observer { x ->
                result.value = combine(ld1.value, x, ld3.value, ld4.value)
            }
        )

        result.addSource(
            ld3,
            Observer { y ->
                result.value = combine(ld1.value, ld2.value, y, ld4.value)
            }
        )

        result.addSource(
            ld4,
            Observer { z ->
                result.value = combine(ld1.value, ld2.value, ld3.value, z)
            }
        )

        return result
    }
}
