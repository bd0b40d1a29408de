/*
 * Shows the photo step for the ad being placed, with the photos handled by a NewSyiPhotoFragment.
 * launchForAd can carry over the action, type and extras of an intent with shared media, then adds
 * the ad bundle. onCreate reads the upload flag, installs the fragment under TAG, sets up the
 * toolbar, and creates the trackers. On a first start it records the local picture count; on
 * recreation it restores the saved tracker state. Leaving by the up arrow or back makes the
 * fragment deliver its result with the upload flag, then logs the back method and the image count
 * of the ad in progress.
 */
package nl.brisabex.android.activity.newsyi;

import nl.brisabex.android.features.placing.newsyi.MpNewSyiBaseActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import nl.brisabex.android.R;
import nl.brisabex.android.fragment.FragmentCreator;
import nl.brisabex.android.fragment.syi.NewSyiPhotoFragment;

/**
 * The Activity class for displaying the photo selection screen.
 * It shows a {@link NewSyiPhotoFragment}
 */
public class NewSyiPhotoActivity extends MpNewSyiBaseActivity {

    /**
     * The full class name doubles as the tag under which the photo fragment is registered and
     * found again.
     */
    private static final String TAG = NewSyiPhotoActivity.class.getName();
    /**
     * Intent extra key. When it is absent, onCreate treats it as true.
     */
    public static final String SHOULD_UPLOAD_PICTURES = "upload_pics";

    /**
     * Created in setupDependencies during onCreate, so it is null until that line has run.
     */
    private NavigationTracker navigationTracker;
    private PostAdImagesTracker postAdImagestracker;

    /**
     * The photo step for the ad; with the intent of images shared into the app, it takes in those
     * images (its action, type and stream come along).
     */
    public static Intent launchForAd(long adId, Context context, @Nullable Intent mediaIntent) {
        // The media intent's extras go in first and the ad bundle last. On a key clash, putExtras
        // lets the ad bundle's values win.
        Intent intent = new Intent(context, NewSyiPhotoActivity.class);
        if (mediaIntent != null) {
            intent.setAction(mediaIntent.getAction());
            intent.setType(mediaIntent.getType());
            if (mediaIntent.getExtras() != null) {
                intent.putExtras(mediaIntent.getExtras());
            }
        }
        intent.putExtras(bundleForAd(adId));
        return intent;
    }

    private void setupDependencies() {
        navigationTracker = new NavigationTracker();
        postAdImagestracker = new PostAdImagesTracker();
    }

    /**
     * Returns the fragment registered under TAG, or a new, unattached instance when none is found.
     * Both the creator and the back handlers call deliverResult on whatever this returns.
     */
    public NewSyiPhotoFragment getPhotoFragment() {
        NewSyiPhotoFragment photoFragment = (NewSyiPhotoFragment)getSupportFragmentManager().findFragmentByTag(TAG);
        if (photoFragment==null) photoFragment = new NewSyiPhotoFragment();
        return photoFragment;
    }

    /**
     * Defaults to true and is replaced in onCreate by the intent extra.
     */
    private boolean shouldUploadPictures = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shouldUploadPictures = getIntent().getBooleanExtra(SHOULD_UPLOAD_PICTURES, true);

        final FragmentCreator fragmentCreator = new FragmentCreator() {
            public Fragment getFragment() {
                return getPhotoFragment();
            }
        };
        setContentView(savedInstanceState, fragmentCreator, TAG);

        // The layout's toolbar becomes the action bar, so the up arrow configured below appears on
        // it.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Show back button in action bar
        if(getSupportActionBar() != null){
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The trackers must exist before the branch below uses them. On a fresh start the picture
        // count is recorded; on recreation the count saved in onSaveInstanceState is restored, so
        // the count taken when the page first opened is kept.
        setupDependencies();
        if(savedInstanceState == null){
            postAdImagestracker.recordLocalPictureCountAtPageOpen(dataModel.getSyiAdInProgress());
        }else{
            postAdImagestracker.restore(savedInstanceState);
        }
    }

    @Override
    protected boolean shouldShowNavigationDrawer() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true stops super from handling up. Delivery and tracking happen in the same
        // order as for the back key, with only the tracked back method differing.
        if (item.getItemId() == android.R.id.home) {
            getPhotoFragment().deliverResult(shouldUploadPictures);
            navigationTracker.trackNavigateBack(NavigationTracker.BackMethod.ACTION);
            postAdImagestracker.trackAddImage(dataModel.getSyiAdInProgress());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The fragment delivers its result before the base back handling runs.
        getPhotoFragment().deliverResult(shouldUploadPictures);
        navigationTracker.trackNavigateBack(NavigationTracker.BackMethod.HARDWARE);
        postAdImagestracker.trackAddImage(dataModel.getSyiAdInProgress());
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tracker state that onCreate restores when the activity is recreated.
        postAdImagestracker.save(outState);
    }

    @Override
    public boolean hasSearchInToolbar() {
        return false;
    }
}
