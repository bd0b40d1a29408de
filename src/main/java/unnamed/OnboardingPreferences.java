/*
 * Decides whether an onboarding screen should show, using a counter and a last-shown timestamp
 * stored in HzSettings under keys the caller supplies. shouldShowOnBoarding reads both values.
 * updatePreferencesForOnBoarding should be called when the screen is shown, so that later checks
 * see the new count and time.
 */
package unnamed;

import com.evtetec.android.base.settings.HzSettings;
import androidx.compose.runtime.internal.StabilityInferred;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public class OnboardingPreferences {

    @NotNull
    public static final Companion Companion = new Companion(null);
    private static final int MAX_TIMES_TO_SHOW_ON_BOARDING = 3;
    public static final int $stable = 8;

    @NotNull
    private final HzSettings settings;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public OnboardingPreferences(@NotNull HzSettings hzSettings) {
        Intrinsics.checkNotNullParameter(hzSettings, "settings");
        this.settings = hzSettings;
    }

    /**
     * Subtracts the stored time from currentTime; since 86400000 is used as one day below, both
     * values must be in milliseconds.
     */
    private final long getTimeDifferenceSinceLastTimeQuickStartShown(long currentTime, String prefForTime) {
        return currentTime - this.settings.getLongCountForKey(prefForTime);
    }

    public final boolean isOnBoardingShownLessThanMaxTime(@NotNull String prefForCount) {
        Intrinsics.checkNotNullParameter(prefForCount, "prefForCount");
        // Stored counts 0, 1 and 2 pass; once the count reaches 3, onboarding is no longer
        // offered.
        return this.settings.getCountForKey(prefForCount) < 3;
    }

    public final boolean isOnBoardingShownMoreThanOneDayBack(long currentTime, @NotNull String prefForTime) {
        Intrinsics.checkNotNullParameter(prefForTime, "prefForTime");
        // The comparison is strict: exactly 86400000 ms since the last showing still returns
        // false.
        return getTimeDifferenceSinceLastTimeQuickStartShown(currentTime, prefForTime) > 86400000;
    }

    public final boolean shouldShowOnBoarding(long currentTime, @NotNull String prefForCount, @NotNull String prefForTime) {
        Intrinsics.checkNotNullParameter(prefForCount, "prefForCount");
        Intrinsics.checkNotNullParameter(prefForTime, "prefForTime");
        // The time check runs only while the count is under the limit.
        if (isOnBoardingShownLessThanMaxTime(prefForCount)) {
            return isOnBoardingShownMoreThanOneDayBack(currentTime, prefForTime);
        }
        return false;
    }

    public final void updatePreferencesForOnBoarding(long currentTime, @NotNull String prefForCount, @NotNull String prefForTime) {
        Intrinsics.checkNotNullParameter(prefForCount, "prefForCount");
        Intrinsics.checkNotNullParameter(prefForTime, "prefForTime");
        // The count is incremented and the timestamp overwritten together, which starts the
        // one-day wait again.
        this.settings.incrementCountForKey(prefForCount, 1);
        this.settings.set(prefForTime, currentTime);
    }
}
