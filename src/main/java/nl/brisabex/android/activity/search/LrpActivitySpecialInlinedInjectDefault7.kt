/*
 * Gives out an AdsController from the component's Koin scope on invocation, so the lookup can wait
 * until a caller first asks for it.
 */
package nl.brisabex.android.activity.search

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import unnamed.AdsController

class LrpActivitySpecialInlinedInjectDefault7(
   private val thisInject: ComponentCallbacks,
   private val qualifier: Qualifier?,
   private val parameters: ParametersDefinition?
) : () -> AdsController {

   override fun invoke(): AdsController {
      // No result is kept, so a second invocation repeats the scope lookup.
      return thisInject.getKoinScope().get(AdsController::class, qualifier, parameters)
   }
}
