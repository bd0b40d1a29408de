/*
 * Serves as a factory function for ModuleConfig, reading it from the Koin scope belonging to the
 * supplied component with the qualifier and parameters fixed at construction.
 */
package nl.brisabex.android.activity.search

import android.content.ComponentCallbacks
import com.evtetec.android.feature.search.config.ModuleConfig
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LrpActivitySpecialInlinedInjectDefault5(
   private val thisInject: ComponentCallbacks,
   private val qualifier: Qualifier?,
   private val parameters: ParametersDefinition?
) : () -> ModuleConfig {

   override fun invoke(): ModuleConfig {
      // The three constructor values never change, so repeated calls make the same request to the
      // scope.
      return thisInject.getKoinScope().get(ModuleConfig::class, qualifier, parameters)
   }
}
