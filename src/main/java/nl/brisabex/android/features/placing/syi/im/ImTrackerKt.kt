/*
 * Builds comma-joined analytics labels, dropping null parts: (5, null) gives "5".
 */
@file:JvmName("ImTrackerKt")

package nl.brisabex.android.features.placing.syi.im

internal fun toGaLabel(pair: Pair<Int?, String?>): String =
    listOfNotNull(pair.first, pair.second).joinToString(",")
