/*
 * Base activity that calls onCreateWithDiReady only when Syi2Di reports itself initialized;
 * otherwise it finishes at once and subclass setup never runs.
 */
package com.evtetec.android.features.syi

import android.os.Bundle
import androidx.annotation.CallSuper
import com.evtetec.android.features.syi.di.Syi2Di

abstract class Syi2DiActivity : ScrollableActivity() {
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Syi2Di.isInitialized()) {
            onCreateWithDiReady(savedInstanceState)
        } else {
            finish()
        }
    }

    abstract fun onCreateWithDiReady(savedInstanceState: Bundle?)
}
