/*
 * Koin logger that records only error-level messages, as crash-analytics breadcrumbs.
 */
package ecg.horizon.android.di

import nl.brisabex.android.utils.MpCrashAnalytics
import org.koin.core.logger.Level
import org.koin.core.logger.Logger

class HorizonLogger : Logger(Level.ERROR) {

    override fun display(level: Level, msg: String) {
        // Messages at any other level are dropped here, even when passed in.
        if (level == Level.ERROR) {
            MpCrashAnalytics.leaveBreadcrumb(msg)
        }
    }
}
