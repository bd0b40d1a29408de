package unnamed

import nl.brisabex.android.features.placing.mymp.myads4.MyAds4Repo

/**
 * One page of the user's own ads from my-account/v3/myads: the my-ads repository's result.
 */
typealias MyAdsResponse = MyAds4Repo.MyAdsResult
