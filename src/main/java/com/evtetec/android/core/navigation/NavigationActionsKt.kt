/*
 * Shared keys for navigation action strings and intent extras, plus an extension that checks which
 * activity an intent resolves to. NavigationActions builds HzActionIntent instances from these
 * action constants and fills them with values under these extra keys.
 */
package com.evtetec.android.core.navigation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager

const val FORGOT_PASSWORD_ACTION = "horizon.action.forgotpassword.open"
const val SEARCH_REFINE_ADVANCED_ACTION = "horizon.action.searchrefine.advanced.open"
const val SEARCH_REFINE_SORT_SELECTION_ACTION = "horizon.action.searchrefine.selection.sort.open"
const val EDIT_IMAGE_ACTION = "horizon.action.editImage.open"
const val CATEGORY_FEED_ACTION = "horizon.action.categoryFeed.open"
const val Ad_SEARCH_RESULT_ACTION = "horizon.action.adSearchResult.open"
const val CUSTOM_WEBVIEW_ACTION = "horizon.action.custom.webview.open"
const val EXTRA_URL = "horizon.url"

const val EXTRA_AD_URN = "horizon.ad.urn" // String

const val EXTRA_GA_EVENT_CATEGORY = "GAEventCategory"
const val EXTRA_IMAGE_INDEX = "imageIndex"
const val EXTRA_DATA_KEY_ORIGINAL_IMAGE_ITEM = "DATA_KEY_ORIGINAL_IMAGE_ITEM"
const val EXTRA_DATA_KEY_EDITED_IMAGE_ITEM = "DATA_KEY_EDITED_IMAGE_ITEM"
const val EXTRA_KEY_CATEGORY_ID = "keyCategoryId"

/**
 * This is the same key as Intent.EXTRA_EMAIL, which the forgot-password intents already use.
 */
const val EXTRA_EMAIL = Intent.EXTRA_EMAIL

/**
 * Checks if the intent is for the provided activity.
 *
 * @param activity the activity the intent is for.
 * @throws IllegalStateException if the intent is not set to be only accepted by the app.
 */
@SuppressLint("QueryPermissionsNeeded")
fun Intent.isForActivity(activity: Activity): Boolean {
    // An explicit package is required so the query matches only this app; a null or empty package
    // throws IllegalStateException before any lookup.
    check(!`package`.isNullOrEmpty()) { "Intent needs a package to be set, to limit it to this app only" }
    // Compares the class name of the first default-category match with the activity's runtime
    // class. If nothing matches, the [0] index throws.
    return activity.packageManager.queryIntentActivities(this, PackageManager.MATCH_DEFAULT_ONLY)[0].activityInfo.name ==
        activity::class.java.name
}

const val EXTRA_SCROLL_TO_PROTECT_YOUR_ACCOUNT = "extra_scroll_to_protect_your_account"
const val EXTRA_EXIT_WITH_ANIMATION = "exit_with_animation"
const val EXTRA_IS_LEAKED_PASSWORD = "EXTRA_IS_LEAKED_PASSWORD"
