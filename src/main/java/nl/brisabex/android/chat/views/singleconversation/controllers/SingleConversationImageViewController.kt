/*
 * Wires the chat box's gallery and camera share buttons, and sends an image handed to the
 * conversation from elsewhere. After construction, setShareImageView attaches the click listeners.
 * Each click needs a visible conversation and a connection, then starts the camera or album picker
 * through CameraController and logs an ad-scoped analytics event; when offline it shows a snackbar
 * instead. handleIfOpenedWithSharedImageUri reads a content URI and a file path from the activity
 * intent or the fragment arguments, clears the URI entry, and passes both to the view model to
 * send.
 */
package nl.brisabex.android.chat.views.singleconversation.controllers

import android.net.Uri
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.base.settings.HzUserSettings
import nl.brisabex.android.datamodel.MpRequestCode
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.chat.ConversationViewModel
import nl.brisabex.android.chat.SingleConversationFragment
import nl.brisabex.android.databinding.ChatBoxContentsBinding
import nl.brisabex.android.utils.CameraController
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SingleConversationImageViewController(
    private val singleConversationFragment: SingleConversationFragment,
    private val conversationViewModel: ConversationViewModel,
    fragmentView: View
) : KoinComponent {

    val hzUserSettings: HzUserSettings by inject()

    private val binding = ChatBoxContentsBinding.bind(fragmentView)
    /**
     * requireActivity runs here, so this controller must be created while the fragment is
     * attached, or construction throws IllegalStateException.
     */
    private val cameraController: CameraController =
        CameraController(singleConversationFragment, singleConversationFragment.requireActivity())

    /**
     * Removing the content-URI key from both the intent and the arguments stops a repeat send: on
     * a later call getSharedImageContentUriIfAvailable finds no URI, so
     * handleIfOpenedWithSharedImageUri returns early. The file-path key is left in place.
     */
    private fun clearSharedImageEntry() {
        val activity = singleConversationFragment.activity ?: return
        activity.intent?.removeExtra("sharedImageContentUri")
        singleConversationFragment.arguments?.putString("sharedImageContentUri", null)
    }

    /**
     * The intent takes priority. If the intent has the key at all, a null value there returns
     * null, and the arguments are not checked.
     */
    private fun getSharedImageContentUriIfAvailable():  Uri? {
        val activity = singleConversationFragment.activity ?: return null

        if (activity.intent.hasExtra("sharedImageContentUri")) {
            val contentUri = activity.intent.getStringExtra("sharedImageContentUri") ?: return null
            return Uri.parse(contentUri)
        } else {
            val contentUri = singleConversationFragment.arguments?.getString("sharedImageContentUri") ?: return null
            return Uri.parse(contentUri)
        }
    }

    /**
     * Uses the same lookup order as the content-URI getter: the intent first, then the fragment
     * arguments only when the intent lacks the key.
     */
    private fun getSharedImageFilePathUriIfAvailable():  String? {
        val activity = singleConversationFragment.activity ?: return null
        var intentExtra: String? = null
        if(activity.intent.hasExtra("sharedImageInMpPicturePath")) {
            intentExtra = activity.intent.getStringExtra("sharedImageInMpPicturePath") ?: null
        } else {
            intentExtra = singleConversationFragment.arguments?.getString("sharedImageInMpPicturePath") ?: null
        }
        return intentExtra
    }

    private fun launchAlbumSelection() {
        cameraController.launchAlbumSelection(
            MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_IMAGE_SHARING_GALLERY.code,
            SingleConversationFragment.MAX_PICTURES,
            false,
            true
        )
    }

    private fun onShareImageFromCameraClick() {
        val activity = singleConversationFragment.activity ?: return
        // The conversation is checked before connectivity here. With no visible conversation, a
        // camera tap does nothing even when offline, while a gallery tap offline still shows the
        // snackbar.
        val conversation = conversationViewModel.visibleConversation ?: return
        if (MpApplication.hasAConnection()) {
            cameraController
                .takePicture(MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_IMAGE_SHARING_CAMERA.code)
            MpAnalyticsTracker.trackEventForAd(
                GAEventCategory.CHAT_CONVERSATION,
                GoogleAnalyticsEvents.CHAT_ACTION.value,
                "ShareImageFromCameraClicked", conversation.itemId
            )
        } else {
            Snackbar.make(binding.chatInputLayout, activity.getString(R.string.noConnectionError), Snackbar.LENGTH_SHORT)
                .show()
        }
    }

    private fun onShareImageFromGalleryClick() {
        val activity = singleConversationFragment.activity ?: return
        if (MpApplication.hasAConnection()) {
            val conversation = conversationViewModel.visibleConversation ?: return
            launchAlbumSelection()
            MpAnalyticsTracker.trackEventForAd(
                GAEventCategory.CHAT_CONVERSATION,
                GoogleAnalyticsEvents.CHAT_ACTION.value,
                "ShareImageFromGalleryClicked", conversation.itemId
            )
        } else {
            Snackbar.make(binding.chatInputLayout, activity.getString(R.string.noConnectionError), Snackbar.LENGTH_SHORT)
                .show()
        }
    }

    private fun setShareImageFromCameraClickListener(shareFromCamera: View) {
        // On devices without a camera the button is hidden and gets no listener, so
        // onShareImageFromCameraClick can never run there.
        if (!cameraController.deviceSupportsCamera) {
            shareFromCamera.visibility = View.GONE
        } else {
            shareFromCamera.setOnClickListener { onShareImageFromCameraClick() }
        }
    }

    private fun setShareImageFromGalleryClickListener(shareImageLayout: View) {
        shareImageLayout.setOnClickListener { onShareImageFromGalleryClick() }
    }

    /**
     * Each of the conversation, content URI and file path must be present, or the method returns
     * without changing anything.
     */
    fun handleIfOpenedWithSharedImageUri() {
        val conversation = conversationViewModel.visibleConversation ?: return
        val contentUri = getSharedImageContentUriIfAvailable() ?: return
        val imageFilePath = getSharedImageFilePathUriIfAvailable() ?: return
        // The entry is cleared before the user id is checked. If currentUserId is null, the shared
        // image is dropped and not retried on a later call.
        clearSharedImageEntry()
        val userId = HzUserSettings.currentUserId ?: return
        // The content URI is passed on as a string, together with the file path and the other
        // participant's name.
        conversationViewModel.sendImageSharedFromExternalSource(imageFilePath, contentUri.toString(), conversation.otherParticipantName, userId)
    }

    fun setShareImageView() {
        setShareImageFromGalleryClickListener(binding.shareFromGallery)
        setShareImageFromCameraClickListener(binding.shareFromCamera)
    }

}
