package nl.brisabex.android.chat.views.models

/**
 * The header shown above the messages of a conversation.
 */
sealed class HeaderItemModel

/**
 * The header without buyer protection.
 */
object LegacyHeaderItemModel : HeaderItemModel()
