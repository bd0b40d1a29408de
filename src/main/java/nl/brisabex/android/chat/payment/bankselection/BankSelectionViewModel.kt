package nl.brisabex.android.chat.payment.bankselection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.datamodel.resource.Resource
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod

/**
 * The payment method whose issuers (banks) the user picks from.
 */
abstract class PaymentOptionsViewModel : ViewModel() {
    abstract val paymentOptions: LiveData<Resource<PaymentMethod>>
}

/**
 * Offers the issuers of the payment method the screen was opened with; without issuers there is
 * nothing to choose and the screen gets an error.
 */
class BankSelectionViewModel(paymentMethodWithIssuers: PaymentMethod?) : PaymentOptionsViewModel() {

    override val paymentOptions: LiveData<Resource<PaymentMethod>> = MutableLiveData(
        if (paymentMethodWithIssuers?.issuers.isNullOrEmpty()) {
            Resource.error(data = paymentMethodWithIssuers)
        } else {
            Resource.success(paymentMethodWithIssuers)
        },
    )
}

class BankSelectionViewModelFactory(private val paymentMethodWithIssuers: PaymentMethod?) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BankSelectionViewModel(paymentMethodWithIssuers) as T
}
