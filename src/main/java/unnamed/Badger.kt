package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtetec.android.base.utils.badging.BadgeType
import com.evtetec.android.feature.badger.api.AlertsCount
import org.koin.java.KoinJavaComponent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Keeps the badge counts (messages, alerts, drafts, payment cart) and their total, which the
 * screens observe; the alert and payment-cart counts are fetched from the backend.
 */
class Badger(retrofit: Retrofit) {

    private val api: BadgeCountApi = retrofit.create(BadgeCountApi::class.java)

    fun getAlertBadgeCountInBackground() {
        api.getMyAlertsCount().enqueue(object : Callback<AlertsCount> {
            override fun onResponse(call: Call<AlertsCount>, response: Response<AlertsCount>) {
                response.body()?.unreadCount?.let { setCountAndBadge(BadgeType.ALERTS, it) }
            }

            override fun onFailure(call: Call<AlertsCount>, t: Throwable) {}
        })
    }

    fun getPaymentCartBadgeCountInBackground() {
        api.getPaymentCartItemsCount().enqueue(object : Callback<PaymentCartItemsCount> {
            override fun onResponse(call: Call<PaymentCartItemsCount>, response: Response<PaymentCartItemsCount>) {
                response.body()?.numberOfItems?.let { setCountAndBadge(BadgeType.PAYMENTS, it) }
            }

            override fun onFailure(call: Call<PaymentCartItemsCount>, t: Throwable) {}
        })
    }

    /**
     * When this app starts, it must indicate the number of unread messages again (if any).
     */
    fun setShortcutBadge() {
        liveCount.postValue(totalBadgeCount)
    }

    fun setBadgeCount(type: BadgeType, count: Int): Boolean = type.setCount(count)

    fun observeLiveBadgeCount(owner: LifecycleOwner, onChanged: (Int) -> Unit) {
        liveCount.observe(owner) { onChanged(it) }
    }

    companion object {
        private val liveCount = MutableLiveData<Int>()

        @JvmStatic
        fun getInstance(): Badger = KoinJavaComponent.get(Badger::class.java)

        @JvmStatic
        val legacyInstance: Badger
            get() = getInstance()

        @JvmStatic
        val liveBadgeCount: LiveData<Int>
            get() = liveCount

        @JvmStatic
        val totalBadgeCount: Int
            get() = BadgeType.values().sumOf { maxOf(it.getBadgeCount(), 0) }

        /**
         * Stores the count and, when it changed, publishes the new total.
         */
        @JvmStatic
        fun setCountAndBadge(type: BadgeType, count: Int) {
            if (type.setCount(count)) {
                liveCount.postValue(totalBadgeCount)
            }
        }
    }
}
