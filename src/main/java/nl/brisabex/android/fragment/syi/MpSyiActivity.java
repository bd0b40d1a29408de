/*
 * Runs a step-by-step ad creation flow. The partial ad id is taken from saved state or the intent,
 * that ad is loaded into the shared dataModel.syiAdInProgress, and the fragment for its stored
 * progress step is shown. Fragments call back through MpSyiFragmentController, and
 * onFragmentDisplayed tracks the current tag and step. SyiHelper uses that step to choose the next
 * or previous fragment, and dialog button clicks are passed on to the showing fragment. A login
 * dialog appears when no user is logged in, and cancelling it closes the activity.
 */
package nl.brisabex.android.fragment.syi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.view.Menu;

import ecg.north.android.common.receiver.CommonBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.fragment.FragmentCreator;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.MpSyiFragment;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;
import nl.brisabex.android.fragment.dialog.LoginDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.intentservice.CurrentUserInfoIntentService;

public class MpSyiActivity extends MpFragmentActivity implements LoginDialogFragment.LoginDialogListener, MpSyiFragmentController, DialogButtonListener {
    public static final int AD_PROGRESS_UNDEFINED = -1;
    /**
     * The same -1 value is what getAdIdFromParameters returns when neither saved state nor intent
     * supplies an id.
     */
    public static final int AD_ID_FOR_NEW_AD = -1;
    public static final String PARTIAL_AD_ID_KEY = "partialAdId";

