/*
 * Resolves a SearchResultsRepository from the Koin scope tied to the given component each time it
 * is called as a function, passing along the stored qualifier and parameters.
 */
package nl.brisabex.android.activity.search

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import unnamed.SearchResultsRepository

class LrpActivitySpecialInlinedInjectDefault11(
   private val thisInject: ComponentCallbacks,
   private val qualifier: Qualifier?,
   private val parameters: ParametersDefinition?
) : () -> SearchResultsRepository {

   /**
    * No result is stored, so repeated calls each go through the scope again.
    */
   override fun invoke(): SearchResultsRepository {
      return thisInject.getKoinScope().get(SearchResultsRepository::class, qualifier, parameters)
   }
}
