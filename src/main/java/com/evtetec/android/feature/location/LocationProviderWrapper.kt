package com.evtetec.android.feature.location

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Wrapper around the [LocationProvider]. Attach this to the lifecycle of the parent activity
 * to start listening when the activity resumes and stop listening when it pauses
 */
class LocationProviderWrapper(
    private val activity: ComponentActivity,
    private val locationProvider: LocationProvider,
) {

    /**
     * Attaching after the activity has resumed still starts listening, because the observer
     * catches up to the current state.
     */
    fun attach() {
        activity.lifecycle.addObserver(lifecycleObserver)
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            locationProvider.startListening()
        }

        // Listening stops on every pause and resumes on the next resume.
        override fun onPause(owner: LifecycleOwner) {
            locationProvider.stopListening()
        }
    }
}
