/*
 * Sends in-app links either straight to the single-ad screen or through this activity, which turns
 * an incoming view intent into a launch intent and starts it. internalRedirectToUri parses the
 * link. When the link names an ad, parsed cleanly and is not on the ad-buy feature path, it opens
 * the ad screen and logs an internal-redirect event. Any other link goes to redirectToUri, which
 * wraps it in a view intent addressed to this activity. When this activity handles that intent, it
 * asks the base class for the target intent and starts it single-top.
 */
package nl.brisabex.android.activity.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;

import java.util.Objects;

import nl.brisabex.android.activity.search.VipUriParser;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class InternalRedirectActivity extends RedirectActivity {
    /**
     * Returns null for a null or empty uri; otherwise returns a view intent aimed at this activity
     * that carries the uri as data.
     */
    @Nullable
    public static Intent getIntentRedirectToMpUri(Context context, @Nullable String uri) {
        Intent intent = null;

        if (!TextUtils.isEmpty(uri)) {
            intent = new Intent(context, InternalRedirectActivity.class);
            // Single-top lets an instance already on top of the task receive the intent instead of
            // a second copy being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setData(Uri.parse(uri));
            intent.setAction(Intent.ACTION_VIEW);
        }

        return intent;
    }

    public static void internalRedirectToUri(final @NonNull FragmentActivity context,
                                             final @NonNull String uri,
                                             final @Nullable View view) {
        if (!TextUtils.isEmpty(uri)) {
            final VipUriParser uriParser = VipUriParser.forUri(Uri.parse(uri));
            if (VipUriParser.containsVipPathSegment(uri) &&
                    uriParser.hasSucceeded() && !TenantRedirectPaths.INSTANCE.getMyAdBuyFeature().isContainedBy(uri)) {
                final String adId = uriParser.getAdId();
                // Parser success is expected to come with an ad id; a null here throws
                // NullPointerException before any screen starts.
                Objects.requireNonNull(adId);
                final String correlationId = uriParser.getCorrelationId();
                SingleVipFragmentActivity.startVipActivityForItemAndTitle(context, adId, null, uriParser.getPageLocation(),
                        correlationId, view, null, uri);
                trackInternalRedirect(uri);

            } else {
                redirectToUri(context, uri);
            }
        }
    }

    public static void redirectToUri(final @NonNull Context context, final String uri) {
        if (!TextUtils.isEmpty(uri)) {
            // The emptiness check above means the helper returns a non-null intent here.
            context.startActivity(getIntentRedirectToMpUri(context, uri));
        }
    }

    private static void trackInternalRedirect(final String brisabexUrl) {
        MpAnalyticsTracker.get().trackEventOnInstance(
                GAEventCategory.INFO.labelForTracking,
                GoogleAnalyticsEvents.INTERNAL_REDIRECT.getValue(), brisabexUrl);
    }

    @Override
    protected void handleIntent(final @NonNull Intent intent) {
        // The target intent is derived by the base class from the incoming one; a null result
        // makes launchActivity do nothing.
        final Intent launchIntent =getLaunchIntentFor(intent);
        launchActivity(launchIntent, true);
    }

    @Override
    protected void launchActivity(final @Nullable Intent launchIntent, final boolean keepHomePageInBackStack) {
        // Reuse the target activity if it is already on top.
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(launchIntent);
        }
    }

    @Override
    @NonNull
    public GoogleAnalyticsEvents getGaRedirectAction() {
        return GoogleAnalyticsEvents.INTERNAL_REDIRECT;
    }
}
