/*
 * Page fragment for a conversation viewer: on top of the base page it shows the sender, the
 * message date and time, and a "position/total" index. A tap on the image toggles this info
 * overlay with a 400 ms fade and tells the host activity to show or hide its toolbar. The overlay
 * also follows ImageInfoEvent, which arrives through the EventBus registration done by the base
 * class.
 */
package nl.brisabex.android.chat.imageviewer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.annotation.NonNull;

import com.evtetec.android.core.datamodel.SharedImage;
import nl.brisabex.android.chat.DisplayUtils;

import java.util.Date;

import nl.brisabex.android.R;
import nl.brisabex.android.event.chat.ImageInfoEvent;

public class SingleConversationImageFragment extends ChatImageViewerFragment {

    protected static SingleConversationImageFragment newInstance(String url, boolean transitionTarget,
            SharedImage sharedImage, int currentPagePos, int totalPageCount) {
        SingleConversationImageFragment fragment = new SingleConversationImageFragment();
        fragment.setArguments(
                getImageViewerBundle(url, transitionTarget, sharedImage, currentPagePos, totalPageCount));
        return fragment;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass call must come first: it inflates the layout and assigns the view fields
        // used below.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The host is cast to SingleConversationImageViewerActivity. The overlay starts visible
        // only when that activity's toolbar is visible.
        ChatImageViewerActivity chatImageViewerActivity = (SingleConversationImageViewerActivity) getActivity();
        if (chatImageViewerActivity != null) {
            imageInfoLayout.setVisibility(chatImageViewerActivity.isToolbarVisible() ? View.VISIBLE : View.GONE);
        }
        // The user's own images show the "you" string; other images show the sender's name.
        imageSenderTv.setText(sharedImage.isSender() ? getString(R.string.you) : sharedImage.getSenderName());
        dateTimeStampTv.setText(DisplayUtils.getMessagesHeader(new Date(sharedImage.getMessageTime())) + " "
                + DisplayUtils.getMessagesDisplayTime(getActivity(), new Date(sharedImage.getMessageTime())));
        // Uses the page number exactly as passed in the arguments; for example, 2 and 5 show
        // "2/5".
        pageIndexTv.setText(currentPagePosition + "/" + totalPageCount);

        photoView.setOnClickListener(v -> {
            if (sharedImage != null) {

                // Any state other than GONE counts as shown, so a tap hides it. Fading in goes
                // from alpha 0 to 1, fading out from 1 to 0, and the toolbar gets the same state.
                boolean doVisible = imageInfoLayout.getVisibility() == View.GONE;
                imageInfoLayout.setVisibility(doVisible ? View.VISIBLE : View.GONE);
                if (doVisible) {
                    AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                    anim.setDuration(400);
                    imageInfoLayout.startAnimation(anim);
                } else {
                    AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                    anim.setDuration(400);
                    imageInfoLayout.startAnimation(anim);
                }
                if (getActivity() != null) {
                    ((SingleConversationImageViewerActivity) getActivity()).showToolBar(doVisible);
                }
            }
        });
        return rootView;
    }

    // This method will be called when an ImageInfoEvent is posted
    public void onEventMainThread(ImageInfoEvent imageInfoEvent) {
        if (imageInfoEvent.hasError()) {
            return;
        }
        imageInfoLayout.setVisibility(imageInfoEvent.show ? View.VISIBLE : View.GONE);
    }
}
