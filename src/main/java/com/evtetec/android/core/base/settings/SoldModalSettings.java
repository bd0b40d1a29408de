/*
 * Tracks a boolean flag for whether the sold modal onboarding was seen and a set of payment
 * request ids whose sold modal was already shown, both stored through HzSettings. Marking an id
 * reads the stored set, adds the id and writes the whole set back, and checking an id tests
 * membership. A key never written reads as false or as an empty set, and clear resets both.
 */
package com.evtetec.android.core.base.settings;

import android.content.Context;

import com.evtetec.android.base.settings.HzSettings;

import java.util.Set;

import kotlin.collections.SetsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * Stores whether the sold modal onboarding was seen and the payment request ids
 * for which the sold modal has already been shown.
 */
public class SoldModalSettings extends HzSettings {
    @NotNull
    public static final String SOLD_MODAL_ONBOARDING_SEEN = "sold_modal_onboarding_seen";

    @NotNull
    public static final String SOLD_MODAL_SHOWN = "sold_modal_shown";

    @NotNull
    public static final SoldModalSettingsCompanion Companion = new SoldModalSettingsCompanion(null);

    public SoldModalSettings(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Both values go back to their unset state: the flag to false and the id set to empty, so
     * every id reports as not shown.
     */
    public void clear() {
        Set emptySet;
        setToggleForKey(SOLD_MODAL_ONBOARDING_SEEN, false);

        // Adding an empty set to clear the set.
        emptySet = SetsKt.emptySet();
        set(SOLD_MODAL_SHOWN, emptySet);
    }

    /**
     * Returns false until setSoldModalOnboardingSeenStatus has run; only clear turns it back to
     * false.
     */
    public boolean isSoldModalOnboardingSeen() {
        return getToggleForKey(SOLD_MODAL_ONBOARDING_SEEN, false);
    }

    /**
     * An absent key reads as an empty set, so unknown ids return false.
     */
    public boolean isSoldModalShown(@NotNull String paymentRequestId) {
        Set emptySet;
        Intrinsics.checkNotNullParameter(paymentRequestId, "paymentRequestId");
        emptySet = SetsKt.emptySet();
        return getStringSet(SOLD_MODAL_SHOWN, emptySet).contains(paymentRequestId);
    }

    public void setSoldModalOnboardingSeenStatus() {
        setToggleForKey(SOLD_MODAL_ONBOARDING_SEEN, true);
    }

    /**
     * Read-modify-write on the whole set, e.g. {"p1"} becomes {"p1", "p2"}. Marking an id that is
     * already present leaves the contents unchanged.
     */
    public void setSoldModalShown(@NotNull String paymentRequestId) {
        Set emptySet;
        Intrinsics.checkNotNullParameter(paymentRequestId, "paymentRequestId");
        emptySet = SetsKt.emptySet();
        set(SOLD_MODAL_SHOWN, SetsKt.plus(getStringSet(SOLD_MODAL_SHOWN, emptySet),
                                      paymentRequestId));
    }

    public static final class SoldModalSettingsCompanion {
        private SoldModalSettingsCompanion() {}

        public /* synthetic */ SoldModalSettingsCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
