/*
 * Reports each step of the NDFC declaration screen as one analytics event, always under the
 * category fixed at construction. Each method sends a single event with a constant action. The two
 * seller-type choices share the NDFCIdentified action and are told apart by their label.
 */
package unnamed;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class NdfcTracker {
    public static final int $stable = 8;

    @NotNull
    private final String category;

    @NotNull
    private final AnalyticsTracker analyticsTracker;

    public NdfcTracker(@NotNull String category, @NotNull AnalyticsTracker analyticsTracker) {
        ms6.checkNotNullParameter(category, "category");
        ms6.checkNotNullParameter(analyticsTracker, "analyticsTracker");
        this.category = category;
        this.analyticsTracker = analyticsTracker;
    }

    public final void trackBusinessSellerSelected() {
        // The label Zakelijk marks the business choice, while the private choice sends
        // Particuliere with the same action.
        analyticsTracker.sendEvent(category, "NDFCIdentified", "Zakelijk");
    }

    public final void trackCloseButtonClicked() {
        // Events that need no distinction pass a null label.
        analyticsTracker.sendEvent(category, "NDFCBannerCanceled", null);
    }

    public final void trackDeclarationScreenShown() {
        analyticsTracker.sendEvent(category, "NDFCBannerShown", null);
    }

    public final void trackMoreInfoExpanded() {
        analyticsTracker.sendEvent(category, "NDFCMoreInfoExpanded", null);
    }

    public final void trackPrivateSellerSelected() {
        analyticsTracker.sendEvent(category, "NDFCIdentified", "Particuliere");
    }

    public final void trackReadMoreClicked() {
        analyticsTracker.sendEvent(category, "NDFCMoreInfoClicked", null);
    }
}
