/*
 * Builds GalleryViewModel from the caller's limit and source plus dependencies read from Syi2Di,
 * whatever class is requested.
 */
package com.evtetec.android.features.syi.gallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.features.syi.di.Syi2Di

internal class GalleryViewModelFactory(
    private val limit: Int,
    private val source: GalleryActivity.Source
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        with(Syi2Di) {
            // Every dependency is force-unwrapped, so creating the view model before Syi2Di is
            // populated throws. The unchecked cast assumes GalleryViewModel was requested.
            return GalleryViewModel(
                picturesRepo = picturesRepo!!,
                settings = gallerySettings!!,
                stringProvider = stringProvider!!,
                gaTracker = gaTracker!!,
                limit = limit,
                source = source
            ) as T
        }
    }
}
