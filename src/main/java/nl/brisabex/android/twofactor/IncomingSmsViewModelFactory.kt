package nl.brisabex.android.twofactor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Gives the code screen the view model of the verification codes that arrive by SMS.
 */
class IncomingSmsViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        IncomingSmsViewModel(IncomingSmsRepo) as T
}
