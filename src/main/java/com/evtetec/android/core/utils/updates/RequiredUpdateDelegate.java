/*
 * Declares a delegate that is told when an activity resumes, plus a singleton Companion whose
 * factory method checks that the AppUpdateManager and UpdateConditions are non-null and returns a
 * RequiredUpdateDelegateImpl built from them. Callers reach the factory through the static
 * Companion field.
 */
package com.evtetec.android.core.utils.updates;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AppUpdateManager;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import unnamed.UpdateConditions;

public interface RequiredUpdateDelegate {

    void onActivityResumed(@NotNull AppCompatActivity activity);

    final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }

        @NotNull
        public final RequiredUpdateDelegate RequiredUpdateDelegate(@NotNull AppUpdateManager appUpdateManager, @NotNull UpdateConditions updateConditions) {
            Intrinsics.checkNotNullParameter(appUpdateManager, "appUpdateManager");
            Intrinsics.checkNotNullParameter(updateConditions, "updateConditions");
            return new RequiredUpdateDelegateImpl(appUpdateManager, updateConditions);
        }
    }

    @NotNull
    public static final Companion Companion = RequiredUpdateDelegate.Companion.$$INSTANCE;
}
