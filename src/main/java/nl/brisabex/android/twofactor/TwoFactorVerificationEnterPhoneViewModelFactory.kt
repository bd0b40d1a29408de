/*
 * Supplies TwoFactorVerificationEnterPhoneViewModel instances through one shared factory returned
 * by get. The factory creates its two use cases once and passes the same objects to every
 * ViewModel it builds. As a result, those ViewModels share dial-code and send-result LiveData.
 */
package nl.brisabex.android.twofactor

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@StabilityInferred(parameters = 0)
class TwoFactorVerificationEnterPhoneViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    private val dialCodeUseCase = DialCodeUseCase()
    private val sendPhoneNumberForTwoFactorVerificationUseCase = SendPhoneNumberFor2FAUseCase()

    /**
     * modelClass is not consulted; this always builds the enter-phone ViewModel and casts it to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TwoFactorVerificationEnterPhoneViewModel(
            dialCodeUseCase = dialCodeUseCase,
            sendPhoneNumberUseCase = sendPhoneNumberForTwoFactorVerificationUseCase
        ) as T

    companion object {

        /**
         * Created once with the companion object; get returns this same factory on every call.
         */
        private var instance: ViewModelProvider.Factory =
            TwoFactorVerificationEnterPhoneViewModelFactory()

        fun get(): ViewModelProvider.Factory = instance

        @VisibleForTesting
        fun setInstance(viewModelFactory: ViewModelProvider.Factory) {
            throw UnsupportedOperationException("only for debug builds")
        }
    }
}
