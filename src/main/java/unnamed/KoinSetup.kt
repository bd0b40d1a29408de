package unnamed

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import unnamed.KoinApplication
import org.koin.core.logger.Level

/**
 * Creates a Koin application bound to the given Android context, with Android logging.
 */
object KoinSetup {
    /**
     * These annotations let Java call KoinSetup.create(context) statically, falling back to the
     * INFO logging level.
     */
    @JvmStatic
    @JvmOverloads
    fun create(
        context: Context,
        androidLoggerLevel: Level = Level.INFO,
    ): KoinApplication = KoinApplication.init()
        .androidContext(context)
        .androidLogger(androidLoggerLevel)
}
