/*
 * Answers questions about a message's attachment. Each check tests the declared type and also that
 * the matching field is set, so every check accepts a null message or a null attachment. The link
 * checks take the uri together with its path segments, split by the caller, and look for fixed
 * segment names and the st or escrow query parameters. Most checks search for a segment anywhere
 * in the path, but the payment return check relies on positions: segment 2 must be the payment
 * segment. New images are saved under the public pictures folder, in a folder named after the app.
 */
package nl.brisabex.android.chat;

import android.net.Uri;
import android.os.Environment;

import androidx.annotation.Nullable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.UserAddress;
import nl.brisabex.android.datamodel.chat.Attachment;
import nl.brisabex.android.datamodel.chat.Message;

/**
 * Reads and builds the attachments of chat messages (images, addresses, payment requests) and
 * recognises the messaging links that lead into a conversation: /{messaging}/{conversationId}/...
 */
public final class MessageAttachmentUtils {

    /**
     * Matched against whole path segments with equals, so matching is exact and case sensitive.
     */
    static final String PAYMENT_SEGMENT = "payment";
    static final String ACTION_SEGMENT = "action";
    static final String BANK_VERIFICATION_SEGMENT = "bank-verification";
    static final String BANK_VERIFICATION_RETURN_SEGMENT = "bankVerificationRedirect";
    static final String FROM_SETTINGS_SEGMENT = "fromSettings";
    static final String ONBOARDING_SEGMENT = "onboarding";
    static final String TWO_FACTOR_SEGMENT = "two-factor-verification";
    static final String START_SEGMENT = "start";
    static final String ESCROW_QUERY = "escrow";
    /**
     * The presence of the st query tells a return link from the provider apart from a link that
     * starts the flow.
     */
    static final String STATUS_QUERY = "st";

    private MessageAttachmentUtils() {
    }

    // Messages

    public static boolean isImageTypeMessage(@Nullable Message message) {
        // hasAttachmentType rules out a null message and a null attachment first, so the field
        // access after && is reached only with an attachment.
        return hasAttachmentType(message, Attachment.TYPE_IMAGE) && message.attachment.image != null;
    }

    public static boolean isAddressMessage(@Nullable Message message) {
        return hasAttachmentType(message, Attachment.TYPE_ADDRESS) && message.attachment.address != null;
    }

    public static boolean isPaymentProposalMessage(@Nullable Message message) {
        return hasAttachmentType(message, Attachment.TYPE_PAYMENT_PROPOSAL) && message.attachment.paymentProposal != null;
    }

    public static boolean isPaymentRequestMessage(@Nullable Message message) {
        return hasAttachmentType(message, Attachment.TYPE_PAYMENT_REQUEST) && message.attachment.paymentRequest != null;
    }

    public static boolean isSystemMessage(@Nullable Message message) {
        return hasAttachmentType(message, Attachment.TYPE_SYSTEM_MESSAGE) && message.attachment.systemMessage != null;
    }

    /**
     * A message with an attachment of a type the app does not show.
     */
    public static boolean isUnknownAttachmentTypeMessage(@Nullable Message message) {
        // An attachment of a known type whose matching field is null also counts as unknown here.
        return message != null && message.attachment != null
                && !isImageTypeMessage(message) && !isAddressMessage(message)
                && !isPaymentRequestMessage(message) && !isPaymentProposalMessage(message)
                && !isSystemMessage(message);
    }

    public static boolean isMessageLocalImageExists(@Nullable Message message) {
        // Returns false for non-image messages and for images without a local uri.
        if (!isImageTypeMessage(message) || message.attachment.image.localImageUri == null) {
            return false;
        }
        String path = message.attachment.image.localImageUri;
        if (path.startsWith("file://")) {
            path = Uri.parse(path).getPath();
        }
        return path != null && new File(path).exists();
    }

    /**
     * An image of the user that did not reach the server: it has a local file but no url.
     */
    public static boolean isFailedImageUpload(@Nullable Message message) {
        // An image of the user counts as failed when sending failed or no url came back. It never
        // counts as failed while its upload is running.
        return isImageTypeMessage(message) && message.isMine
                && (message.failedToSend || message.attachment.image.url == null)
                && !message.attachment.image.isProcessingInProgress;
    }

    public static String getAddressTextMessage(String completeAddress) {
        // A null address becomes an empty string.
        return completeAddress == null ? "" : completeAddress;
    }

    public static void addAddressAsAttachmentType(Message message, UserAddress address) {
        // Replaces any attachment the message already had.
        Attachment attachment = new Attachment();
        attachment.type = Attachment.TYPE_ADDRESS;
        attachment.address = address;
        message.attachment = attachment;
    }

    /**
     * The address part of an address message's text; the text is sent as the address itself.
     */
    @Nullable
    public static String getAddressOnly(@Nullable String addressMessage) {
        return addressMessage == null ? null : addressMessage.trim();
    }

