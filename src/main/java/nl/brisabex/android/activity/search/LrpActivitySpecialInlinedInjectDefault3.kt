/*
 * Resolves MapSearchAvailability lazily: the lookup in the component's Koin scope happens only
 * when the function is invoked, not when it is constructed.
 */
package nl.brisabex.android.activity.search

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import unnamed.MapSearchAvailability

class LrpActivitySpecialInlinedInjectDefault3(
   private val thisInject: ComponentCallbacks,
   private val qualifier: Qualifier?,
   private val parameters: ParametersDefinition?
) : () -> MapSearchAvailability {

   override fun invoke(): MapSearchAvailability {
      // Every invocation asks the scope again, so this object holds no instance between calls.
      return thisInject.getKoinScope().get(MapSearchAvailability::class, qualifier, parameters)
   }
}
