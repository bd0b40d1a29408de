/*
 * Decides whether the review entry point and its quick-start onboarding should appear, and records
 * each showing. Reviewability is a mutable flag set at construction or through the setter. The
 * onboarding check and the update both call inherited helpers with the same count and time keys,
 * so both work on the same pair of entries.
 */
package unnamed;

import android.content.Context;

import com.evtetec.android.base.settings.HzSettings;
import androidx.compose.runtime.internal.StabilityInferred;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ReviewOnBoardingPrefs extends OnboardingPreferences {
    /**
     * Shared by shouldShowReviewOnBoarding and updatePreferencesForReviewsOnBoarding; renaming
     * either key changes which entries both methods use.
     */
    @NotNull
    public static final String REVIEW_QUICK_START_ON_BOARDING_SHOWN_COUNT = "reviewQuickStartOnBoardingShownCount";
    @NotNull
    public static final String REVIEW_QUICK_START_ON_BOARDING_SHOWN_TIME = "reviewQuickStartOnBoardingShownTime";
    @NotNull
    private final Context context;
    /**
     * Not final, so the setter can change reviewability after construction, which at once changes
     * both should-show answers.
     */
    private boolean isOtherParticipantReviewable;
    public static final int $stable = 8;
    @NotNull
    public static final Companion Companion = new Companion(null);

    public ReviewOnBoardingPrefs(boolean isOtherParticipantReviewable, @NotNull Context context, @NotNull HzSettings settings) {
        super(settings);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.isOtherParticipantReviewable = isOtherParticipantReviewable;
        this.context = context;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    public final boolean isOtherParticipantReviewable() {
        return this.isOtherParticipantReviewable;
    }

    public final void setOtherParticipantReviewable(boolean isOtherParticipantReviewable) {
        this.isOtherParticipantReviewable = isOtherParticipantReviewable;
    }

    public final boolean shouldShowReviewEntryPoint() {
        return this.isOtherParticipantReviewable;
    }

    public final boolean shouldShowReviewOnBoarding(long time) {
        // Short-circuits: when isOtherParticipantReviewable is false, the result is false for any
        // time and the inherited onboarding check is never called.
        return shouldShowReviewEntryPoint() && shouldShowOnBoarding(time, REVIEW_QUICK_START_ON_BOARDING_SHOWN_COUNT, REVIEW_QUICK_START_ON_BOARDING_SHOWN_TIME);
    }

    public final void updatePreferencesForReviewsOnBoarding(long time) {
        // Uses the same keys as shouldShowReviewOnBoarding but does not check reviewability first.
        updatePreferencesForOnBoarding(time, REVIEW_QUICK_START_ON_BOARDING_SHOWN_COUNT, REVIEW_QUICK_START_ON_BOARDING_SHOWN_TIME);
    }
}
