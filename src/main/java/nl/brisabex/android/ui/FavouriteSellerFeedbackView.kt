package nl.brisabex.android.ui

import android.content.Context
import android.util.AttributeSet
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView
import unnamed.AppResourceIds.StringIds
import unnamed.ColorIds
import unnamed.MyMpNavigation

class FavouriteSellerFeedbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FeedbackNotificationView(context, attrs, defStyleAttr) {

    /**
     * Tapping the notification link opens the favourite sellers section of MyMp.
     */
    fun showForSellerFavouriteAdded() {
        description = context.getText(StringIds.favoriteSellerSavedToastMessage)
        onLinkClickedCallback = {
            context.startActivity(MyMpNavigation.openMyMp("favouritesellers"))
        }
        type = Type.SUCCESS
        visibility = VISIBLE
        icon = ColorIds.Icons.followed
    }

    /**
     * This leaves onLinkClickedCallback as it is, so any callback set earlier stays attached.
     */
    fun showForSellerFavouriteRemoved() {
        description = context.getString(StringIds.favoriteSellerDeletedToastMessage)
        type = Type.INFO
        visibility = VISIBLE
        icon = ColorIds.Icons.follow
    }
}
