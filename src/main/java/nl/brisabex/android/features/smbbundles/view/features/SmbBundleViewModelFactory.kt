/*
 * Builds SmbBundleViewModel for whatever class the provider asks for, taking its StringProvider
 * from Koin's global container, and casts the result unchecked to the requested type.
 */
package nl.brisabex.android.features.smbbundles.view.features

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.base.StringProvider
import org.koin.java.KoinJavaComponent
import unnamed.SmbBundleViewModel

/**
 * Makes the features screen's view model with the app's strings.
 */
class SmbBundleViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SmbBundleViewModel(KoinJavaComponent.get(StringProvider::class.java)) as T
}
