/*
 * Returns a LocationSettings pulled from the component's Koin scope whenever invoked, so callers
 * can put off resolving it until it is first needed.
 */
package nl.brisabex.android.activity.search

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import unnamed.LocationSettings

class LrpActivitySpecialInlinedInjectDefault13(
   private val thisInject: ComponentCallbacks,
   private val qualifier: Qualifier?,
   private val parameters: ParametersDefinition?
) : () -> LocationSettings {

   override fun invoke(): LocationSettings {
      // Qualifier and parameters are passed through unchanged, and this class adds no defaults of
      // its own.
      return thisInject.getKoinScope().get(LocationSettings::class, qualifier, parameters)
   }
}
