/*
 * Builds GalleryViewModel from the dependencies held in Syi2Di plus the limit and source it was
 * given.
 */
package nl.brisabex.android.features.syi.gallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.brisabex.android.features.syi.di.Syi2Di

internal class GalleryViewModelFactory(
        private val limit: Int,
        private val source: GalleryActivity.Source) : ViewModelProvider.Factory {

    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        // Each !! throws if Syi2Di has not been filled before create is called.
        val picturesRepo = Syi2Di.picturesRepo!!
        val settings = Syi2Di.gallerySettings!!
        val stringProvider = Syi2Di.stringProvider!!
        val gaTracker = Syi2Di.gaTracker!!

        // modelClass is ignored. A GalleryViewModel is returned for any requested type through an
        // unchecked cast.
        return GalleryViewModel(picturesRepo, settings, stringProvider, gaTracker, limit, source) as T
    }
}
