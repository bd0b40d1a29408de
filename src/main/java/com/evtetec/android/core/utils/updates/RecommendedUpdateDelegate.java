/*
 * Declares a delegate that is told when an activity is created, plus a singleton Companion whose
 * factory method returns a RecommendedUpdateDelegateImpl built from an AppUpdateManager and
 * RecommendedUpdateEvents. Callers reach the factory through the static Companion field, which
 * holds the single instance.
 */
package com.evtetec.android.core.utils.updates;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AppUpdateManager;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import unnamed.RecommendedUpdateEvents;

public interface RecommendedUpdateDelegate {

    void onActivityCreated(@NotNull AppCompatActivity activity);

    final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }

        @NotNull
        public final RecommendedUpdateDelegate RecommendedUpdateDelegate(@NotNull AppUpdateManager appUpdateManager, @NotNull final RecommendedUpdateEvents recommendedUpdateEvents) {
            // checkNotNullParameter throws a NullPointerException naming the parameter, so a null
            // argument fails here before the implementation is built.
            Intrinsics.checkNotNullParameter(appUpdateManager, "appUpdateManager");
            Intrinsics.checkNotNullParameter(recommendedUpdateEvents, "recommendedUpdateEvents");
            return new RecommendedUpdateDelegateImpl(appUpdateManager, recommendedUpdateEvents);
        }
    }

    @NotNull
    public static final Companion Companion = RecommendedUpdateDelegate.Companion.$$INSTANCE;
}
