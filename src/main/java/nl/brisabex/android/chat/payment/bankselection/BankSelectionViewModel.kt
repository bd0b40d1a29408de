package nl.brisabex.android.chat.payment.bankselection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod

/**
 * The payment method whose issuers (banks) the user picks from.
 */
abstract class PaymentOptionsViewModel : ViewModel() {
    abstract val paymentOptions: LiveData<Resource<PaymentMethod>>
}

/**
 * Offers the issuers of the payment method the screen was opened with; opened without one, it looks the payment
 * methods up and offers the issuers of the first that has them. Without issuers there is nothing to choose and the
 * screen gets an error.
 */
class BankSelectionViewModel(paymentMethodWithIssuers: PaymentMethod?) : PaymentOptionsViewModel() {

    override val paymentOptions: LiveData<Resource<PaymentMethod>> = if (paymentMethodWithIssuers == null) {
        PaymentRepo.create().getPaymentOptions().map { options ->
            when (options.status) {
                ResourceStatus.LOADING -> Resource.loading<PaymentMethod>()
                ResourceStatus.ERROR -> Resource.error<PaymentMethod>()
                ResourceStatus.SUCCESS -> options.data?.paymentMethods?.firstOrNull { !it.issuers.isNullOrEmpty() }
                    .let { if (it == null) Resource.error<PaymentMethod>() else Resource.success(it) }
            }
        }
    } else {
        MutableLiveData(
            if (paymentMethodWithIssuers.issuers.isNullOrEmpty()) {
                Resource.error(data = paymentMethodWithIssuers)
            } else {
                Resource.success(paymentMethodWithIssuers)
            },
        )
    }
}

class BankSelectionViewModelFactory(private val paymentMethodWithIssuers: PaymentMethod?) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BankSelectionViewModel(paymentMethodWithIssuers) as T
}
