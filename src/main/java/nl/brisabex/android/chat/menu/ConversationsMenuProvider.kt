/*
 * Builds the option lists for the conversation menu sheet, each item pairing an R.id with a
 * localized title, a leading icon and the same small right arrow. The tablet menu joins the
 * general list and the per-conversation list in that order. The general list has two items, or
 * three when payments in messaging are enabled, so the tablet menu has eight or nine.
 */
package nl.brisabex.android.chat.menu

import android.content.Context
import nl.brisabex.android.R
import nl.brisabex.android.config.FeatureMatrix

/**
 * Tablets show both sets in one sheet, with the general options ahead of the per-conversation
 * ones.
 */
fun getConversationsTabletMenu(context: Context): ArrayList<ConversationMenuOptionItem> {
    return arrayListOf<ConversationMenuOptionItem>().apply {
        addAll(getMyConversationMenu(context))
        addAll(getSingleConversationMenu(context))
    }
}

fun getMyConversationMenu(context: Context) = arrayListOf<ConversationMenuOptionItem>().apply {
    add(ConversationMenuOptionItem(R.id.notificationsSettings, context.getString(R.string.notificationSettings), R.drawable.notification, R.drawable.arrow_right_small))
    // The flag is read on each call, so the payment overview row appears only if payments are
    // enabled when the list is built.
    if (FeatureMatrix.instance().hasPaymentsInMessaging) {
        add(ConversationMenuOptionItem(R.id.paymentOverview, context.getString(R.string.paymentOverview), R.drawable.euros, R.drawable.arrow_right_small))
    }
    add(ConversationMenuOptionItem(R.id.myReviews, context.getString(R.string.viewReviews), R.drawable.star, R.drawable.arrow_right_small))
}

/**
 * Always six items in this fixed order, with no feature checks.
 */
fun getSingleConversationMenu(context: Context) = arrayListOf<ConversationMenuOptionItem>().apply {
    add(ConversationMenuOptionItem(R.id.adDescription, context.getString(R.string.seeAdText), R.drawable.megaphone, R.drawable.arrow_right_small))
    add(ConversationMenuOptionItem(R.id.userInfo, context.getString(R.string.userInformation), R.drawable.profile_22dp, R.drawable.arrow_right_small))
    add(ConversationMenuOptionItem(R.id.reportConversation, context.getString(R.string.chatReportUserMenuItem), R.drawable.alert, R.drawable.arrow_right_small))
    add(ConversationMenuOptionItem(R.id.removeConversation, context.getString(R.string.chatRemoveConversationMenuItem), R.drawable.trash, R.drawable.arrow_right_small))
    add(ConversationMenuOptionItem(R.id.helpAndInfo, context.getString(R.string.navigationContact), R.drawable.info, R.drawable.arrow_right_small))
    add(ConversationMenuOptionItem(R.id.reportUser, context.getString(R.string.reportUserScreenTitle), R.drawable.flag, R.drawable.arrow_right_small))
}
