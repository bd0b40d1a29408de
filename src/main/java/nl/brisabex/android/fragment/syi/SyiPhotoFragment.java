/*
 * Sell-wizard step where the user picks and arranges photos for the ad in progress through a
 * PhotoEditingView. When the view is created, the ad's stored pictures are cropped to the category
 * limit and loaded, then images shared into the app by a send intent are processed once in the
 * background into the remaining slots. Processing results arrive as a sticky
 * PicturesProcessedEvent, picker results via onActivityResult. Before the ad is stored the view's
 * picture list is written back, and pressing next starts one background upload per picture.
 */
package nl.brisabex.android.fragment.syi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.PartialSyiAdPicture;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.event.PicturesProcessedEvent;
import nl.brisabex.android.fragment.MpSyiFragment;
import nl.brisabex.android.utils.CategoryCache;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class SyiPhotoFragment extends MpSyiFragment implements PhotoEditingListener
{
    public static final String SHOW_DRAG_DROP_INFO = "show_drag_drop_info";
    private static final String INTENT_PICTURES_PROCESSED = "intentPicturesProcessed";
    private PhotoEditingView photoEditingView;
    /**
     * Starts true so the drag-and-drop hint shows on the first resume; a restored state reads
     * false when the key is absent.
     */
    private boolean showDragDropInfo = true;

    @Override
    public void onCreate(final Bundle inState)
    {
        super.onCreate(inState);
        setTitle(R.string.syiPlaceImageText);
    }

    @Override
    protected String getPageViewUrlPattern()
    {
        // A pattern with four %s placeholders rather than a finished address.
        return "/SYI/TAKEPHOTOS/%s:%s/%s:%s";
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle inState)
    {
        final View mainView = inflater.inflate(R.layout.syi_photo, container, false);
        if( inState != null )
        {
            showDragDropInfo = inState.getBoolean(SHOW_DRAG_DROP_INFO, false);
        }
        final View videoView = mainView.findViewById(R.id.videoSelect);
        // The video picker is hidden unless isInAbbaTest reports true for these arguments.
        if (!MpApplication.getAbbaTestController().isInAbbaTest("video_pilot_sell", true, "visible"))
        {
            videoView.setVisibility(View.GONE);
        }
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        final int maxNumberOfImages = getMaxNumberOfImages();
        photoEditingView = PhotoEditingView.create(findViewById(R.id.photoEditing), maxNumberOfImages, this);
        // The ad's pictures are loaded first, so the count of selected pictures used for the
        // intent's remaining slots already includes them.
        loadPicturesFromAd(dataModel.syiAdInProgress);
        handleIntentIfNeeded(savedInstanceState == null, maxNumberOfImages);
    }

    private void handleIntentIfNeeded(boolean isFirstLaunch, int maxNumberOfImages)
    {
        // Runs only on a first creation, for an intent not yet marked processed, and for a
        // logged-in user. Example: with a limit of 10 and 3 pictures already loaded, the remaining
        // count passed on is 7.
        if (isFirstLaunch && !isIntentProcessed() && MpDataModel.isUserLoggedIn())
        {
            final ArrayList<String> uris = getUrisFromIntent(getActivity().getIntent());
            photoEditingView.processImagesInBackground(uris, maxNumberOfImages
                    - photoEditingView.getNumPicturesSelected());
            // The flag lives on the activity intent, so a fragment recreated in the same activity
            // sees it and does not import the same images twice.
            setIntentProcessed(true);
        }
    }

    private static ArrayList<String> getUrisFromIntent(final Intent intent)
    {
        final ArrayList<String> uris = new ArrayList<>();
        // A multiple send carries a list of URIs, a single send one URI; any other action yields
        // an empty list and no tracking.
        if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction()) && intent.hasExtra(Intent.EXTRA_STREAM))
        {
            final ArrayList<Parcelable> list = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (list != null)
            {
                for (final Parcelable p : list)
                {
                    final Uri uri = (Uri) p;
                    uris.add(uri.toString());
                }
            }
        }
        else if (Intent.ACTION_SEND.equals(intent.getAction()))
        {
            final Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null)
            {
                uris.add(uri.toString());
            }
        }

        if (!uris.isEmpty())
        {
            // The event label is the number of shared URIs as text.
            MpAnalyticsTracker.trackEvent("SYI", "IntentActionSend", uris.size() + "");
        }

        return uris;
    }

    protected void setIntentProcessed(boolean value)
    {
        getActivity().getIntent().putExtra(INTENT_PICTURES_PROCESSED, value);
    }

    private boolean isIntentProcessed()
    {
        return getActivity().getIntent().getBooleanExtra(INTENT_PICTURES_PROCESSED, false);
    }

    private int getMaxNumberOfImages()
    {
        final Integer categoryId = dataModel.syiAdInProgress.getCategoryId();
        return CategoryCache.getImageCountLimitFor(categoryId);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Shown once, then cleared; onSaveInstanceState writes the cleared flag, so a rotation
        // does not show the hint again.
        if (showDragDropInfo)
        {
            photoEditingView.showDragDropInfo();
            showDragDropInfo = false;
        }
    }

    public void onEventMainThread(PicturesProcessedEvent processedEvent)
    {
        photoEditingView.processingFinished(processedEvent);
        // remove sticky event if there is one
        EventBus.getDefault().removeStickyEvent(PicturesProcessedEvent.class);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SHOW_DRAG_DROP_INFO, showDragDropInfo);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // Only successful results reach the photo view; canceled or other results go to the parent
        // class.
        if (resultCode == Activity.RESULT_OK)
        {
            photoEditingView.handleActivityResult(requestCode, resultCode, data);
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loadPicturesFromAd(final PartialSyiAd ad)
    {
        if (ad != null)
        {
            // Cropping the ad to the category limit first keeps more pictures than allowed from
            // being loaded into the view.
            checkPictureLimit(getMaxNumberOfImages());
            final List<String> pictures = new ArrayList<>();
            for (final PartialSyiAdPicture picture : ad.getLocalePictures())
            {
                // Null entries and entries without a file location are skipped.
                if (picture != null && !TextUtils.isEmpty(picture.fileLocation))
                {
                    pictures.add(picture.fileLocation);
                }
            }
            photoEditingView.setPictures(pictures);
        }
    }

    private void checkPictureLimit(final int limit)
    {
        dataModel.syiAdInProgress.cropLocalePicturesToSize(limit);
    }

    private void savePicturesForAd(final PartialSyiAd ad)
    {
        if (ad != null)
        {
            final List<String> currentPictures = photoEditingView.getCurrentPictures();
            ad.setLocalePictures(currentPictures);
        }
    }

    @Override
    public void storeCurrentAd()
    {
        // An unfinished drag is undone before the pictures are read, so the list saved into the ad
        // is taken after restore.
        if (photoEditingView.isDragDropping())
        {
            photoEditingView.restore();
        }
        savePicturesForAd(dataModel.syiAdInProgress);
        super.storeCurrentAd();
    }

    @Override
    protected void nextButtonPressed()
    {
        // Uploads start before the parent handles the press, one per picture index, and none when
        // the list is null.
        startPictureUploads();
        super.nextButtonPressed();
    }

    private void startPictureUploads()
    {
        final List<String> currentPictures = photoEditingView.getCurrentPictures();
        for (int i = 0; currentPictures != null && i < currentPictures.size(); i++)
        {
            SyiWizardController.uploadSelectedImageInBackground(i);
        }
    }

    @Override
    public void onPhotoSelectionChanged()
    {
        if(getView() != null)
        {
            // The view may be gone when the callback arrives; then the button state is left alone.
            getView().findViewById(R.id.finishLaterSyiButton).setEnabled(canSave());
        }
    }

    public void insertDummyPicture(final Uri path)
    {
        final Intent data = new Intent();
        final ArrayList<String> selected = new ArrayList<>();
        selected.add(path.toString());
        data.putStringArrayListExtra("selected_urls", selected);
        // Feeds one URI through the same path as a successful picker result, as a one-item
        // selected_urls list with request code 22.
        photoEditingView.handleActivityResult(22, Activity.RESULT_OK, data);
    }
}
