/*
 * Base activity that runs subclass setup only when Syi2Di reports it is initialized; otherwise it
 * finishes itself right after the platform onCreate.
 */
package nl.brisabex.android.features.syi

import android.os.Bundle

import nl.brisabex.android.features.syi.di.Syi2Di

abstract class Syi2DiActivity : ScrollableActivity() {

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
