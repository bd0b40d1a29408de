/*
 * Carries out a tapped action. When the action has both a link and a link type, the type picks one
 * of four things: an external browser tab, an in-app web view, an internal redirect or a generic
 * API call. Unknown types do nothing. Sub-actions whose actionType is "parallel" are then
 * performed recursively with the same activity and view, and the action's "onClick" event is
 * tracked last. The static perform holds the logic, and the instance method lets callers reach it
 * through IActionPerformer.
 */
package nl.brisabex.android.datamodel.action;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.navigation.NavigationActions;
import nl.brisabex.android.utils.BrowserUtils;
import nl.brisabex.android.datamodel.action.Action;
import com.evtetec.android.core.utils.action.IActionPerformer;

import java.util.List;

import nl.brisabex.android.activity.redirect.InternalRedirectActivity;
import nl.brisabex.android.apis.ApiProvider;

public class ActionPerformer implements IActionPerformer {

    /**
     * activity and currentView may be null. The in-app web view and redirect branches then do
     * nothing, but external browse and the API call still run, and tracking runs whether or not
     * any link branch ran.
     */
    public static void perform(Action action, @Nullable FragmentActivity activity, @Nullable View currentView) {
        // An empty link or a missing link type skips only the link step; sub-actions and tracking
        // still run.
        if (!TextUtils.isEmpty(action.link) && action.linkType != null) {
            switch (action.linkType) {
                case "externalBrowse":
                    BrowserUtils.openUrlInChromeTab(action.link);
                    break;
                case "internalBrowse":
                    // Adds platform=android with "&" or "?" depending on whether a query already
                    // exists, e.g. "a?x=1" becomes "a?x=1&platform=android". Links ending in
                    // CHAT_ON are left as they are. action.link itself is not changed.
                    String link = action.link;
                    if (!link.endsWith("CHAT_ON")) {
                        link += link.contains("?") ? "&" : "?";
                        link += "platform=android";
                    }
                    if (activity != null) {
                        Intent intent = NavigationActions.openCustomWebViewForUrl(link);
                        activity.startActivity(intent);
                    }
                    break;
                case "ulink":
                    if (activity != null) {
                        InternalRedirectActivity.internalRedirectToUri(activity, action.link, currentView);
                    }
                    break;
                case "apiCall":
                    // Link, method and body are handed to the merged API exactly as the action
                    // holds them.
                    ApiProvider.getInstance().getMergedApi().doGenericApiCall(action.link, action.linkMethod, action.linkBody);
                    break;
                default:
                    break;
            }
        }
        // Perform the parallel subActions of action
        List<Action> subActions = action.subActions;
        // Sub-actions of any other type are skipped. Each parallel one tracks its own onClick and
        // walks its own sub-actions before this action's event is tracked.
        if (subActions != null) {
            for (Action subAction : subActions) {
                if ("parallel".equals(subAction.actionType)) {
                    perform(subAction, activity, currentView);
                }
            }
        }
        action.trackEvent("onClick");
    }

    @Override
    public void performAction(Action action, @Nullable FragmentActivity activity, @Nullable View currentView) {
        perform(action, activity, currentView);
    }
}
