/*
 * Supplies an AppConfig on demand by resolving it from the Koin scope of the given component,
 * using the stored qualifier and parameter definition.
 */
package nl.brisabex.android.activity.search

import android.content.ComponentCallbacks
import nl.brisabex.android.config.AppConfig
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LrpActivitySpecialInlinedInjectDefault1(
   private val thisInject: ComponentCallbacks,
   private val qualifier: Qualifier?,
   private val parameters: ParametersDefinition?
) : () -> AppConfig {

   override fun invoke(): AppConfig {
      // Nothing is cached here, so each call repeats the lookup in the scope.
      return thisInject.getKoinScope().get(AppConfig::class, qualifier, parameters)
   }
}
