/*
 * Describes a server-defined action (a link with its type, analytics events and nested
 * sub-actions) and carries it out. perform dispatches on linkType to an in-app redirect, an
 * external browser tab, an in-app web view or a generic API call, then runs the sub-actions marked
 * "parallel", and finally tracks this action's events whose type is onClick. equals and hashCode
 * cover all eight fields, so actions compare by content.
 */
package nl.brisabex.android.datamodel.action;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import nl.brisabex.android.activity.redirect.InternalRedirectActivity;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.login.CustomWebViewActivity;
import nl.brisabex.android.utils.BrowserUtils;

public class Action implements Serializable {
    /**
     * These values are matched against EventData.eventType by trackEvent; perform itself only
     * passes ON_CLICK_TYPE.
     */
    public static final String ON_LOAD_TYPE = "onLoad";
    public static final String ON_READ_TYPE = "onRead";
    public static final String ON_CLICK_TYPE = "onClick";
    public static final String ON_VIEW_TYPE = "onView";
    public static final String ON_COMPLETE_TYPE = "onComplete";

    public String actionType;
    public String label;
    public String link;
    /**
     * Selects the branch in perform; a value outside the four handled cases leaves the link
     * untouched.
     */
    public String linkType;
    /**
     * linkBody and linkMethod are used only by the "apiCall" branch.
     */
    public String linkBody;
    public String linkMethod;

    public List<EventData> events;
    /**
     * Only entries whose actionType equals ActionTypes.ACTION_PARALLEL run during perform; the
     * rest are ignored here.
     */
    public List<Action> subActions;

    /**
     * Each matching sub-action runs its full perform, so its own link, its own parallel
     * sub-actions and its own onClick events are handled recursively.
     */
    private void executeParallelActions(FragmentActivity activity, View view) {
        if (this.subActions != null) {
            for (Action parallelAction : this.subActions) {
                if (ActionTypes.ACTION_PARALLEL.equals(parallelAction.actionType)) {
                    parallelAction.perform(activity, view);
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!(o instanceof Action)) return false;
        Action action = (Action) o;
        return Objects.equals(actionType, action.actionType) &&
                Objects.equals(label, action.label) &&
                Objects.equals(link, action.link) &&
                Objects.equals(linkType, action.linkType) &&
                Objects.equals(linkBody, action.linkBody) &&
                Objects.equals(linkMethod, action.linkMethod) &&
                Objects.equals(events, action.events) &&
                Objects.equals(subActions, action.subActions);
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int hashCode() {
        return Objects.hash(actionType, label, link, linkType, linkBody, linkMethod, events, subActions);
    }

    /**
     * The link step is skipped when link is empty or linkType is null, but sub-actions and
     * tracking still run; with a null activity the "ulink" and "internalBrowse" branches do
     * nothing while the other two still act.
     */
    public void perform(@Nullable FragmentActivity activity, @Nullable View view) {
        if (!TextUtils.isEmpty(link) && linkType != null) {
            switch (linkType) {
                case "ulink":
                    if (activity != null) {
                        InternalRedirectActivity.internalRedirectToUri(activity, link, view);
                    }
                    break;
                case "externalBrowse":
                    BrowserUtils.openUrlInChromeTab(link);
                    break;
                case "internalBrowse":
                    String internalLink = link;
                    // Links ending in "CHAT_ON" are left as they are; otherwise "/help" becomes
                    // "/help?platform=android" and "/help?a=1" becomes
                    // "/help?a=1&platform=android".
                    if (!internalLink.endsWith("CHAT_ON")) {
                        internalLink += (internalLink.contains("?") ? "&" : "?") + "platform=android";
                    }
                    if (activity != null) {
                        activity.startActivity(CustomWebViewActivity.createLaunchIntentFor(internalLink));
                    }
                    break;
                case "apiCall":
                    ApiProvider.getInstance().getMergedApi().doGenericApiCall(link, linkMethod, linkBody);
                    break;
            }
        }
        // Runs after the link is handled, so the parallel actions and click tracking follow the
        // main action.
        executeParallelActions(activity, view);
        trackEvent(ON_CLICK_TYPE);
    }

    /**
     * Passes this action's events to EventData.trackEvent, which uses eventType to pick the events
     * to report.
     */
    public void trackEvent(String eventType) {
        EventData.trackEvent(events, eventType);
    }
}
