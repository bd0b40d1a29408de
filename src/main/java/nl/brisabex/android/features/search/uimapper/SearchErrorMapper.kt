package nl.brisabex.android.features.search.uimapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.resource.Resource
import nl.brisabex.android.R

/**
 * The message shown when a search fails: the server's message when it sent one, else a general
 * one.
 */
class SearchErrorMapper(private val stringProvider: StringProvider) {

    fun map(resource: Resource<*>): String =
        resource.message?.takeIf { it.isNotBlank() }
            ?: stringProvider.getTranslatedString(R.string.problemWithSearchApiError)
}
