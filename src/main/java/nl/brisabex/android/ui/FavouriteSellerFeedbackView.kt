/*
 * Configures a feedback notification view for two outcomes, a seller favourite added or removed:
 * each show method sets the description, type and icon, then makes the view visible. Only the
 * added case registers a link callback, which starts the activity built by MyMpNavigation.openMyMp
 * for "favouritesellers".
 */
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

    fun showForSellerFavouriteAdded() {
        // getText keeps any styling in the string resource, whereas the removed case uses
        // getString and so gets plain text.
        setDescription(context.getText(StringIds.favoriteSellerSavedToastMessage))
        setOnLinkClickedCallback {
            context.startActivity(MyMpNavigation.openMyMp("favouritesellers"))
        }
        setType(Type.SUCCESS)
        visibility = VISIBLE
        setIcon(ColorIds.Icons.followed)
    }

    fun showForSellerFavouriteRemoved() {
        setDescription(context.getString(StringIds.favoriteSellerDeletedToastMessage))
        setType(Type.INFO)
        visibility = VISIBLE
        setIcon(ColorIds.Icons.follow)
    }
}
