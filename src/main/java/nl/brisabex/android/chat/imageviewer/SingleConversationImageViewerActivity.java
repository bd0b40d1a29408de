/*
 * Shows a conversation's shared images in a pager and lets the user delete the one on screen,
 * collecting each deleted SharedImage to return to the calling activity. setToolBar clears the
 * toolbar menu and installs a listener for the delete item. Each delete removes the repo entry,
 * records the image and drops it from sharedImageList, then either finishes (when the list is
 * empty) or picks a new selectedPage and calls initialize(). sendResultBack attaches the collected
 * list to a RESULT_OK intent, and both back navigation and the final deletion call it before the
 * activity closes.
 */
package nl.brisabex.android.chat.imageviewer;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.Toolbar;

import com.evtetec.android.core.datamodel.SharedImage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.chat.ConversationRepo;
import nl.brisabex.android.event.chat.ImageInfoEvent;

public class SingleConversationImageViewerActivity extends ChatImageViewerActivity {

    /**
     * Intent extra key under which sendResultBack returns the list of deleted images.
     */
    public static final String REMOVED_IMAGE_LIST = "REMOVED_ENTRY_LIST";
    /**
     * Images deleted in this session, in deletion order; onCreate replaces it with an empty list,
     * and it is never restored from saved state.
     */
    private ArrayList<SharedImage> removedImageList;

    void deleteImage(String imageId, String localFilePath) {
        // Have the ConversationRepo remove the image entry
        ConversationRepo.create().deleteImageEntry(imageId, localFilePath);
    }

    ImageInfoEvent getImageInfoEvent(boolean show) {
        ImageInfoEvent imageInfoEvent = new ImageInfoEvent();
        imageInfoEvent.show = show;
        return imageInfoEvent;
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed() finishes the activity, or the
        // caller would not receive the removed list.
        sendResultBack(new Intent());
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRemovedImageList(new ArrayList<>());
    }

    @Override
    protected void sendResultBack(Intent intent) {
        intent.putExtra(REMOVED_IMAGE_LIST, removedImageList);
        // The result is always RESULT_OK, even when nothing was deleted; the extra then holds an
        // empty list.
        setResult(RESULT_OK, intent);
    }

    void setRemovedImageList(ArrayList<SharedImage> removedImageList) {
        this.removedImageList = removedImageList;
    }

    @Override
    protected void setToolBar(Toolbar toolbar) {

        super.setToolBar(toolbar);
        if (getSupportActionBar() != null && toolbar != null) {

            // remove all existing menu actions
            toolbar.getMenu().clear();
            // Only the delete item is consumed; any other item returns false so its default
            // handling still runs.
            this.toolbar.setOnMenuItemClickListener((MenuItem menuItem) -> {
                if (menuItem.getItemId() == nl.brisabex.android.R.id.delete) {

                    // delete current image
                    deleteImage(sharedImageList.get(imagePager.getCurrentItem()).getMediaId(), sharedImageList.get(imagePager.getCurrentItem()).getFilePath());
                    // Recorded before the removal below, while the current index still points at
                    // the image being deleted.
                    removedImageList.add(sharedImageList.get(imagePager.getCurrentItem()));

                    sharedImageList.remove(imagePager.getCurrentItem());

                    // Deleting the last image closes the viewer at once and returns the removed
                    // list, rather than showing an empty pager.
                    if (sharedImageList.size() == 0) {
                        sendResultBack(new Intent());
                        finish();
                        return true;
                    }

                    // getCurrentItem() is read after the removal but before initialize(), so it
                    // still holds the deleted image's old index. Example with three images:
                    // deleting index 2 leaves size 2, the index equals the size, and selectedPage
                    // becomes 1; deleting index 0 keeps selectedPage at 0.
                    if (imagePager.getCurrentItem() == 0) {
                        selectedPage = 0;
                    } else if (imagePager.getCurrentItem() == sharedImageList.size()) {
                        selectedPage = sharedImageList.size() - 1;
                    } else {
                        selectedPage = imagePager.getCurrentItem() - 1;
                    }
                    initialize();

                    return true;
                }
                return false;
            });
            // The toolbar starts hidden; showToolBar(true) makes it visible.
            this.toolbar.setVisibility(View.INVISIBLE);
        }
    }

    void showToolBar(boolean show) {
        if (getToolbar() == null) return;

        ImageInfoEvent imageInfoEvent = getImageInfoEvent(show);
        // Posted on the default EventBus before the toolbar changes, for every call that finds a
        // toolbar.
        EventBus.getDefault().post(imageInfoEvent);

        getToolbar().setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        int deltaY = getToolbar().getHeight();
        // Slides by the toolbar's current height: with a 56 px toolbar, showing animates from -56
        // to 0, down from above, and hiding animates from 0 to -56, each over 400 ms.
        TranslateAnimation scrollDown = new TranslateAnimation(0, 0, show ? -deltaY : 0, show ? 0 : -deltaY);
        scrollDown.setDuration(400);
        getToolbar().startAnimation(scrollDown);

    }

    @Override
    protected SingleConversationImageFragment getImageFragment(List<SharedImage> sharedImageList, int position) {
        // The fragment gets a 1-based position and the total count, so position 0 of 5 images
        // yields 1 and 5; it is flagged as selected only at selectedPage.
        return SingleConversationImageFragment.newInstance(sharedImageList.get(position).getFilePath(), position == selectedPage,
                this.sharedImageList.get(position), position + 1, this.sharedImageList.size());
    }


}