    /**
     * Stays null until a fragment reports itself through onFragmentDisplayed; back handling and
     * dialog forwarding depend on it.
     */
    private String currentFragmentTag;
    private SyiStep currentSyiStep = SyiStep.CATEGORY_SUGGESTION;
    private SyiHelper syiHelper;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // State is reset before the new intent is stored, and null is passed so handleIntent reads
        // only the new intent and not any saved state.
        resetSyi();
        setIntent(intent);
        handleIntent(null);
    }

    private void resetSyi() {
        if(currentFragmentTag != null) {
            removeFragment(currentFragmentTag);
        }
        currentFragmentTag = null;
        currentSyiStep = SyiStep.CATEGORY_SUGGESTION;
        dataModel.syiAdInProgress = null;
        MpApplication.getPaymentController().reset();
    }

    @SuppressWarnings("PointlessBooleanExpression")
    private void handleIntent(Bundle savedInstanceState) {
        long partialAdId = getAdIdFromParameters(savedInstanceState, getIntent());
        // The loaded ad becomes the shared ad in progress that step fragments, such as the
        // license-plate screen, read from the data model.
        dataModel.syiAdInProgress = dataModel.getPartialSyiAd(partialAdId);
        syiHelper = new SyiHelper(dataModel.syiAdInProgress);

        // when a new ad is going to be created trigger a refresh of the current user
        if(partialAdId == AD_ID_FOR_NEW_AD) {
            CurrentUserInfoIntentService.getUserInfoInBackground();
        }

        boolean showWaitingDialog = false;
        // When categories are not loaded, a load is requested and a waiting dialog is shown;
        // CategoryResponseReceiver hides it when the categories-received broadcast arrives.
        if(MpApplication.categoryCache.getRootCategory().isLoaded() == (Boolean)false) {
            MpApplication.loadCategories();
            showWaitingDialog = true;
        }
        // An ad without recorded progress starts at category suggestion.
        if(dataModel.syiAdInProgress.progress == AD_PROGRESS_UNDEFINED) {
            dataModel.syiAdInProgress.progress = SyiStep.CATEGORY_SUGGESTION.stepId;
        }
        setContentView(savedInstanceState, new FragmentCreator() {
            @Override
            public Fragment getFragment() {
                return SyiStep.getFragmentForStep(MpSyiActivity.this, dataModel.syiAdInProgress.progress);
            }
        }, SyiStep.getTagFor(dataModel.syiAdInProgress.progress));

        // The login dialog is only added when one is not already present, for example after
        // recreation. The waiting dialog is then skipped so it does not cover the login prompt.
        if(!MpDataModel.isUserLoggedIn() && getSupportFragmentManager().findFragmentByTag("login_fragment") == null) {
            LoginDialogFragment.showWithMessage(getSupportFragmentManager(), getResources().getString(R.string.syiLoginForSyi));
            showWaitingDialog = false;
        }

        // The resolved ad id is written back into the intent, so a -1 new-ad request is later
        // handled as this same partial ad.
        getIntent().putExtra(PARTIAL_AD_ID_KEY, dataModel.syiAdInProgress.id);

        if(showWaitingDialog == true) {
            WaitingDialogFragment.showWaitingDialog(MpSyiActivity.this);
        }
    }

    public void addFragment(FragmentCreator fragmentCreator, String tag, boolean addToBackStack) {
        addContentView(fragmentCreator, tag, addToBackStack);
    }

    /**
     * NONE means there is no step to move to, and the method returns false so the caller can fall
     * back.
     */
    private boolean launchFragmentFor(final SyiStep syiStep) {
        if(syiStep != SyiStep.NONE) {
            updateContentView(new FragmentCreator() {
                @Override
                public Fragment getFragment() {
                    return SyiStep.getFragmentForStep(MpSyiActivity.this, syiStep.stepId);
                }
            }, syiStep.fragmentTag, false);
            return true;
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        MpSyiFragment syiFragment = getCurrentlyShowingFragment();
        // The showing fragment gets the first chance to consume back. Otherwise the flow moves to
        // the previous step, and only when there is none does the default back behaviour run.
        if(syiFragment == null || !syiFragment.backButtonPressed()) {
            final SyiStep syiStepInfo = syiHelper.getPreviousStepFor(currentSyiStep);
            if(!(launchFragmentFor(syiStepInfo))) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void showNextFragment() {
        final SyiStep syiStepInfo = syiHelper.getNextStepFor(currentSyiStep);
        // When there is no next step (NONE), nothing happens.
        launchFragmentFor(syiStepInfo);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved state takes priority over the intent when the ad id is read back in
        // getAdIdFromParameters.
        if(dataModel.syiAdInProgress != null) {
            outState.putLong(PARTIAL_AD_ID_KEY, dataModel.syiAdInProgress.id);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menuController = MpApplication.getInstance().getCommonComponents().getMenuController();
        return true;
    }

    @Override
    protected List<CommonBroadcastReceiver> getBroadcastReceivers() {
        List<CommonBroadcastReceiver> receivers = new ArrayList<>();
        receivers.add(new CategoryResponseReceiver());
        return receivers;
    }

    @Override
    public void handleSuccessfulLogin(Bundle serviceResult) {
        CurrentUserInfoIntentService.getUserInfoInBackground();
    }

    @Override
    public void onLoginCancelled() {
        finish();
    }

    @Override
    public void onFragmentDisplayed(String fragmentTag) {
        assert fragmentTag != null;

        currentFragmentTag = fragmentTag;
        // The current step is derived from the fragment tag, so next and back navigation follow
        // whichever fragment reported last.
        currentSyiStep = SyiStep.getStepInfoForFragment(fragmentTag);
    }

    @Override
    public void doPositiveClick(Bundle bundle) {
        MpSyiFragment currentFragment = getCurrentlyShowingFragment();
        // Clicks only reach the showing fragment if it implements DialogButtonListener; otherwise
        // they are dropped.
        if(currentFragment != null && currentFragment instanceof DialogButtonListener) {
            ((DialogButtonListener)currentFragment).doPositiveClick(bundle);
        }
    }

    @Override
    public void doNegativeClick(Bundle bundle) {
        MpSyiFragment currentFragment = getCurrentlyShowingFragment();
        if(currentFragment != null && currentFragment instanceof DialogButtonListener) {
            ((DialogButtonListener)currentFragment).doNegativeClick(bundle);
        }
    }

    /**
     * Returns null when no fragment has reported yet, or when the tagged fragment is missing or is
     * not an MpSyiFragment.
     */
    private MpSyiFragment getCurrentlyShowingFragment() {
        if (currentFragmentTag != null) {
            Fragment f = getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
            if(f instanceof MpSyiFragment) {
                return (MpSyiFragment)f;
            }
        }
        return null;
    }

    /**
     * Saved state wins over the intent extra, and -1 is returned when neither has an id.
     */
    private long getAdIdFromParameters(Bundle savedInstanceState, Intent intent) {
        Bundle extras = intent.getExtras();

        long partialSyiAdId = -1;

        if(savedInstanceState != null) {
            partialSyiAdId = savedInstanceState.getLong(PARTIAL_AD_ID_KEY, -1);
        }

        if(partialSyiAdId == -1 && extras != null) {
            partialSyiAdId = extras.getLong(PARTIAL_AD_ID_KEY, -1);
        }
        return partialSyiAdId;
    }

    private class CategoryResponseReceiver extends CommonBroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            WaitingDialogFragment.hideWaitingDialog(MpSyiActivity.this.getActivity());
        }

        @Override
        public String getResponseString() {
            return "nl.brisabex.android.intent.action.CATEGORIES_RECEIVED";
        }
    }
}
