/*
 * Carries out an Action according to its linkType: it opens the link in a Chrome tab or a custom
 * web view, sends it through the internal redirect, or makes a generic API call. Next, it runs the
 * sub-actions whose type is "parallel" through this same method. It tracks the click last.
 */
package com.evtetec.android.core.utils.action

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.core.navigation.NavigationActions
import com.evtetec.android.core.networking.bffapi.generic.GenericCallBffApi
import com.evtetec.android.core.utils.BrowserUtils
import com.evtetec.android.core.utils.redirect.InternalRedirectUtil

internal class ActionPerformer(
    private val internalRedirectUtil: InternalRedirectUtil,
    private val genericCallApi: GenericCallBffApi,
) : IActionPerformer {

    override fun performAction(action: Action, activity: FragmentActivity?, view: View?) {
        // An empty link skips the dispatch, but the parallel sub-actions and the tracking still
        // run.
        if (action.link.isNotEmpty()) {
            // An unknown linkType falls to the empty else branch and does nothing.
            when (action.linkType) {
                "externalBrowse" -> {
                    BrowserUtils.openUrlInChromeTab(action.link)
                }

                "internalBrowse" -> {
                    // A link ending in "CHAT_ON" is left as is. Otherwise "platform=android" is
                    // appended, joined with "&" if a query exists, else "?". For example, "a/b"
                    // becomes "a/b?platform=android". The Action's own link is not changed.
                    var link = action.link
                    if (!link.endsWith("CHAT_ON")) {
                        link += "${if (link.contains("?")) "&" else "?"}platform=android"
                    }
                    // With a null activity, internalBrowse and ulink silently do nothing, while
                    // externalBrowse and apiCall do not need one.
                    activity?.startActivity(NavigationActions.openCustomWebViewForUrl(link))
                }

                "ulink" -> {
                    activity?.let { activity ->
                        internalRedirectUtil.internalRedirectToUri(
                            activity,
                            action.link,
                            view,
                        )
                    }
                }

                "apiCall" -> {
                    genericCallApi.doGenericApiCall(
                        action.link,
                        action.linkMethod,
                        action.linkBody,
                    )
                }

                else -> {}
            }
        }

        // Each parallel sub-action recurses through performAction, so it also fires its own
        // onClick. Sub-actions of any other type are skipped here.
        action.subActions?.filter { it.actionType == "parallel" }?.forEach { action ->
            performAction(action, activity, view)
        }

        // This runs after every sub-action, so a parent's event is tracked after its children's
        // events.
        action.trackEvent("onClick")
    }
}
