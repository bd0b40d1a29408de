/*
 * Shows one image page of the viewer. Path, transition flag, image and page numbers come in
 * through the fragment arguments. onCreateView picks a source for the path: an empty path shows
 * the placeholder, a MediaStore uri is loaded through the image manager if it is still in the
 * store, and any other path is treated as a local file. Only the page marked as transition target
 * passes a callback, so the activity's postponed enter transition starts when that load succeeds
 * or fails; a missing image starts it at once. While resumed, the fragment is registered with
 * EventBus for sticky events.
 */
package nl.brisabex.android.chat.imageviewer;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.evtetec.android.core.datamodel.SharedImage;
import nl.brisabex.android.fragment.MpFragment;
import nl.brisabex.android.utils.MediaStoreController;
import com.squareup.picasso.Callback;

import de.greenrobot.event.EventBus;

import java.io.File;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;

public class ChatImageViewerFragment extends MpFragment {

    /**
     * Argument keys shared by getImageViewerBundle and onCreate.
     */
    private static final String CURRENT_PAGE_POS = "current_page_pos";
    private static final String SHARED_IMAGE_PAGE = "shared_image_page";
    private static final String TOTAL_PAGE_COUNT = "total_page_count";
    private static final String TRANSITION_TARGET = "transition_target";
    private static final String URL = "url";
    protected int currentPagePosition;
    protected TextView dateTimeStampTv;
    protected View imageInfoLayout;
    protected TextView imageSenderTv;
    protected String imageUrl;
    protected boolean isTransitionTarget;
    protected TextView pageIndexTv;
    protected ImageView photoView;
    protected SharedImage sharedImage;
    protected int totalPageCount;

    /**
     * Static and protected so subclass factories build exactly the same arguments.
     */
    protected static Bundle getImageViewerBundle(String url, boolean transitionTarget, SharedImage sharedImage,
                                                 int currentPagePos,
                                                 int totalPageCount) {
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putBoolean(TRANSITION_TARGET, transitionTarget);
        bundle.putSerializable(SHARED_IMAGE_PAGE, sharedImage);
        bundle.putInt(CURRENT_PAGE_POS, currentPagePos);
        bundle.putInt(TOTAL_PAGE_COUNT, totalPageCount);
        return bundle;
    }

    /**
     * Values go through setArguments, so the framework keeps them when it recreates the fragment.
     */
    protected static ChatImageViewerFragment newInstance(String url, boolean transitionTarget, SharedImage sharedImage,
                                                         int currentPagePos, int totalPageCount) {
        ChatImageViewerFragment fragment = new ChatImageViewerFragment();
        fragment.setArguments(getImageViewerBundle(url, transitionTarget, sharedImage, currentPagePos, totalPageCount));
        return fragment;
    }

    /**
     * Pages that are not the transition target load with no callback. The target page passes a
     * callback that starts the postponed transition on success and on error, checking getActivity
     * because the fragment may already be detached.
     */
    private void showImageFromExternalStorageFile(File imageFile) {
        MpApplication mpApplication = MpApplication.getInstance();
        if (!isTransitionTarget) {
            mpApplication.getImageManager()
                    .loadBitmapInBackground(imageFile, photoView, Integer.valueOf(R.drawable.imageloading_onblack), null, null, true, true);
        }
        else {
            mpApplication.getImageManager().loadBitmapInBackground(imageFile, photoView,
                                                                   Integer.valueOf(R.drawable.imageloading_onblack), new Callback() {
                        @Override
                        public void onError(Exception e) {
                            if (getActivity() != null) {
                                ActivityCompat.startPostponedEnterTransition(getActivity());
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (getActivity() != null) {
                                ActivityCompat.startPostponedEnterTransition(getActivity());
                            }
                        }
                    }, null, false, false);
        }
    }

    /**
     * Works like showImageFromExternalStorageFile, but loads from the uri string in imageUrl.
     */
    private void showImageFromMediaStore() {
        MpApplication mpApplication = MpApplication.getInstance();
        if (!isTransitionTarget) {
            mpApplication.getImageManager().loadBitmapInBackground(imageUrl, photoView, Integer.valueOf(R.drawable.imageloading_onblack), null, null, true, true,
                    null);
        }
        else {
            mpApplication.getImageManager().loadBitmapInBackground(imageUrl, photoView, Integer.valueOf(R.drawable.imageloading_onblack),
                    new Callback() {
                        @Override
                        public void onError(Exception e) {
                            if (getActivity() != null) {
                                ActivityCompat.startPostponedEnterTransition(getActivity());
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (getActivity() != null) {
                                ActivityCompat.startPostponedEnterTransition(getActivity());
                            }
                        }
                    }, null, false, false, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments each field falls back: an empty path, which shows the placeholder, a
        // false flag, a null image and zero page numbers.
        imageUrl = (getArguments() != null) ? getArguments().getString(URL) : "";
        isTransitionTarget = getArguments() != null && getArguments().getBoolean(TRANSITION_TARGET);
        sharedImage = (getArguments() != null) ? (SharedImage) getArguments().getSerializable(SHARED_IMAGE_PAGE) : null;
        currentPagePosition = (getArguments() != null) ? getArguments().getInt(CURRENT_PAGE_POS) : 0;
        totalPageCount = (getArguments() != null) ? getArguments().getInt(TOTAL_PAGE_COUNT) : 0;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.messaging_image_viewer_item, container, false);
        photoView = (ImageView) rootView.findViewById(R.id.photoView);

        imageInfoLayout = rootView.findViewById(R.id.imageInfoLayout);
        imageSenderTv = (TextView) rootView.findViewById(R.id.imageSender);
        dateTimeStampTv = (TextView) rootView.findViewById(R.id.imageDateTime);
        pageIndexTv = (TextView) rootView.findViewById(R.id.imagePageIndex);
        // Any exception while parsing or loading is swallowed; the view is still returned with
        // whatever photoView shows at that point.
        try {
            if (TextUtils.isEmpty(imageUrl)) {
                photoView.setImageResource(R.drawable.imageloading_onblack);
            }
            else if (MediaStoreController.isMediaStoreUri(Uri.parse(imageUrl))) {
                // Only load the image when it is still present in the MediaStore, otherwise show the placeholder
                if (MediaStoreController.isImageUriInMediaStore(Uri.parse(imageUrl))) {
                    showImageFromMediaStore();
                }
                else {
                    photoView.setBackgroundResource(R.drawable.imageloading_onblack);
                    // No load will run, so no callback will start the transition; the target page
                    // starts it here.
                    if (isTransitionTarget && getActivity() != null) {
                        ActivityCompat.startPostponedEnterTransition(getActivity());
                    }
                }

            }
            else {
                // Anything that is not a MediaStore uri is taken as a file path.
                File file = new File(imageUrl);
                if (file.exists()) {
                    showImageFromExternalStorageFile(file);
                }
                else {
                    photoView.setBackgroundResource(R.drawable.imageloading_onblack);
                    if (isTransitionTarget && getActivity() != null) {
                        ActivityCompat.startPostponedEnterTransition(getActivity());
                    }
                }
            }
        }
        catch (Exception e) {
            // Errors while showing the image are ignored
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering while paused keeps events from reaching a page that is not in the
        // foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // registerSticky also delivers the most recent sticky event right away; the isRegistered
        // check keeps a second resume from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }
}
