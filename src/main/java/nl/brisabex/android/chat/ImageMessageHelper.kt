/*
 * Binds image chat messages to their view holders by setting a processing spinner, a frame
 * overlay, a thumbnail, a retry layout and click listeners. Thumbnails come from a local file or
 * MediaStore uri when one is usable. If not, the xsmall server image is loaded instead. Taps
 * either open the image pager or go down a retry path. That path resends a failed upload or
 * downloads the xxlarge image into a file. When storage permission is missing, the view model's
 * permission event fires. The last retry-layout tap is remembered so
 * retryImageDownloadAfterAcceptingPermission can replay it.
 */
package nl.brisabex.android.chat

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.evtetec.android.base.settings.HzUserSettings
import nl.brisabex.android.utils.MediaStoreController
import nl.brisabex.android.utils.imagecaching.ImageManager
import java.io.File
import nl.brisabex.android.R
import nl.brisabex.android.chat.views.ImageMessageFromYouViewHolder
import nl.brisabex.android.chat.views.ImageMessageViewHolder
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.Message
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A null conversation makes large downloads and upload resends return without doing anything. The
 * only state kept between calls is the last retry tap.
 */
class ImageMessageHelper(
    private val context: Context,
    private val conversation: Conversation?,
    private val conversationViewModel: ConversationViewModel,
    private val imageManager: ImageManager,
) : KoinComponent {

    /**
     * Injected lazily through Koin and read only to get the current user id for resending a failed
     * upload.
     */
    val hzUserSettings: HzUserSettings by inject()

    /**
     * These two fields are set only by the retry layout's listener, not when an item click falls
     * through to the retry path. A replay after a permission grant therefore repeats only
     * retry-layout taps.
     */
    private var lastImageClicked: Message? = null
    private var lastImageClickedViewHolder: ImageMessageViewHolder? = null

    /**
     * Runs on each bind, so the listeners are reassigned every time to capture the current
     * message. If the image has neither a local uri nor a media id, the thumbnail and retry layout
     * are left as they were.
     */
    fun setImageTypeMessage(messageHolder: ImageMessageViewHolder, message: Message) {
        messageHolder.imageProcessingProgressBar.visibility = if (message.attachment.image.isProcessingInProgress) View.VISIBLE else View.GONE
        setRetryFailedPictureClickListener(messageHolder.imageRetryLayout, messageHolder, message)
        setDrawableForThumbnail(message.isMine, message.failedToSend, messageHolder.imageThumbnailLayout)
        messageHolder.itemView.setOnClickListener {
            handleImageThumbnailClickListener(message, messageHolder)
        }

        // A false result, such as from a denied permission or a missing file, falls back to the
        // xsmall server image and leaves the retry layout visible.
        if (!message.attachment.image?.localImageUri.isNullOrBlank()) {
            val isLocalImageDisplayed = loadLocalImageInThumbnail(messageHolder.imageThumbnail, message)

            if (!isLocalImageDisplayed) {
                downloadSmallImageFromServer(messageHolder, message)
            }

            setErrorAndRetryLayoutForImageMessage(messageHolder, message, isLocalImageDisplayed)
        } else if (!message.attachment.image?.mediaId.isNullOrBlank()) {
            // Without an image cache the method returns here, and the thumbnail and retry layout
            // are not updated.
            val imageCache = conversationViewModel.imageCache ?: return
            // The resolved path is stored on the message, so later binds of this message take the
            // first branch directly.
            message.attachment.image.localImageUri = imageCache.getImageLocalPath(message.attachment.image.mediaId)

            // Trying displaying local image again after setting path
            val isLocalImageDisplayed = loadLocalImageInThumbnail(messageHolder.imageThumbnail, message)

            if (!isLocalImageDisplayed) {
                downloadSmallImageFromServer(messageHolder, message)
            }

            setErrorAndRetryLayoutForImageMessage(messageHolder, message, isLocalImageDisplayed)
        }
    }

    private fun downloadLargeImageFromServer(
        message: Message,
        serverFilePath: String,
        file: File?,
        messageHolder: ImageMessageViewHolder
    ) {
        // Both read and write permission are required here. If either is missing, only the
        // permission event fires and nothing is downloaded.
        val write = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val read = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
        if (write != PackageManager.PERMISSION_GRANTED || read != PackageManager.PERMISSION_GRANTED) {
            conversationViewModel.isWritePermissionNeededToDownloadImage.call()
        } else {
            val conversationId: String = conversation?.id ?: return
            // A blank server path or a null file skips the download silently, with no change to
            // the spinner or retry layout.
            if (serverFilePath.isNotBlank() && file != null) {
                // The spinner is shown and the retry layout hidden before the load starts, so the
                // item shows the download as in progress.
                messageHolder.imageProcessingProgressBar.visibility = View.VISIBLE
                messageHolder.imageRetryLayout.visibility = View.GONE

                val target = messageHolder.imageThumbnail.getDownloadTarget(
                    file.absolutePath,
                    conversationId,
                    conversation.otherParticipantName,
                    message,
                    conversationViewModel
                )

                imageManager.loadImageIntoTarget(serverFilePath, target)
            }
        }
    }

    private fun downloadSmallImageFromServer(
        messageHolder: ImageMessageViewHolder,
        message: Message
    ) {

        // A null image or a null xsmall also gives null here, which leads to the blank branch.
        val smallImageUrl = message.attachment.image?.xsmall?.href
        if (smallImageUrl.isNullOrBlank()) {
            // clear image as default image.. or else first image will be left...
            messageHolder.imageThumbnail.setImageResource(R.color.metaText)
        } else {
            imageManager.loadBitmapInBackground(
                message.attachment.image.xsmall.href,
                messageHolder.imageThumbnail, R.color.metaText,
                null,
                null,
                true,
                true,
                null
            )
        }
    }

    private fun handleImageThumbnailClickListener(
        message: Message,
        messageHolder: ImageMessageViewHolder,
    ) {
        // The pager opens only when the local uri, the media id and the file on disk are all
        // present. For example, a failed upload that has a local file but a blank media id goes to
        // the retry path instead.
        if (!message.attachment.image.localImageUri.isNullOrBlank() && !message.attachment.image.mediaId.isNullOrBlank() &&
            MessageAttachmentUtils.isMessageLocalImageExists(message)
        ) {
            conversationViewModel.openImageViewPager.value = message
        } else {
            // Try to download the image from the server
            handleRetryFailedPictureClickListener(message, messageHolder)
        }
    }

    private fun handleRetryFailedPictureClickListener(
        message: Message,
        messageHolder: ImageMessageViewHolder,
    ) {
        // The upload is resent only if permissions are granted, the local file exists, no
        // processing is running and the conversation is known. It then returns even when the user
        // id is null, so nothing is resent in that case. A failed upload that meets none of these
        // conditions falls through to the download.
        if (MessageAttachmentUtils.isFailedImageUpload(message)) {
            val write = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val read = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            if (write != PackageManager.PERMISSION_GRANTED || read != PackageManager.PERMISSION_GRANTED) {
                conversationViewModel.isWritePermissionNeededToDownloadImage.call()
                return
            } else if (MessageAttachmentUtils.isMessageLocalImageExists(message) && !message.attachment.image.isProcessingInProgress && conversation != null) {
                hzUserSettings.getCurrentUserId()?.let {
                    conversationViewModel.retrySendingImageMessage(
                        message,
                        conversation.otherParticipantName,
                        it
                    )
                }
                return
            }
        }
        // Otherwise fall back to downloading the large image from the server
        if (!(message.attachment.image.xxlarge?.href.isNullOrBlank())) {
            val serverFilePath = message.attachment.image.xxlarge.href
            // If no file can be provided for saving, the method returns without starting a
            // download.
            val file: File = MessageAttachmentUtils.getFileForSavingImage(message.isMine) ?: return
            downloadLargeImageFromServer(message, serverFilePath, file, messageHolder)
        }
    }

    private fun loadLocalImageInThumbnail(
        thumbnailImageView: ImageView,
        message: Message
    ): Boolean {
        // Only write permission is checked here, while the download and resend paths check read
        // permission as well.
        val write = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // For the action view (downloading a picture) this check is already done. But
        // when trying to display locally stored images when needed permissions are denied...
        // it just creates errors. That is why this check is put here.
        if (write != PackageManager.PERMISSION_GRANTED) {
            return false
        }
        if (!message.attachment.image.localImageUri.isNullOrBlank()
            && MessageAttachmentUtils.isMessageLocalImageExists(message)
        ) {
            val imageLocalUri = message.attachment?.image?.localImageUri ?: return false
            // A MediaStore uri is loaded as a Uri. Any other value is treated as a plain file
            // system path.
            if (MediaStoreController.isMediaStoreUri(Uri.parse(imageLocalUri))) {
                imageManager.loadBitmapInBackground(
                    Uri.parse(imageLocalUri),
                    thumbnailImageView, R.color.metaText,
                    null,
                    null,
                    true,
                    true
                )
            } else {
                val file = File(imageLocalUri)
                if (file.exists()) {
                    imageManager.loadBitmapInBackground(
                        file,
                        thumbnailImageView, R.color.metaText,
                        null,
                        null,
                        true,
                        true
                    )
                }
            }

            // Returning true tells the caller to skip the server thumbnail and to hide the retry
            // layout unless the send failed.
            return true
        }

        return false
    }

    /**
     * The retry-layout listener and the permission replay both reach the retry path through this
     * method.
     */
    private fun onThumbnailRetryClick(message: Message, messageHolder: ImageMessageViewHolder) {
        handleRetryFailedPictureClickListener(message, messageHolder)
    }

    /**
     * The error frame is used only for own messages that failed to send. Failed messages from
     * others get the normal frame.
     */
    private fun setDrawableForThumbnail(
        isSentImage: Boolean,
        isErrorMessage: Boolean,
        imageThumbnailLayout: FrameLayout
    ) {
        val foregroundDrawable: Drawable?
        if (isSentImage && isErrorMessage) {
            foregroundDrawable = ContextCompat.getDrawable(
                imageThumbnailLayout.context,
                R.drawable.rounded_corner_overlay_frame_you_error
            )
        } else {
            foregroundDrawable = ContextCompat.getDrawable(
                imageThumbnailLayout.context,
                R.drawable.image_msg_overlay_frame
            )
        }
        imageThumbnailLayout.foreground = foregroundDrawable
    }

    private fun setErrorAndRetryLayoutForImageMessage(
        messageHolder: ImageMessageViewHolder,
        message: Message,
        isLocalImageDisplayed: Boolean
    ) {
        // For example, an own message that was sent and is shown locally hides the layout. A
        // received image with no local file shows it while the xsmall image loads.
        messageHolder.imageRetryLayout.visibility = if (message.failedToSend || !isLocalImageDisplayed) View.VISIBLE else View.GONE
        messageHolder.retryIcon.setImageResource(R.drawable.refresh)
        // The cast relies on own messages always being bound to an ImageMessageFromYouViewHolder.
        if (message.isMine) {
            (messageHolder as ImageMessageFromYouViewHolder).sendFailure.visibility = if (message.failedToSend) View.VISIBLE else View.GONE
        }
    }

    private fun setRetryFailedPictureClickListener(
        imageRetryLayout: View?,
        messageHolder: ImageMessageViewHolder,
        message: Message
    ) {
        // A null layout gets no listener, so nothing is remembered for a replay.
        imageRetryLayout?.setOnClickListener {
            // save the clicked message and viewholder to try autodownloading after accepting permission
            lastImageClicked = message
            lastImageClickedViewHolder = messageHolder
            onThumbnailRetryClick(message, messageHolder)
        }
    }

    /**
     * Does nothing if the retry layout has not been tapped yet. The replay goes through the same
     * retry path, so permissions are checked again.
     */
    fun retryImageDownloadAfterAcceptingPermission() {
        val message = lastImageClicked ?: return
        val messageHolder = lastImageClickedViewHolder ?: return
        onThumbnailRetryClick(message, messageHolder)
    }
}
