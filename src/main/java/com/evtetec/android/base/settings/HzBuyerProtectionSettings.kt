package com.evtetec.android.base.settings

import android.content.Context

class HzBuyerProtectionSettings(context: Context) : HzSettings(context) {
    /**
     * Sets only grow: nothing removes a single entry, and only clear() empties them. The non-null
     * default lets the !! hold when the key was never written.
     */
    private val usersThatSeenNewLabel: Set<String>
        get() = getStringSet(USERS_THAT_SEEN_NEW_LABEL, emptySet())!!

    private val sYISessionsThatShownBuyerProtectionInfoModal: Set<String>
        get() = getStringSet(SYI_SESSIONS_THAT_SHOWN_INFO_MODAL, emptySet())!!

    private val conversationsThatShownBuyerProtectionInfoModal: Set<String>
        get() = getStringSet(CONVERSATIONS_THAT_SHOWN_INFO_MODAL, emptySet())!!

    /**
     * Clears the buyer protection related cache
     */
    fun clear() {
        set(USERS_THAT_SEEN_NEW_LABEL, emptySet<String>())
        set(SYI_SESSIONS_THAT_SHOWN_INFO_MODAL, emptySet<String>())
        set(CONVERSATIONS_THAT_SHOWN_INFO_MODAL, emptySet<String>())
    }

    fun setInfoModalShownForSYI(sessionId: String?) {
        // A null session id is never stored, so isInfoModalShownForSYI reports false for it.
        if (sessionId == null) return
        set(SYI_SESSIONS_THAT_SHOWN_INFO_MODAL, sYISessionsThatShownBuyerProtectionInfoModal + sessionId)
    }

    /**
     * A null id always reads as not shown, matching the no-op setter.
     */
    fun isInfoModalShownForSYI(sessionId: String?): Boolean {
        if (sessionId == null) return false
        return sYISessionsThatShownBuyerProtectionInfoModal.contains(sessionId)
    }

    /**
     * Unlike the SYI and badge variants, the id here is non-null, so there is no null guard.
     */
    fun setInfoModalShownForConversation(conversationId: String) {
        set(CONVERSATIONS_THAT_SHOWN_INFO_MODAL, conversationsThatShownBuyerProtectionInfoModal + conversationId)
    }

    fun isInfoModalShownForConversation(conversationId: String): Boolean {
        return conversationsThatShownBuyerProtectionInfoModal.contains(conversationId)
    }

    /**
     * Writes the whole set back with the id added; adding an id already present leaves it
     * unchanged.
     */
    fun setBuyerProtectionNewBadgeSeen(userId: String?) {
        if (userId == null) return
        set(USERS_THAT_SEEN_NEW_LABEL, usersThatSeenNewLabel + userId)
    }

    fun isBuyerProtectionNewBadgeSeen(userId: String?): Boolean {
        if (userId == null) return false
        return usersThatSeenNewLabel.contains(userId)
    }

    companion object {
        /**
         * A STRING SET.
         *
         * Stores a set of userId's where the buyer protection new badge is already shown.
         */
        const val USERS_THAT_SEEN_NEW_LABEL = "users_that_seen_new_label"

        /**
         * A STRING SET.
         *
         * Stores a set of SessionId's from Buyer protected SYI's where we've already shown the Info Modal.
         */
        const val SYI_SESSIONS_THAT_SHOWN_INFO_MODAL = "syi_sessions_that_shown_info_modal"

        /**
         * A STRING SET.
         *
         * Stores a set of conversationIds's from Buyer protected conversations where we've already shown the Info Modal.
         */
        const val CONVERSATIONS_THAT_SHOWN_INFO_MODAL = "conversations_that_shown_info_modal"
    }
}
