/*
 * Fills in the hosting activity's action bar for one chat. setActionBar takes the view model's
 * visible conversation. When there is none, it falls back to an ad stored under
 * "unknownConversationAd", and either source is reduced to a title, subtitle and image URL. These
 * drive the bar's title and subtitle, a header label in the fragment view, a circular up icon
 * loaded asynchronously through ImageManager, and click listeners on the toolbar title views. The
 * activity is captured once at construction, so every step depends on the fragment being attached
 * by then.
 */
package nl.brisabex.android.chat.views.singleconversation

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.utils.imagecaching.ImageManager
import com.evtetec.android.core.utils.images.ImageTarget
import nl.brisabex.android.R
import nl.brisabex.android.chat.ConversationViewModel
import nl.brisabex.android.chat.SingleConversationActivity
import nl.brisabex.android.chat.SingleConversationFragment
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.uielements.UpIconWithCircularImageDrawable

/**
 * This component is responsible for setting the data correctly on the action bar.
 */
class SingleConversationActionBarHelper(
    private val singleConversationFragment: SingleConversationFragment,
    private val conversationViewModel: ConversationViewModel,
    private val singleConversationHelper: SingleConversationUtility,
    private val toolbarClickListener: View.OnClickListener,
    private val imageManager: ImageManager,
) {

    /**
     * Set only when a bitmap arrives, so later setActionBar calls skip reloading the image; failed
     * or pending loads leave it false, and the next call tries again.
     */
    private var isToolbarNavigationSet: Boolean = false
    /**
     * Read once when the helper is built; if the fragment is not attached yet, this stays null and
     * setActionBar returns without doing anything.
     */
    private val activity = singleConversationFragment.activity as MpFragmentActivity?

    private fun getAdConversation(): MpAd? {
        // The activity intent wins; fragment arguments are consulted only when the intent carries
        // no ad.
        return getAdFromActivityIntent() ?: getAdFromFragmentArguments()
    }

    private fun getAdFromActivityIntent(): MpAd? {
        return singleConversationFragment.activity?.intent?.getSerializableExtra("unknownConversationAd") as MpAd?
    }

    private fun getAdFromFragmentArguments(): MpAd? {
        return singleConversationFragment.arguments?.getSerializable("unknownConversationAd") as MpAd?
    }

    /**
     * For example, "Bike" with " - 50" gives "Bike - 50"; a null title gives the removed-ad string
     * and drops the price.
     */
    private fun getAdTitleDisplay(adTitle: String?, displayPrice: String, activity: MpFragmentActivity): String {
        var result: String? = null
        if (adTitle != null) {
            result = adTitle + displayPrice
        }
        if (result == null) {
            result = activity.getString(R.string.chatAdRemoved)
        }
        return result
    }

    private fun getConversationActionBar(conversation: Conversation?): ConversationActionBar? {
        activity ?: return null
        val priceStr: String
        val adTitle: String
        val otherParticipantName: String
        val displayImageUrl: String?
        if (conversation == null) {
            // With neither a conversation nor an ad there is nothing to show, and the null return
            // leaves the action bar untouched.
            val ad = getAdConversation() ?: return null
            val displayPrice: String = ad.priceString
            // A blank price adds no separator, so the title never ends in a dangling dash.
            priceStr = if (displayPrice.isBlank()) "" else " - $displayPrice"
            // The first picture's small variant is used; with no pictures the empty string is
            // later treated like a missing image.
            displayImageUrl = if (ad.pictures != null && ad.pictures.size > 0) {
                ad.pictures[0].extraSmall
            } else {
                ""
            }
            adTitle = getAdTitleDisplay(ad.title, priceStr, activity)
            otherParticipantName = ad.user?.nickname ?: ""
        } else {
            // The price comes from the shared utility, not from the conversation passed in.
            val displayPrice = singleConversationHelper.getDisplayPriceForConversation()
            priceStr = if (displayPrice.isBlank()) "" else " - $displayPrice"
            adTitle = getAdTitleDisplay(conversation.adTitle, priceStr, activity)
            otherParticipantName = conversation.otherParticipantName
            displayImageUrl = conversation.displayImage
        }
        return ConversationActionBar(adTitle, otherParticipantName, displayImageUrl)
    }

    private fun setActionBarTitleClick() {
        val activity = activity ?: return
        // Listeners are attached only while the fragment is added, which avoids touching a toolbar
        // the fragment no longer belongs to.
        if (!singleConversationFragment.isAdded) {
            return
        }

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar) ?: return
        val navigationIconImageView = activity.getToolbarTitle(toolbar) ?: return
        val navigationTitleTextView = activity.getToolbarSubTitle(toolbar) ?: return
        navigationIconImageView.setOnClickListener(toolbarClickListener)
        navigationTitleTextView.setOnClickListener(toolbarClickListener)
    }

    private fun setAdImageInToolbar(conversationActionBar: ConversationActionBar) {
        // The up icon is replaced only in SingleConversationActivity, and only until one image has
        // loaded.
        if (isToolbarNavigationSet || activity !is SingleConversationActivity) {
            return
        }

        val displayImageUri = conversationActionBar.displayImageUri
        if (displayImageUri.isNullOrBlank()) {
            // A missing URL still swaps in the up icon, using the grey placeholder.
            setToolbarNavigationView(null)
            return
        }

        imageManager.loadImageIntoTarget(
            conversationActionBar.displayImageUri,
            object : ImageTarget {
                // Failed and pending loads show the placeholder icon instead of an empty space.
                override fun onBitmapLoaded(bitmap: Bitmap?) {
                    setToolbarNavigationView(bitmap)
                    isToolbarNavigationSet = true
                }
                override fun onBitmapFailed(errorDrawable: Drawable?) {
                    setToolbarNavigationView(null)
                }
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                    setToolbarNavigationView(null)
                }
            }
        )
    }

    private fun setTitleInHeaderForTablet(otherName: String) {
        val header = singleConversationFragment.view ?: return
        // Layouts without this header view return null here, so the label is set only where the
        // view exists.
        val titleTextView = header.findViewById<TextView>(R.id.otherParticipantNameHeader) ?: return
        titleTextView.text = otherName
    }

    private fun setToolbarNavigationView(bitmap: Bitmap?) {
        val activity = activity ?: return
        if (!singleConversationFragment.isAdded) {
            return
        }

        val toolbar: Toolbar? = activity.findViewById(R.id.toolbar)
        // A null bitmap makes the drawable use the no_image_grey_back resource instead.
        val upIconDrawable = UpIconWithCircularImageDrawable(
            activity,
            bitmap,
            R.drawable.no_image_grey_back
        )
        toolbar?.navigationIcon = upIconDrawable
    }

    fun setActionBar() {
        val activity = activity ?: return
        val actionBar = activity.supportActionBar ?: return
        val conversationActionBar =
            getConversationActionBar(conversationViewModel.visibleConversation) ?: return
        actionBar.title = conversationActionBar.title
        actionBar.subtitle = conversationActionBar.subTitle
        // The text is set before the image request, so the bar shows its title even while the
        // image is still loading or if it fails.
        setAdImageInToolbar(conversationActionBar)
        setTitleInHeaderForTablet(conversationActionBar.subTitle)
        setActionBarTitleClick()
    }

    private class ConversationActionBar(
        val title: String,
        val subTitle: String,
        val displayImageUri: String?
    )
}
