/*
 * Holds the overview screen state in LiveData, which starts at Initial, and replaces it through
 * the three setters.
 */
package nl.brisabex.android.features.sellerPayments.overview.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import nl.brisabex.android.features.sellerPayments.overview.network.OverviewResponse

class SellerPaymentsOverviewModel {

  /**
   * The value is set directly at construction, so observers get Initial at once, before any post
   * arrives.
   */
  private val liveDataData: MutableLiveData<SellerPaymentsOverviewData> = MutableLiveData<SellerPaymentsOverviewData>().apply {
    value = SellerPaymentsOverviewData.Initial
  }

  fun asLiveData(): LiveData<SellerPaymentsOverviewData> = liveDataData

  fun setData(data: OverviewResponse) {
    // postValue may be called from any thread and is applied on the main thread later; if several
    // posts land before that, observers see only the last.
    liveDataData.postValue(SellerPaymentsOverviewData.Data(data))
  }

  fun setError() {
    liveDataData.postValue(SellerPaymentsOverviewData.Error)
  }

  fun setLoading() {
    liveDataData.postValue(SellerPaymentsOverviewData.Loading)
  }
}
