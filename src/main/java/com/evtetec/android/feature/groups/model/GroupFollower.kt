/*
 * Holds a follower's data; the experiment check matches only an exact "B", so null gives false.
 */
package com.evtetec.android.feature.groups.model

data class GroupFollower(
    var abGroup: String? = null,
    val userId: Int = 0,
    var postcode: String? = null,
    var lastViewedHubPageTime: String? = null,
) {
    fun isUserInExperiment() = this.abGroup == "B"
}
