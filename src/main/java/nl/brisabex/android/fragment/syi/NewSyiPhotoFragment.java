/*
 * Runs the photo step of the place-ad flow against the ad held in MpDataModel. On the first view
 * creation it takes image URIs from the activity's share intent. Each image is scaled on one
 * background thread through CameraUtils, and each file name is posted back to the main thread,
 * where it is added to the ad and the strip is redrawn. showPictures rebuilds the whole strip from
 * the ad each time. deliverResult ends the step: it stores the ad, optionally starts one upload
 * per picture, and finishes the activity.
 */
package nl.brisabex.android.fragment.syi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.koin.java.KoinJavaComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.PartialSyiAdPicture;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.features.placing.newsyi.MpNewSyiBaseActivity;
import nl.brisabex.android.utils.CameraUtils;
import nl.brisabex.android.utils.CategoryCache;

/**
 * The photo step of the place-ad wizard: shows the ad's pictures and takes in the images shared
 * into the app (ACTION_SEND, ACTION_SEND_MULTIPLE), each scaled into a file of the app. On leaving,
 * the pictures are kept with the ad and, when asked, uploaded.
 */
public class NewSyiPhotoFragment extends Fragment {

    private static final String INTENT_PICTURES_PROCESSED = "intentPicturesProcessed";

    /**
     * A single thread keeps imports in the order of the shared list. It is shut down in onDestroy,
     * which lets queued work finish but accepts no new tasks.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The ad's picture list and the views are changed only on the main thread, through this
     * handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LinearLayout photos;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_syi_photo_fragment, container, false);
        photos = view.findViewById(R.id.new_syi_photos);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that showPictures, which a posted import may still reach, skips the redraw
        // once the view is gone.
        photos = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showPictures();
        Intent intent = requireActivity().getIntent();
        // The processed flag lives in the activity's intent, so recreation does not import the
        // shared images twice.
        if (savedInstanceState == null && !intent.getBooleanExtra(INTENT_PICTURES_PROCESSED, false)) {
            // The flag is marked before importing, so a later fragment of the same activity finds
            // it and skips, even without saved state.
            intent.putExtra(INTENT_PICTURES_PROCESSED, true);
            importSharedImages(getUrisFromIntent(intent));
        }
    }

    private static List<Uri> getUrisFromIntent(Intent intent) {
        List<Uri> uris = new ArrayList<>();
        if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            // A missing list yields no URIs.
            ArrayList<Parcelable> list = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (list != null) {
                for (Parcelable p : list) {
                    uris.add((Uri) p);
                }
            }
        } else if (Intent.ACTION_SEND.equals(intent.getAction()) && intent.getParcelableExtra(Intent.EXTRA_STREAM) != null) {
            uris.add(intent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        return uris;
    }

    /**
     * Scales each image into a file of the app in the background and adds it to the ad, up to the
     * category's picture limit.
     */
    private void importSharedImages(List<Uri> uris) {
        // An empty list queues no background task.
        if (uris.isEmpty()) {
            return;
        }
        CameraUtils cameraUtils = KoinJavaComponent.get(CameraUtils.class);
        executor.execute(() -> {
            for (Uri uri : uris) {
                // The scaling runs off the main thread, and a null file name skips that image.
                String fileName = cameraUtils.processSelectedImage(uri, false);
                if (fileName != null) {
                    // Each file is added as soon as it is ready, so the strip grows one image at a
                    // time.
                    mainHandler.post(() -> addPicture(fileName));
                }
            }
        });
    }

    private void addPicture(String fileName) {
        PartialSyiAd ad = MpDataModel.getInstance().getSyiAdInProgress();
        // The limit is checked for each picture. For example, with a limit of 3 and 2 pictures
        // held, only the first of 4 shared images to finish is added, and the other three are
        // dropped.
        if (ad == null || ad.getLocalePictures().size() >= CategoryCache.getImageCountLimitFor(ad.getCategoryId())) {
            return;
        }
        ad.setLocalePicture(new PartialSyiAdPicture(ad.id, fileName), null);
        ad.arrangeLocalePictures();
        showPictures();
    }

    private void showPictures() {
        PartialSyiAd ad = MpDataModel.getInstance().getSyiAdInProgress();
        if (photos == null || ad == null) {
            return;
        }
        // The strip is rebuilt from scratch, so each call decodes every picture again.
        photos.removeAllViews();
        for (PartialSyiAdPicture picture : ad.getLocalePictures()) {
            ImageView image = (ImageView) LayoutInflater.from(requireContext()).inflate(R.layout.new_syi_photo_item, photos, false);
            // fileLocation is relative to the app's files directory, and each bitmap is decoded on
            // the main thread.
            image.setImageBitmap(BitmapFactory.decodeFile(new File(requireContext().getFilesDir(), picture.fileLocation).getPath()));
            photos.addView(image);
        }
    }

    /**
     * Keeps the pictures with the ad, starts their uploads when asked, and returns to the form.
     */
    public void deliverResult(boolean shouldUploadPictures) {
        PartialSyiAd ad = MpDataModel.getInstance().getSyiAdInProgress();
        // The ad is stored first, whether or not uploads follow.
        MpNewSyiBaseActivity.storeAdInProgress(ad);
        if (shouldUploadPictures && ad != null) {
            // Uploads are started by index, one per picture. For example, three pictures start
            // uploads 0, 1 and 2.
            for (int i = 0; i < ad.getLocalePictures().size(); i++) {
                SyiWizardController.uploadSelectedImageInBackground(i);
            }
        }
        Activity activity = requireActivity();
        // RESULT_OK reports the step as done to the activity's caller before the activity closes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
