/*
 * Yields a FavoritesStore from the given component's Koin scope each time it is invoked, honouring
 * the stored qualifier and parameters.
 */
package nl.brisabex.android.activity.search

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import unnamed.FavoritesStore

class LrpActivitySpecialInlinedInjectDefault4(
   private val thisInject: ComponentCallbacks,
   private val qualifier: Qualifier?,
   private val parameters: ParametersDefinition?
) : () -> FavoritesStore {

   override fun invoke(): FavoritesStore {
      // If the scope has no FavoritesStore definition, this call throws.
      return thisInject.getKoinScope().get(FavoritesStore::class, qualifier, parameters)
   }
}
