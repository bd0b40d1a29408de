/*
 * Mediates between chat attachment views and their repositories. Each constructor wires only one
 * pair: address view with address repository, image view with image repository, or the image
 * repository alone. A method works only when its constructor has set the fields it uses. Image
 * callbacks check that the view is still there; a SingleConversationFragment that is no longer
 * added is dropped, so its results are thrown away instead of reaching a detached UI.
 */
package nl.brisabex.android.chat;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.evtetec.android.core.datamodel.SharedImage;
import nl.brisabex.android.datamodel.UserAddress;
import nl.brisabex.android.datamodel.chat.Message;
import nl.brisabex.android.mpapi.NewApi;

public class MessagingAttachmentPresenter implements MessagingAttachmentContract.ActionsListener {

    @NonNull
    private MessagingAttachmentContract.AddressContract.View addressView;

    @NonNull
    private MessagingAttachmentContract.AddressContract.AddressRepository addressRepository;

    @SuppressWarnings("NullableProblems")
    @NonNull
    private MessagingAttachmentContract.ImageSharingContract.View messagingView;

    @NonNull
    private MessagingAttachmentContract.ImageSharingContract.ImageRepository imageRepository;


    /**
     * Address-only wiring; the image fields stay null, so only loadAddressList may be called.
     */
    public MessagingAttachmentPresenter(@NonNull MessagingAttachmentContract.AddressContract.View addressView,
                             @NonNull MessagingAttachmentContract.AddressContract.AddressRepository addressRepository) {
        this.addressView = addressView;
        this.addressRepository = addressRepository;
    }

    public MessagingAttachmentPresenter(@NonNull MessagingAttachmentContract.ImageSharingContract.View messagingView,
                             @NonNull MessagingAttachmentContract.ImageSharingContract.ImageRepository imageRepository) {
        this.messagingView = messagingView;
        this.imageRepository = imageRepository;
    }

    /**
     * Repository-only wiring: suits saveSentImageEntryInDb, deleteImage and
     * loadImageEntryForConversation, whose callback checks for a null view;
     * saveImageToExternalStorage needs the view at call time.
     */
    public MessagingAttachmentPresenter(@NonNull MessagingAttachmentContract.ImageSharingContract.ImageRepository imageRepository) {
        this.imageRepository = imageRepository;
    }

    @Override
    public void loadAddressList() {
        // Progress is shown before the request and dismissed only in the callback, after the
        // addresses are shown; if the callback never fires, the progress stays visible.
        addressView.showProgress();
        addressRepository.getAddressList(new MessagingAttachmentContract.AddressContract.AddressCallback() {
            @Override
            public void onAddressesLoaded(List<UserAddress> addresses) {
                addressView.showAddresses(addresses);
                addressView.dismissProgress();
            }
        });
    }

    @Override
    public void saveImageToExternalStorage(final Uri imageUri, boolean isImage) {
        // Dereferences the view before saving, so this presenter must have been built with an
        // image-sharing View.
        messagingView.showImageProcessingProgress();
        imageRepository.saveImageToExternalStorage(imageUri, isImage, new MessagingAttachmentContract.ImageSharingContract.ImageSavedCallback() {
            @Override
            public void onImageSavedToExternalStorage(String path) {
                if (messagingView != null) {
                    // A fragment that is no longer added gets no update, and progress is not
                    // dismissed; clearing the field makes every later callback skip the view as
                    // well.
                    if (messagingView instanceof SingleConversationFragment) {
                        SingleConversationFragment singleConversationFragment = ((SingleConversationFragment) messagingView);
                        if (singleConversationFragment != null && !singleConversationFragment.isAdded()) {
                            messagingView = null;
                            return;
                        }
                    }
                    messagingView.loadImage(path);
                    messagingView.dismissImageProcessingProgress();
                }
            }
        });
    }

    @Override
    public void postImage(String sellerType, Message message, NewApi newApi) {
        // The first argument goes to postImageAttachment unchanged, as the seller type.
        newApi.postImageAttachment(sellerType, message);
    }

    @Override
    public void saveSentImageEntryInDb(SharedImage sharedImage) {
        imageRepository.addImageEntryInDb(sharedImage);
    }

    @Override
    public void loadImageEntryForConversation(String conversationId) {

        imageRepository.getImageEntryForConversation(conversationId, new MessagingAttachmentContract.ImageSharingContract.ImageEntryFetchedCallback() {
            @Override
            public void onImageEntryFetchedForConversation(ArrayList<SharedImage> sharedImages) {
                // Same detachment guard as the save callback: a removed SingleConversationFragment
                // is dropped before the cache is set.
                if (messagingView != null) {
                    if (messagingView instanceof SingleConversationFragment) {
                        SingleConversationFragment singleConversationFragment = ((SingleConversationFragment) messagingView);
                        if (singleConversationFragment != null && !singleConversationFragment.isAdded()) {
                            messagingView = null;
                            return;
                        }
                    }
                    messagingView.setImageEntryCache(sharedImages);
                }
            }
        });
    }

    @Override
    public void deleteImage(String conversationId, String filePath) {
        imageRepository.deleteImageEntry(conversationId, filePath);
    }

}
