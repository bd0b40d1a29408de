package unnamed

import nl.brisabex.android.datamodel.PartialAd

/**
 * One page of the user's own ads from my-account/v3/myads, with the number of ads of that status.
 */
class MyAdsResponse(
    var myAds: List<PartialAd>? = null,
    var myAdsTotalCount: Int? = null,
)
