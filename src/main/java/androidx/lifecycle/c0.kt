/*
 * Lazily creates one coroutine scope per ViewModel under a fixed tag key. Later reads return the
 * stored scope, and setTagIfAbsent keeps whichever scope was stored first.
 */
@file:JvmName("c0")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import unnamed.f72

private const val JOB_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"

public val ViewModel.viewModelScope: CoroutineScope
    get() {
        val scope = this.getTag(JOB_KEY) as CoroutineScope?
        if (scope != null) {
            return scope
        }
        return setTagIfAbsent(
            JOB_KEY,
            f72(SupervisorJob() + Dispatchers.Main.immediate),
        )
    }
