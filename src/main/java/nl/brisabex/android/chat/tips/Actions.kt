package nl.brisabex.android.chat.tips

/**
 * What the user does on the behavioural tips screen: close it or accept the tips.
 */
internal enum class Actions {
    Close,
    Accept,
}
