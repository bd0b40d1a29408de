package nl.brisabex.android.features.recommended

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import nl.brisabex.android.activity.search.AdSearchResultsActivity
import nl.brisabex.android.activity.search.SearchUriParser

/**
 * The page of items recommended for a link's parameters (category, query, price, ...). It shows
 * them as a search result: the parameters become the search, which the result screen runs.
 */
class RecommendedItemsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val params = intent.getSerializableExtra(PARAMS) as? Map<String, String> ?: emptyMap()
        val uri = params.entries
            .fold(Uri.Builder()) { builder, (name, value) -> builder.appendQueryParameter(name, value) }
            .build()
        val searchParams = SearchUriParser.parse(uri)
        startActivity(
            AdSearchResultsActivity.getIntentForAction(AdSearchResultsActivity.ACTION_SEARCH_REDIRECT, searchParams, this),
        )
        finish()
    }

    companion object {
        /**
         * The link's query parameters, a HashMap of name to value.
         */
        const val PARAMS = "recommendedItemsParams"
    }
}
