/*
 * Turns a component, qualifier and parameter definition into a function that fetches HzSettings
 * from that component's Koin scope on each invocation.
 */
package nl.brisabex.android.activity.search

import android.content.ComponentCallbacks
import com.evtetec.android.core.base.settings.HzSettings
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LrpActivitySpecialInlinedInjectDefault14(
   private val thisInject: ComponentCallbacks,
   private val qualifier: Qualifier?,
   private val parameters: ParametersDefinition?
) : () -> HzSettings {

   override fun invoke(): HzSettings {
      // If the scope has no matching definition, Koin throws here rather than returning null.
      return thisInject.getKoinScope().get(HzSettings::class, qualifier, parameters)
   }
}
