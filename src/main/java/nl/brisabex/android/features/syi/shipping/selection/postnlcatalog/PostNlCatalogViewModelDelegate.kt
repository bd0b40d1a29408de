/*
 * Supplies PostNlCatalogViewModel through property delegation, created by FACTORY and kept in the
 * activity's viewModelStore.
 */
package nl.brisabex.android.features.syi.shipping.selection.postnlcatalog

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * View model delegate that can be used with delegation (e.g. `by PostNlCatalogViewModelDelegate()`)
 */
class PostNlCatalogViewModelDelegate : ReadOnlyProperty<FragmentActivity, PostNlCatalogViewModel> {

    /**
     * Caches the first lookup so later reads skip the provider.
     */
    private var value: PostNlCatalogViewModel? = null

    override fun getValue(thisRef: androidx.fragment.app.FragmentActivity, property: KProperty<*>): PostNlCatalogViewModel {
        if (value == null) {
            // Because the instance lives in the activity's viewModelStore, the provider hands back
            // the same view model to a recreated activity.
            value = ViewModelProvider(thisRef.viewModelStore, PostNlCatalogViewModel.FACTORY).get(PostNlCatalogViewModel::class.java)
        }

        return value!!
    }
}