    @Nullable
    public static UserAddress getAddressOnly(@Nullable Message message) {
        // Null for any message that is not an address message.
        return isAddressMessage(message) ? message.attachment.address : null;
    }

    /**
     * A new file in the pictures folder named after the app; sent images get their own sub folder.
     * Null when the folder cannot be made.
     */
    @Nullable
    public static File getFileForSavingImage(boolean isSentImage) {
        String appName = MpApplication.getAppContext().getString(R.string.appName);
        // The folder is Pictures/<app name>, or Pictures/<app name>/Sent for sent images.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName);
        if (isSentImage) {
            folder = new File(folder, "Sent");
        }
        // An existing folder is reused, and mkdirs also creates any missing parent folders.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // The stamp goes down to milliseconds, so two saves within the same second get different
        // names. Locale.US keeps the digits the same on any device locale.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
        return new File(folder, "IMG_" + timeStamp + ".jpg");
    }

    // Messaging links

    /**
     * The return link of the payment provider: /{messaging}/{conversationId}/payment/{paymentRequestId}?st=...
     */
    public static boolean isPaymentRequestPaidReturnUri(Uri uri, List<String> pathSegments) {
        // Needs at least four segments, with "payment" at index 2, so the payment request id at
        // index 3 exists.
        return pathSegments.size() >= 4 && PAYMENT_SEGMENT.equals(pathSegments.get(2))
                && uri.getQueryParameter(STATUS_QUERY) != null;
    }

    public static boolean isBankVerificationReturnUri(Uri uri, List<String> pathSegments) {
        // The return segment may appear anywhere in the path.
        return pathSegments.contains(BANK_VERIFICATION_RETURN_SEGMENT) && uri.getQueryParameter(STATUS_QUERY) != null;
    }

    public static boolean isBankVerificationUriFromSettings(Uri uri, List<String> pathSegments) {
        return isBankVerificationReturnUri(uri, pathSegments) && pathSegments.contains(FROM_SETTINGS_SEGMENT);
    }

    public static boolean isStartBankVerificationUri(Uri uri, List<String> pathSegments) {
        // A start link carries no st query, which tells it apart from a return link.
        return pathSegments.contains(BANK_VERIFICATION_SEGMENT) && pathSegments.contains(START_SEGMENT)
                && uri.getQueryParameter(STATUS_QUERY) == null;
    }

    public static boolean isOnBoardingUri(Uri uri, List<String> pathSegments) {
        return pathSegments.contains(ONBOARDING_SEGMENT);
    }

    public static boolean isOnBoardingUriForEscrow(Uri uri, List<String> pathSegments) {
        // The escrow query must equal "true", ignoring case; a missing query gives false.
        return isOnBoardingUri(uri, pathSegments) && Boolean.TRUE.toString().equalsIgnoreCase(uri.getQueryParameter(ESCROW_QUERY));
    }

    public static boolean isStart2FAVerificationUri(Uri uri, List<String> pathSegments) {
        return pathSegments.contains(TWO_FACTOR_SEGMENT);
    }

    public static boolean isReviewUserRedirect(List<String> pathSegments) {
        // The segment right after "action" decides which redirect this is.
        return SupportedMessageActionsToDisplay.REVIEW_USER.getAction().equals(getActionKey(pathSegments));
    }

    public static boolean isPaymentRequestOverviewRedirect(List<String> pathSegments) {
        return SupportedMessageActionsToDisplay.TRANSACTION_OVERVIEW.getAction().equals(getActionKey(pathSegments));
    }

    /**
     * The segment after "payment" in a return link, or after the action key in an overview link;
     * null when there is none.
     */
    @Nullable
    public static String getPaymentRequestIdFromRedirectPath(List<String> pathSegments) {
        // Example: [messaging, c1, payment, p9] gives p9. Without a payment segment, the segment
        // after the transaction overview action is used. A match in the last position gives null.
        int index = pathSegments.indexOf(PAYMENT_SEGMENT);
        if (index < 0) {
            index = pathSegments.indexOf(SupportedMessageActionsToDisplay.TRANSACTION_OVERVIEW.getAction());
        }
        return index > -1 && index + 1 < pathSegments.size() ? pathSegments.get(index + 1) : null;
    }

    @Nullable
    private static String getActionKey(List<String> pathSegments) {
        // Uses the first "action" segment and gives null when it is the last segment.
        int index = pathSegments.indexOf(ACTION_SEGMENT);
        return index > -1 && index + 1 < pathSegments.size() ? pathSegments.get(index + 1) : null;
    }

    private static boolean hasAttachmentType(@Nullable Message message, String type) {
        // type.equals returns false when the attachment's type is null.
        return message != null && message.attachment != null && type.equals(message.attachment.type);
    }
}
