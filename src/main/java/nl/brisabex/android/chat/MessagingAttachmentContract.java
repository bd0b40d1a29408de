/*
 * Declares the presenter contract for chat attachments. ActionsListener is what views call on the
 * presenter. The address and image sub-contracts each pair a View with a repository, and the
 * repository hands results back through callback interfaces rather than return values.
 * MessagingAttachmentPresenter implements ActionsListener, forwards calls to a repository and
 * pushes callback results to the matching View.
 */
package nl.brisabex.android.chat;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import com.evtetec.android.core.datamodel.SharedImage;
import nl.brisabex.android.datamodel.UserAddress;
import nl.brisabex.android.datamodel.chat.Message;
import nl.brisabex.android.mpapi.NewApi;

public interface MessagingAttachmentContract {
    /**
     * Presenter operations covering both addresses and images; an implementation may serve only
     * one side, depending on how it was built.
     */
    interface ActionsListener {
        void loadAddressList();

        void loadImageEntryForConversation(String conversationId);

        void saveImageToExternalStorage(Uri imageUri, boolean isImage);

        void saveSentImageEntryInDb(SharedImage sharedImage);

        void postImage(String filePath, Message message, NewApi newApi);

        void deleteImage(String conversationId, String filePath);
    }

    /**
     * Address-list side: the View shows progress and results, and the repository delivers
     * addresses asynchronously through AddressCallback.
     */
    interface AddressContract {

        interface View {
            void showProgress();

            void dismissProgress();

            void showAddresses(List<UserAddress> addresses);
        }

        interface AddressRepository {
            void getAddressList(AddressCallback callback);

            void saveAddress(UserAddress address);

            /**
             * Removes addresses by id; the whole array is handed over in one call.
             */
            void removeAddressList(Long[] addressIds);
        }

        interface AddressCallback {
            void onAddressesLoaded(List<UserAddress> addresses);
        }
    }

    /**
     * Image-sharing side: saving picked images, caching per-conversation image entries and showing
     * or posting them.
     */
    interface ImageSharingContract {

        interface View {
            void showImageProcessingProgress();  // for showing progress whole time when processing image

            void dismissImageProcessingProgress();

            void loadImage(String imagePath);

            /**
             * Replaces the view's image entry list with the one fetched for a conversation.
             */
            void setImageEntryCache(ArrayList<SharedImage> imageEntryArrayList);

            void postImage(Message message);

            void startImageViewPagerActivity(Message message);

            ImageEntryCache getImageEntryCache();
        }

        /**
         * Lets a pager screen ask for one image of a conversation to be deleted.
         */
        interface ImagePagerView {
            void deleteImage(String conversationId, String filePath);
        }

        interface ImageRepository {
            void addImageEntryInDb(SharedImage sharedImage);

            void getImageEntryForConversation(String conversationId, ImageEntryFetchedCallback callback);

            /**
             * Reports the saved path through the callback, and also returns a String.
             */
            String saveImageToExternalStorage(Uri imageUri, boolean isImage, ImageSavedCallback callback);

            void deleteImageEntry(String conversationId, String filePath);
        }

        interface ImageSavedCallback {
            void onImageSavedToExternalStorage(String imagePath);
        }

        /**
         * Delivers all stored image entries for one conversation.
         */
        interface ImageEntryFetchedCallback {
            void onImageEntryFetchedForConversation(ArrayList<SharedImage> sharedImages);
        }
    }


}
