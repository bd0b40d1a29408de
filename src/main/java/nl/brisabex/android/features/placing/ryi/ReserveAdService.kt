/*
 * Queues and runs a background job that marks an ad as reserved. reserveAd builds an intent
 * carrying the ad URN, an UpdateAdData holding a reserved price update and an analytics category,
 * then enqueues it. onHandleWork later reads those extras back, calls updateAd and sends a success
 * event. The extra keys written in reserveAd must match the ones read in onHandleWork. A
 * performance trace covers the whole job, and the service stays in the foreground while the update
 * runs.
 */
package nl.brisabex.android.features.placing.ryi

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.MpBaseJobService
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.R
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.capi.json.UpdateAdData
import nl.brisabex.android.capi.json.UpdateAdData.PriceUpdate
import org.koin.android.ext.android.inject
import unnamed.ForegroundPromoter
import unnamed.PerformanceTrace
import unnamed.PerformanceTracing

class ReserveAdService : MpBaseJobService() {
    private val analyticsTracker by inject<AnalyticsTracker>()

    @PerformanceTrace(
        name = "ReserveAdService"
    )
    override fun onHandleWork(intent: Intent) {
        val performanceTrace = PerformanceTracing.startTrace("ReserveAdService")
        crashAnalytics.leaveBreadcrumb("ReserveAdService started")
        // Without extras there is nothing to send, so the trace is stopped here because the
        // try/finally below has not started yet.
        if (intent.extras == null) {
            performanceTrace.stop()
            return
        }
        // This is called just before the try, so the finally's stopForeground always follows this
        // promotion.
        ForegroundPromoter.promoteToForeground(this, R.string.editingAdInProgress)
        try {
            val adUrn = intent.getStringExtra(AD_URN)
            // API 33 and later use the typed lookup, while older versions cast and get null on a
            // type mismatch.
            val adData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(AD_DATA, UpdateAdData::class.java)
            } else {
                intent.getSerializableExtra(AD_DATA) as? UpdateAdData
            }
            // Missing input is logged rather than thrown, so the job still ends normally and the
            // analytics step below still runs.
            if (adUrn == null || adData == null) {
                crashAnalytics.logException(
                    Exception(
                        "ReserveAdService.onHandleIntent -> call to api skipped (invalid input)"
                    )
                )
            } else {
                ApiProvider.getInstance().mergedApi.updateAd(adUrn, adData)
            }

            val gaEventCategory = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("GAEventCategory", GAEventCategory::class.java)
            } else {
                intent.getSerializableExtra("GAEventCategory") as? GAEventCategory
            }

            // Success is sent whenever a category was passed, even if the update was skipped
            // above, but an exception from updateAd skips it.
            if (gaEventCategory != null) {
                trackSuccess(gaEventCategory)
            }
        } finally {
            // This runs after success or an exception, so the service always leaves the foreground
            // and the trace is closed.
            stopForeground(1)
            performanceTrace.stop()
        }
    }

    private fun trackSuccess(gaEventCategory: GAEventCategory) {
        analyticsTracker.sendEvent(gaEventCategory, "Reserve_Ad", "Success")
    }

    companion object {
        const val AD_URN = "adUrn"
        const val AD_DATA = "adData"

        /**
         * The literal keys here must equal AD_URN, AD_DATA and the "GAEventCategory" key that
         * onHandleWork reads.
         */
        fun reserveAd(appContext: Context, adUrn: String, version: Int, gaEventCategory: GAEventCategory) {
            val workIntent = Intent(appContext, ReserveAdService::class.java)
                .putExtra("adUrn", adUrn)
                .putExtra("GAEventCategory", gaEventCategory)
            val adData = UpdateAdData().apply {
                // The version argument is carried in categoryId.
                categoryId = version
                priceUpdate = PriceUpdate.forReserved()
            }
            val intent = workIntent.putExtra("adData", adData)
            MpBaseJobService.enqueueWork(ReserveAdService::class.java, intent, 1004)
        }
    }
}
