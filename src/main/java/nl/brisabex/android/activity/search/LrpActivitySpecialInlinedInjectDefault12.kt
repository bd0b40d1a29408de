/*
 * Wraps a lookup of CrashAnalytics as a function value: invoking it asks the given component's
 * Koin scope for that type with the stored qualifier and parameters.
 */
package nl.brisabex.android.activity.search

import android.content.ComponentCallbacks
import com.evtetec.android.core.tracking.crash.CrashAnalytics
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LrpActivitySpecialInlinedInjectDefault12(
   private val thisInject: ComponentCallbacks,
   private val qualifier: Qualifier?,
   private val parameters: ParametersDefinition?
) : () -> CrashAnalytics {

   /**
    * The parameters definition, if not null, is handed to Koin to build the arguments for this
    * lookup.
    */
   override fun invoke(): CrashAnalytics {
      return thisInject.getKoinScope().get(CrashAnalytics::class, qualifier, parameters)
   }
}
