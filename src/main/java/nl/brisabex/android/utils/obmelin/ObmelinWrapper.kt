package nl.brisabex.android.utils.obmelin

import com.evtetec.android.core.networking.CurrentApiConfig
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.obmelin.sdk.obmelin
import nl.brisabex.android.MpApplication
import nl.brisabex.android.datamodel.MpSettings

class ObmelinWrapper {

    companion object {
        private const val obmelinKey = "mp-client-uuid"
        private const val obmelinSecret = "YOUR_OBMELIN_SECRET"
        private const val timeStampHeaderKey = "timestamp"
        private const val obmelinHashHeaderKEy = "rbzid"

        private const val reportingInterval = 120

        @JvmStatic
        fun init(context: Context) {

            // Each entry point checks the flag itself, so all are no-ops while Obmelin is
            // disabled.
            if (MpApplication.getAbbaTestController().isObmelinEnabled()) {
                obmelin.configure(context, MpSettings.getUniqueSessionId(), obmelinSecret)
            }

        }

        @JvmStatic
        fun start(activity: AppCompatActivity) {
            if (MpApplication.getAbbaTestController().isObmelinEnabled()) {
                obmelin.start(
                    activity,
                    CurrentApiConfig.apiConfig.newApiEndPoint,
                    obmelinKey,
                    false,
                    reportingInterval,
                    false
                )
            }
        }

        @JvmStatic
        fun destroy() {
            if (MpApplication.getAbbaTestController().isObmelinEnabled()) {
                obmelin.stop()
            }
        }

        /**
         * Returns the timestamp, client id and Obmelin hash headers, or an empty map when Obmelin is disabled.
         */
        @JvmStatic
        fun extraObmelinHeaders(): Map<String, String> {
            // Returned empty, never null, when Obmelin is disabled, so callers can add all entries
            // unconditionally.
            val headers: MutableMap<String, String> = HashMap()

            if (MpApplication.getAbbaTestController().isObmelinEnabled()) {
                // Seconds since the epoch; the same value goes in the timestamp header and into
                // getHash, so both must come from this one read.
                val timestamp = System.currentTimeMillis() / 1000
                headers[timeStampHeaderKey] = timestamp.toString()
                // Same session id that init passed to configure.
                headers[obmelinKey] = MpSettings.getUniqueSessionId()
                headers[obmelinHashHeaderKEy] = obmelin.getHash(timestamp)
            }

            return headers
        }
    }
}
