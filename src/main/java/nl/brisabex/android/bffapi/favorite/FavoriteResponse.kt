package nl.brisabex.android.bffapi.favorite

/**
 * The user's favourite ads (urns) after a change.
 */
data class FavoriteResponse(val adUrns: List<String> = emptyList())
