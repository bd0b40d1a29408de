/*
 * Extends JobIntentService so that each job runs with the app's chosen locale, reports a
 * SecurityException during work dequeueing to crash analytics, and lets non-Android callers
 * enqueue jobs. Koin supplies the collaborators: the instance injects crash analytics lazily, and
 * the static enqueue helpers pull both crash analytics and the application Context from a Koin
 * scope before handing off to the base class's enqueueWork.
 */
package androidx.core.app

import android.content.Context
import android.content.Intent
import com.evtetec.android.base.settings.HzLanguageSettings
import com.evtetec.android.base.utils.LocaleHelper
import com.evtetec.android.core.tracking.crash.CrashAnalytics
import org.koin.android.ext.android.inject
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

abstract class MpBaseJobService : JobIntentService() {

    protected val crashAnalytics: CrashAnalytics by inject()

    override fun attachBaseContext(base: Context) {
        // Wraps the incoming context before super.attachBaseContext, so resources resolved by this
        // service use the language from HzLanguageSettings.
        val lcw = LocaleHelper(base, HzLanguageSettings(base))
        super.attachBaseContext(lcw.onAttach())
    }

    override fun onCreate() {
        super.onCreate()
        // Runs after super.onCreate, so this engine replaces any engine the base class set up, and
        // dequeueWork draws from JobServiceEngineImpl.
        mJobImpl = JobServiceEngineImpl(this)
    }

    @Suppress("EXPOSED_FUNCTION_RETURN_TYPE")
    override fun dequeueWork(): GenericWorkItem? = dequeueWorkSafely()

    // A SecurityException from the job engine is reported to crash analytics and treated as "no more work"
    internal fun dequeueWorkSafely(): GenericWorkItem? {
        try {
            return super.dequeueWork()
        } catch (e: SecurityException) {
            crashAnalytics.logException(e)
            return null
        }
    }

    companion object : KoinComponent {
        @JvmStatic
        fun enqueueWork(jobClass: Class<out JobIntentService>, jobId: Int) {
            // Supplies an empty Intent for jobs that need no extras.
            enqueueWork(jobClass, Intent(), jobId)
        }

        @OptIn(KoinInternalApi::class)
        @JvmStatic
        fun enqueueWork(jobClass: Class<out JobIntentService>, data: Intent, jobId: Int) {
            // Uses the companion's own scope if it is a KoinScopeComponent, otherwise the root
            // scope.
            val koin = ((this as? KoinScopeComponent)?.scope ?: getKoin().scopeRegistry.rootScope)
            val crashanalytics = koin.get<CrashAnalytics>(CrashAnalytics::class, null, null)
            crashanalytics.leaveBreadcrumb("JobIntentService $jobId Started")
            // Resolves Context from the same scope, and logs the breadcrumb before the job is
            // handed to the system.
            enqueueWork(
                ((this as? KoinScopeComponent)?.scope ?: getKoin().scopeRegistry.rootScope).get(
                    Context::class,
                    null,
                    null,
                ),
                jobClass,
                jobId,
                data,
            )
        }
    }
}
