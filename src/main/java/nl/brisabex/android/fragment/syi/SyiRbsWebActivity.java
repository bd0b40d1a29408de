/*
 * Hosts one SyiRbsWebFragment, built from the launch intent's extras that launchIntentFor fills
 * with the URL. The back key goes to the fragment first. The home button asks for confirmation,
 * and a yes returns to the home activity and clears the web view. On pause, an ad in progress that
 * is not yet placed is timestamped and stored as a partial ad while the user is logged in.
 */
package nl.brisabex.android.fragment.syi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.fragment.FragmentCreator;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;
import nl.brisabex.android.fragment.dialog.GenericDialogFragment;

public class SyiRbsWebActivity extends MpFragmentActivity implements DialogButtonListener {

    /**
     * Used both when adding the fragment and when finding it on back.
     */
    private static final String SYI_RBS_WEB_FRAGMENT_TAG = "syiRbsWebFragment";

    public static Intent launchIntentFor(String url, FragmentActivity parentActivity) {
        final Intent intent = new Intent(parentActivity, SyiRbsWebActivity.class);
        intent.putExtras(SyiRbsWebFragment.getArgumentsFor(url));
        return intent;
    }

    /**
     * Answer "no" to aborting: the activity stays as it is.
     */
    @Override
    public void doNegativeClick(Bundle data) {
        //Payment is not aborted, do nothing
    }

    /**
     * Returns true without inflating any menu items.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void doPositiveClick(Bundle data) {
        final Intent intent = new Intent(this, MpApplication.getHomepageActivityClass());
        // CLEAR_TOP with SINGLE_TOP brings an existing home activity in the task to the front and
        // finishes the activities above it, this one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Static call, so it does not need the fragment instance.
        SyiRbsWebFragment.clearWebView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(savedInstanceState, new FragmentCreator() {
            public Fragment getFragment() {
                
                Fragment fragment= new SyiRbsWebFragment();
                // The intent extras become the fragment's arguments, which is how the URL from
                // launchIntentFor reaches it.
                fragment.setArguments(getIntent().getExtras());
                return fragment;
            }
        }, SYI_RBS_WEB_FRAGMENT_TAG);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down of back is offered to the fragment; if backButtonPressed returns true the
        // key is consumed, otherwise default handling runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    final Fragment fragment = getSupportFragmentManager().findFragmentByTag(SYI_RBS_WEB_FRAGMENT_TAG);
                    if (fragment != null && fragment instanceof SyiRbsWebFragment) {
                        final SyiRbsWebFragment syiRbsWebFragment = (SyiRbsWebFragment) fragment;
                        if (syiRbsWebFragment.backButtonPressed()) {
                            return true;
                        }
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // This activity is the listener, so the answer arrives in doPositiveClick or
                // doNegativeClick.
                GenericDialogFragment.showWithMessage(R.string.abortPayment, R.string.abortPaymentMessage, R.string.yes, R.string.no, this, null);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onPause() {
        // All three must hold: an ad in progress, its status not PLACED, and a logged-in user; the
        // timestamp is set to now before storing.
        if (dataModel.getSyiAdInProgress() != null && dataModel.getSyiAdInProgress().status != PartialSyiAd.SyiAdStatus.PLACED && MpDataModel.isUserLoggedIn()) {
            // There is an ad being placed that has not been placed yet: store it as a partial ad.
            dataModel.getSyiAdInProgress().orderTimeStamp = System.currentTimeMillis();
            dataModel.storePartialSyiAd(dataModel.getSyiAdInProgress());
        }
        super.onPause();
    }
}
