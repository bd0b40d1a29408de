package nl.brisabex.android.bffapi.favorite

/**
 * The ads (urns) to add to or remove from the user's favourites.
 */
data class AdsFavoriteRequest(val adUrns: List<String>)
