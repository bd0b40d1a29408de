/*
 * Event name that trackCancel sends as both action and label.
 */
@file:JvmName("FeaturesTrackerKt")

package nl.brisabex.android.activity.newsyi

internal const val FEATURE_AD_CANCEL = "FeatureAdCancel"
