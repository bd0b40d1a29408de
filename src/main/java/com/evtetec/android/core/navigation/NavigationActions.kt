package com.evtetec.android.core.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evtetec.android.core.navigation.feature.alertcenter.NavigationActionsAlertCenter
import com.evtetec.android.core.navigation.feature.dynamic.convertToDynamicModuleSafeIntent

/**
 * These functions only build intents; the caller decides how to start them.
 */
object NavigationActions {

    /**
     * Return for the [HzActionIntent] that opens the home page.
     *
     * @return [HzActionIntent] containing the home page action.
     * Can be started as an activity.
     */
    @JvmStatic
    fun openHomePage() = HzActionIntent("horizon.action.homepage.open")

    /**
     * Return for the home page intent, optionally showing the payment popup.
     *
     * Can be started as an activity.
     */
    fun openHomePageFromPayment(showPopup: Boolean): Intent = openHomePage()
        .putExtra("showPaymentPopup", showPopup)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

    /**
     * Return for the home page intent launched from an external redirect.
     *
     * Can be started as an activity.
     */
    @JvmStatic
    fun openHomePageFromExternalRedirect(activityIntent: Intent?, keepHomePageInBackStack: Boolean): Intent = openHomePage()
        .putExtra("launchFromDeeplink", activityIntent)
        .putExtra("keepHomePageInBackStack", keepHomePageInBackStack)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

    /**
     * Return for the app menu navigation intent.
     *
     * @param activityIntent the intent to start for the navigation destination.
     */
    @JvmStatic
    fun openHomePageFromNavigationDrawer(activityIntent: Intent): Intent {
        // CLEAR_TOP with SINGLE_TOP brings an existing home page forward and drops the activities
        // above it. The destination intent travels as a nested extra.
        return openHomePage()
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("launchFromNavigationDrawer", activityIntent)
    }

    /**
     * Open forgot password screen.
     *
     * @param email optional user email to prefill the input field
     * @return A new [HzActionIntent] for the forgot password page
     */
    @JvmStatic
    fun openForgotPassword(email: String? = null): Intent {
        // A null email is stored as a null extra, so the receiver reads null under EXTRA_EMAIL.
        return HzActionIntent(FORGOT_PASSWORD_ACTION)
            .putExtra(Intent.EXTRA_EMAIL, email)
    }

    /**
     * Open forgot password screen directly with a leaked password prompt.
     *
     * @param email optional user email to prefill the input field
     * @return A new [HzActionIntent] for the forgot password page
     */
    @JvmStatic
    fun openForgotPasswordForLeakedCredentials(email: String? = null): Intent {
        // This uses the same action as openForgotPassword; only the leaked-password flag differs.
        return HzActionIntent(FORGOT_PASSWORD_ACTION)
            .putExtra(Intent.EXTRA_EMAIL, email)
            .putExtra(EXTRA_IS_LEAKED_PASSWORD, true)
    }

    /**
     * Open a custom web view for the given [loadUrl] if specified.
     * If [loadUrl] is an empty string, null is returned.
     *
     * @param loadUrl the url to open in web view.
     * @return A new [Intent] for showing the specified url in web view,
     * or null if [loadUrl] is an empty string.
     */
    @JvmStatic
    fun openCustomWebViewForUrl(loadUrl: String): Intent? {
        // Only the empty string returns null; a whitespace-only url still builds an intent.
        if (loadUrl.isEmpty()) return null
        return HzActionIntent(CUSTOM_WEBVIEW_ACTION)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra(EXTRA_URL, loadUrl)
    }

    /**
     * Open image editor for image at given [imageUrl]
     *
     * @param gaSource The source from which the event originated.
     * @param imageUrl The original image to edit.
     * @param imageIndex The index of the image in the original images data array.
     * @return A new [HzActionIntent] for editing the given image.
     */
    @JvmStatic
    fun openEditImage(gaSource: String, imageUrl: String, imageIndex: Int = 0): Intent {
        // The extras go in through one Bundle under the shared key constants, so the editor must
        // read these same names.
        return HzActionIntent(EDIT_IMAGE_ACTION).apply {
            putExtras(
                Bundle().apply {
                    putString(EXTRA_GA_EVENT_CATEGORY, gaSource)
                    // When imageIndex is not given, it defaults to 0, the first image.
                    putInt(EXTRA_IMAGE_INDEX, imageIndex)
                    putString(EXTRA_DATA_KEY_ORIGINAL_IMAGE_ITEM, imageUrl)
                },
            )
        }
    }

    /**
     * Get the navigation intent for the category feed screen.
     * @param categoryId The category to open.
     * @return [Intent] for the category feed
     */
    @JvmStatic
    fun openCategoryFeed(categoryId: String): Intent {
        return HzActionIntent(CATEGORY_FEED_ACTION)
            .putExtra(EXTRA_KEY_CATEGORY_ID, categoryId)
    }

    /**
     * Get the navigation intent for the search refine sort selection screen.
     * @param searchSessionId the id for the SearchSession to use in the sort selection screen.
     * @return an intent for directly opening the sort selection screen for the given SearchSession.
     */
    @JvmStatic
    fun openSearchRefineSortSelection(searchSessionId: Int): Intent =
        HzActionIntent(SEARCH_REFINE_SORT_SELECTION_ACTION)
            .putExtra("com.evtetec.android.core.navigation.Extra.SearchSessionId", searchSessionId)

    /**
     * Get the navigation intent for the search refine flow, which opens the advanced attribute screen.
     * @param searchSessionId the id for the SearchSession to use in the advanced attribute screen.
     * @return an intent for directly opening the advanced filter screen for the given SearchSession.
     */
    @JvmStatic
    fun openSearchRefineAdvanced(searchSessionId: Int): Intent =
        HzActionIntent(SEARCH_REFINE_ADVANCED_ACTION)
            .putExtra("com.evtetec.android.core.navigation.Extra.SearchSessionId", searchSessionId)

    var packageName: String? = null

    /**
     * This uses the same CLEAR_TOP and SINGLE_TOP pairing as the home page intents: an existing
     * instance is reused and the activities above it are cleared.
     */
    @JvmStatic
    fun openAdSearchResult(): Intent = HzActionIntent(Ad_SEARCH_RESULT_ACTION)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

    /**
     * Return for the intent that opens a local group of the groups feature; the extras of [bundle]
     * (the group itself) go along.
     */
    fun openMygroups(context: Context, groupId: String, bundle: Bundle): Intent =
        HzActionIntent("horizon.action.mygroups.open")
            .putExtra("horizon.mygroups.group.id", groupId)
            .putExtras(bundle)
            .convertToDynamicModuleSafeIntent(context)

    /**
     * Return for the intent that opens the alerts center.
     *
     * Can be started as an activity.
     */
    @JvmStatic
    fun openAlertsCenter(context: Context): Intent = NavigationActionsAlertCenter.openAlertsCenter()

}
