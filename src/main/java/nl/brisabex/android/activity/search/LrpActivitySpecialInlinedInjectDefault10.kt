/*
 * Acts as a no-argument function that yields an EventTracker taken from the component's Koin
 * scope, keyed by the stored qualifier and parameters.
 */
package nl.brisabex.android.activity.search

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import unnamed.EventTracker

class LrpActivitySpecialInlinedInjectDefault10(
   private val thisInject: ComponentCallbacks,
   private val qualifier: Qualifier?,
   private val parameters: ParametersDefinition?
) : () -> EventTracker {

   override fun invoke(): EventTracker {
      // A null qualifier asks for the unqualified definition, and a missing definition makes Koin
      // throw instead of returning null.
      return thisInject.getKoinScope().get(EventTracker::class, qualifier, parameters)
   }
}
