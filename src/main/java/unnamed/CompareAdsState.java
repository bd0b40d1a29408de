/*
 * Holds the set of ad URNs picked for comparison and a flag for whether comparing is enabled, and
 * answers UI questions from the size of the set. Callers change the selection through the live set
 * that getSelectedCompareAds returns, or empty it with resetCompareAds; this class sets no size
 * cap on its own.
 */
package unnamed;

import java.util.HashSet;
import androidx.compose.runtime.internal.StabilityInferred;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class CompareAdsState {
    public static final int $stable;
    private boolean isCompareFeatureEnable;
    @NotNull
    public static final Companion Companion = new Companion(null);
    public static final int COMPARE_SELECTION_MAX = 2;
    @NotNull
    private final HashSet<String> selectedCompareAds = new HashSet<>();

    static {
        $stable = 8;
    }

    @NotNull
    public final HashSet<String> getSelectedCompareAds() {
        return this.selectedCompareAds;
    }

    public final boolean hasAdForCompare(@NotNull String adUrn) {
        Intrinsics.checkNotNullParameter(adUrn, "adUrn");
        return this.selectedCompareAds.contains(adUrn);
    }

    public final boolean hasReachedMax() {
        // The literal 2 equals COMPARE_SELECTION_MAX; the result is also true at 3 or more.
        return this.selectedCompareAds.size() >= 2;
    }

    public final boolean isCompareButtonVisible() {
        return this.selectedCompareAds.isEmpty() ^ true;
    }

    public final boolean isCompareFeatureEnable() {
        return this.isCompareFeatureEnable;
    }

    public final boolean isDataValidToCompare() {
        // True only for one or two selections; 0 gives false, and so do 3 or more.
        return (this.selectedCompareAds.isEmpty() ^ true) && this.selectedCompareAds.size() <= 2;
    }

    public final void resetCompareAds() {
        this.selectedCompareAds.clear();
    }

    public final void setCompareFeatureEnable(boolean isCompareFeatureEnable) {
        this.isCompareFeatureEnable = isCompareFeatureEnable;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
