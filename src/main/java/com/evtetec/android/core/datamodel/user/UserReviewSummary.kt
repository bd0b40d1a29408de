package com.evtetec.android.core.datamodel.user

import java.io.Serializable

/**
 * Class containing information about a sellers rating.
 */
class UserReviewSummary(

    /**
     * Average review score for the seller
     */
    var averageScore: Float = 0f,

    /**
     * The number of reviews
     */
    var numberOfReviews: Int = 0
) : Serializable
