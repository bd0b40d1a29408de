/*
 * Persists two sets of ids through the HzSettings base: buyer ids that have seen the buyer
 * protection "new" badge and conversation ids whose info modal was already shown. Each setter
 * reads the stored set, adds one id with SetsKt.plus and writes the whole set back under its key.
 * Readers only test membership, and a key that was never written reads as an empty set. clear
 * resets both keys to empty sets.
 */
package com.evtetec.android.core.base.settings;

import android.content.Context;

import com.evtetec.android.base.settings.HzSettings;

import java.util.Set;

import kotlin.collections.SetsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * Holds buyer protection related settings.
 */
public class BuyerProtectionSettings extends HzSettings {
    @NotNull
    public static final String CONVERSATIONS_THAT_SHOWN_INFO_MODAL = "conversations_that_shown_info_modal";

    @NotNull
    public static final String USERS_THAT_SEEN_NEW_LABEL = "users_that_seen_new_label";

    @NotNull
    public static final BuyerProtectionSettingsCompanion Companion = new BuyerProtectionSettingsCompanion(null);

    public BuyerProtectionSettings(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Returns the stored conversation id set, or an empty set when nothing was saved under the
     * key.
     */
    private Set<String> getConversationsThatShownBuyerProtectionInfoModal() {
        Set emptySet;
        emptySet = SetsKt.emptySet();
        return getStringSet(CONVERSATIONS_THAT_SHOWN_INFO_MODAL, emptySet);
    }

    private Set<String> getUsersThatSeenNewLabel() {
        Set emptySet;
        emptySet = SetsKt.emptySet();
        return getStringSet(USERS_THAT_SEEN_NEW_LABEL, emptySet);
    }

    /**
     * Writes empty sets rather than removing the keys, so later lookups return false for every id.
     */
    public void clear() {
        Set emptySet;
        emptySet = SetsKt.emptySet();
        set(USERS_THAT_SEEN_NEW_LABEL, emptySet);

        emptySet = SetsKt.emptySet();
        set(CONVERSATIONS_THAT_SHOWN_INFO_MODAL, emptySet);
    }

    /**
     * A null buyer id always yields false without reading the stored set.
     */
    public boolean isBuyerProtectionNewBadgeSeen(@Nullable String buyerId) {
        return buyerId != null && getUsersThatSeenNewLabel().contains(buyerId);
    }

    public boolean isInfoModalShownForConversation(@NotNull String conversationId) {
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        return getConversationsThatShownBuyerProtectionInfoModal().contains(conversationId);
    }

    /**
     * A null buyer id is ignored; otherwise the id is added to the existing set. Adding an id
     * already present leaves the contents unchanged, e.g. {"b1"} plus "b1" stays {"b1"}.
     */
    public void setBuyerProtectionNewBadgeSeen(@Nullable String buyerId) {
        if (buyerId == null) {
            return;
        }

        set(USERS_THAT_SEEN_NEW_LABEL, SetsKt.plus(getUsersThatSeenNewLabel(), buyerId));
    }

    /**
     * Read-modify-write: the current set plus the new conversation id replaces the stored set,
     * e.g. {"c1"} becomes {"c1", "c2"}.
     */
    public void setInfoModalShownForConversation(@NotNull String conversationId) {
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        set(CONVERSATIONS_THAT_SHOWN_INFO_MODAL,
            SetsKt.plus(getConversationsThatShownBuyerProtectionInfoModal(), conversationId));
    }

    /**
     * Holds no state; the public constructor taking a DefaultConstructorMarker simply delegates to
     * the private one.
     */
    public static final class BuyerProtectionSettingsCompanion {
        private BuyerProtectionSettingsCompanion() {}

        public /* synthetic */ BuyerProtectionSettingsCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
