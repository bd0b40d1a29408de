/*
 * Provides a ListingsGateway through a zero-argument function, looking it up in the Koin scope of
 * the stored component with the stored qualifier and parameters.
 */
package nl.brisabex.android.activity.search

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import unnamed.ListingsGateway

class LrpActivitySpecialInlinedInjectDefault2(
   private val thisInject: ComponentCallbacks,
   private val qualifier: Qualifier?,
   private val parameters: ParametersDefinition?
) : () -> ListingsGateway {

   override fun invoke(): ListingsGateway {
      // With a null qualifier the lookup targets the default, unnamed definition of this type.
      return thisInject.getKoinScope().get(ListingsGateway::class, qualifier, parameters)
   }
}
