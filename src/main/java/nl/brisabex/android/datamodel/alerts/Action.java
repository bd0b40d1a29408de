/*
 * Runs one alert action and then its "parallel" sub-actions, which can nest. perform first handles
 * the link according to linkType: it opens an internal web view, does an internal redirect, opens
 * a Chrome tab or makes a generic API call. Next, unless the kill switch is set, it calls perform
 * on each sub-action whose actionType is "parallel". Last, it reports the action's own events as a
 * click. Each sub-action reports its own events inside its own perform, so a sub-action's events
 * are tracked before its parent's.
 */
package nl.brisabex.android.datamodel.alerts;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.redirect.InternalRedirectActivity;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.abbatesting.AbTestLabels;
import nl.brisabex.android.login.CustomWebViewActivity;
import nl.brisabex.android.utils.BrowserUtils;

public class Action {

    public static final String ON_LOAD_TYPE = "onLoad";
    public static final String ON_CLICK_TYPE = "onClick";

    public String link;
    public String linkType;
    public String linkMethod;
    public String linkBody;
    public String label;
    public List<Action> subActions;
    public List<EventData> events;
    /**
     * Read only when this action is held in a parent's subActions; perform runs it only if the
     * value is exactly "parallel".
     */
    public String actionType;

    public void perform(@Nullable FragmentActivity activity, @Nullable View view) {

        // The link is handled only when it is non-empty and linkType is set. An unknown linkType
        // handles no link, but sub-actions and tracking still run.
        if (!TextUtils.isEmpty(link) && linkType != null) {
            switch (linkType) {
                case "internalBrowse":
                    // The field itself is left as it is. For example, "a?b=1" opens as
                    // "a?b=1&platform=android", and "a" as "a?platform=android".
                    String internalLink = link + (link.contains("?") ?  "&" : "?") + "platform=android";
                    // Without an activity, internalBrowse and ulink do nothing; externalBrowse and
                    // apiCall run without one.
                    if(activity != null) {
                        activity.startActivity(CustomWebViewActivity.createLaunchIntentFor(internalLink));
                    }
                    break;
                case "ulink":
                    if(activity != null) {
                        InternalRedirectActivity.internalRedirectToUri(activity, link, view);
                    }
                    break;
                case "externalBrowse":
                    BrowserUtils.openUrlInChromeTab(link);
                    break;
                case "apiCall":
                    // linkMethod and linkBody are passed unchecked and may be null.
                    ApiProvider.getInstance().getMergedApi().doGenericApiCall(link, linkMethod, linkBody);
                    break;
            }
        }
        // When the kill switch is set, no sub-action runs, but this action's click is still
        // tracked.
        if (!MpApplication.getAbbaTestController().isKillSwitchSet(AbTestLabels.Exp.ALERTS_PARALLEL_ACTION_KILL_SWITCH)) {
            executeParallelActions(activity, view);
        }
        // Tracking runs every time, even when no link was handled.
        trackEvent(ON_CLICK_TYPE);
    }

    /**
     * Sub-actions with any other actionType, or with none, are skipped. Each one that runs calls
     * perform again, so its own parallel sub-actions run as well.
     */
    private void executeParallelActions(FragmentActivity activity, View view) {
        if (subActions != null) {
            for (Action subAction : subActions) {
                if ("parallel".equals(subAction.actionType)) {
                    subAction.perform(activity, view);
                }
            }
        }
    }

    /**
     * Hands this action's events and the given type to Alerts.trackEvent; perform passes
     * ON_CLICK_TYPE.
     */
    public void trackEvent(final String eventType) {
        Alerts.trackEvent(events, eventType);
    }
}
