/*
 * Looks up a TrackingService in the supplied component's Koin scope whenever it is called,
 * forwarding the stored qualifier and parameters to that lookup.
 */
package nl.brisabex.android.activity.search

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import unnamed.TrackingService

class LrpActivitySpecialInlinedInjectDefault6(
   private val thisInject: ComponentCallbacks,
   private val qualifier: Qualifier?,
   private val parameters: ParametersDefinition?
) : () -> TrackingService {

   override fun invoke(): TrackingService {
      // A null parameters definition means the lookup passes no extra arguments to the definition.
      return thisInject.getKoinScope().get(TrackingService::class, qualifier, parameters)
   }
}
