package nl.brisabex.android.features.homepage

import androidx.lifecycle.ViewModel

/**
 * ViewModel to hold the state that persists over configuration changes.
 */
class HomePageViewModel() : ViewModel() {
    /**
     * Kept here so the popup is not shown again after a configuration change.
     */
    var isSaleabilityPopupShown = false
}
