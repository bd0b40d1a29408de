/*
 * Shows a payment order for an ad being placed or for purchased features, and finalizes payments
 * when a redirect URI comes back. The order content is a PaymentOrderFragment tagged
 * "paymentOrder", which handleIntent and confirmPay look up by that tag. onCreate restores the
 * in-progress ad from a saved or passed id. onResume forwards VIEW redirects to the API's
 * finalizeOrder. Results arrive as EventBus events that are handled on the main thread and then
 * removed as sticky events. The back key resets the payment controller and can return to the ad
 * wizard with the ad id.
 */
package nl.brisabex.android.fragment.syi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.MpMenuController;
import nl.brisabex.android.activity.MyMpActivity;
import nl.brisabex.android.activity.newsyi.MpNewSyiActivity;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.PaymentResult;
import nl.brisabex.android.datamodel.BuyFeatures;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.event.AdPlacedResultEvent;
import nl.brisabex.android.event.BuyFeaturesResultEvent;
import nl.brisabex.android.event.PaymentFinalizationResultEvent;
import nl.brisabex.android.fragment.FragmentCreator;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import nl.brisabex.android.fragment.dialog.OneClickPaymentDialogListener;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.utils.analytics.AnalyticsForFeatures;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

/**
 * Serves as the button listener for the info dialogs it shows and as the receiver of the one-click
 * confirmation, which it forwards to the fragment.
 */
public class PaymentOrderActivity extends MpFragmentActivity implements DialogButtonListener, OneClickPaymentDialogListener{

    /**
     * Only the presence of this key in the extras is checked; getPreviousStep then returns null
     * and tracks a cancel event.
     */
    public static final String EXTEND_AD_PAYMENT = "extendAdPayment";
    /**
     * Set by launchForFeatures; its presence also makes the back key fall through to default
     * handling.
     */
    private static final String BUY_FEATURES = "buyFeatures";
    /**
     * Shared by onCreate and the BuyFeaturesResultEvent handler, so a rebuilt fragment keeps the
     * same tag that later lookups depend on.
     */
    private final FragmentCreator fragmentCreator = new FragmentCreator() {

        @Override
        public Fragment getFragment() {
            return new PaymentOrderFragment();
        }
    };

    /**
     * Launch this activity for features (premium features or a bundle (package)).
     * 
     * @param buyFeatures
     *            Features which need to be eventualy purchased
     * @param activity
     *            Calling activity
     * @param category
     *            GA category param
     */
    public static void launchForFeatures(final GAEventCategory category, final BuyFeatures buyFeatures, final FragmentActivity activity) {
        final Intent intent = new Intent(activity, PaymentOrderActivity.class);
        intent.putExtra(BUY_FEATURES, buyFeatures);
        activity.startActivity(intent);

        // The attempt is tracked as soon as the screen is started, whatever the later outcome.
        AnalyticsForFeatures.trackAttempt(category, buyFeatures);
    }

    /**
     * Starts this activity with the payment redirect uri as view data.
     *
     * @param activity
     *            Calling activity
     * @param paymentRedirectUri
     *            passed on in the view url
     * @return always null
     */
    public static Intent launchForPaymentRedirectUrl(final FragmentActivity activity, final Uri paymentRedirectUri){
        //In the Intent a check is done for the "brisabex" scheme
        final Intent intent = new Intent(activity, PaymentOrderActivity.class);
        intent.setData(paymentRedirectUri);
        intent.setAction(Intent.ACTION_VIEW);
        // If an instance is already on top, Android delivers this intent to onNewIntent instead of
        // creating a new one; CLEAR_TOP removes any activities above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        return null;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 means no ad. Saved state wins over extras, so a restored screen keeps the ad it had:
        // a saved 42 beats an extra of 7.
        long partialAdId = -1;
        Bundle bundle = getIntent().getExtras();
        if (savedInstanceState != null) {
            partialAdId = savedInstanceState.getLong("partialAdId", -1);
        }
        if (partialAdId == -1 && bundle != null) {
            partialAdId = bundle.getLong("partialAdId", -1);
        }
        if (partialAdId != -1) {
            // The loaded ad becomes the in-progress ad; onSaveInstanceState and the back key later
            // read its id from dataModel.
            this.dataModel.setSyiAdInProgress(this.dataModel.getPartialSyiAd(partialAdId));
            Integer catId = this.dataModel.getSyiAdInProgress().getCategoryId();
            //Don't track again after a configuration change
            if (!isRestartedFromConfigChange) {
	            // The page URL carries the category id, whether a feature is selected, and whether
	            // one-click payment is available.
	            MpAnalyticsTracker.trackPageViewWithCategory(GoogleAnalyticsUrlBuilder.buildSyiPageUrl("/SYI/SELECTPAYMENT/%s:%s/%s:%s", catId, this.dataModel.getSyiAdInProgress().hasSelectedFeature(),
	                    MpApplication.getPaymentController().isOneClickAvailable()), catId, PageType.ORDER_PAGE);
            }
        } else {
            // With no id, any ad left from an earlier flow is cleared, so onSaveInstanceState
            // writes no id.
            this.dataModel.setSyiAdInProgress(null);
        }
        setContentView(savedInstanceState, fragmentCreator, "paymentOrder");
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // No menu items are added here; returning true lets the menu be displayed.
        this.menuController = new MpMenuController();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// Without setIntent, getIntent would still return the original launch intent, and
    	// onResume, which runs after this, would miss the redirect.
    	setIntent(intent);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();

    	String intentAction = getIntent().getAction();

        // Checking on every resume covers both a fresh launch and a redirect delivered through
        // onNewIntent.
        if(intentAction != null)
    	if (intentAction.equals(Intent.ACTION_VIEW)) {
    		handleIntent();
    	}
    }
    
    private void handleIntent() {
    	String intentAction = getIntent().getAction();

        if (intentAction != null){
    		Uri uri = getIntent().getData();
    		Log.d("MpApp", String.format("PaymentOrderActivity: new intent received of type %s with url %s",
    				intentAction,
    				uri == null ? "null" : uri.toString()));
    		
    		if (intentAction.equals(Intent.ACTION_VIEW)) {
    			Uri returnUri = Uri.parse(uri.toString());
    			// Only redirects with the "brisabex" scheme are finalized; other VIEW data is
    			// logged and ignored.
    			if (returnUri.getScheme().equalsIgnoreCase("brisabex")) {
                     // getQueryParameter returns null for an absent parameter, and such nulls are
                     // passed on to finalizeOrder unchanged.
                     String mac = returnUri.getQueryParameter("mac");
                     String orderKey = returnUri.getQueryParameter("orderKey");
                     String paymentAmount = returnUri.getQueryParameter("paymentAmount");
                     String paymentCurrency = returnUri.getQueryParameter("paymentCurrency");
                     String paymentStatus = returnUri.getQueryParameter("paymentStatus");

    				
    				FinalizedPayment finalize = new FinalizedPayment();
    				finalize.mac = mac;
    				finalize.orderKey = orderKey;
    				finalize.paymentAmount = paymentAmount;
    				finalize.paymentCurrency = paymentCurrency;
    				finalize.paymentStatus = paymentStatus;
    				// All five redirect values are copied into the FinalizedPayment as strings,
    				// with no parsing or checks here.
    				ApiProvider.getInstance().getCapiEndpoint().finalizeOrder(finalize);

    		    	// clear the intent action. We don't wan't to process this again.
    		    	getIntent().setAction(null);
    				
                    // The instanceof test also excludes null, and the tag matches the one passed
                    // to setContentView and updateContentView.
                    Fragment paymentOrderFragment = getSupportFragmentManager().findFragmentByTag("paymentOrder");
                    if(paymentOrderFragment != null && paymentOrderFragment instanceof PaymentOrderFragment){
                        ((PaymentOrderFragment)paymentOrderFragment).paymentRedirectReceived();
                    }
    			}
    		}
    	}
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // A feature purchase has no ad in progress, so nothing is saved, and a restore falls back
        // to the intent extras.
        if (this.dataModel.getSyiAdInProgress() != null) {
            outState.putLong("partialAdId", this.dataModel.getSyiAdInProgress().id);
        }
    }

    // ===========================================================
    // Event related methods
    // ===========================================================
    public void onEventMainThread(final BuyFeaturesResultEvent event) {
        // On success the content is rebuilt so the fragment reflects the bought features. The
        // waiting dialog is hidden in both branches.
        if (!event.hasError()) {
            updateContentView(fragmentCreator, "paymentOrder");
            WaitingDialogFragment.hideWaitingDialog(this);
        } else {
            WaitingDialogFragment.hideWaitingDialog(this);
            // doPositiveClick only leaves the screen when it gets a non-null bundle; this call
            // passes one, unlike the try-again dialog below.
            InfoDialogFragment.showWithMessage(0, getString(R.string.errorTryAgainLater), this, new Bundle());
        }
        // Removing the sticky event stops the same result from being delivered again to a later
        // subscriber.
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEventMainThread(final AdPlacedResultEvent event) {
        SyiWizardController.handlePlacementResult(event, this, true);
    }

    public void onEventMainThread(final PaymentFinalizationResultEvent event) {
        // Hidden first so that every outcome below, including an error, clears the waiting state.
        WaitingDialogFragment.hideWaitingDialog(this);
        final PaymentResult result = event.getResult();
        if (!event.hasError() && result != null){
            // Any status other than these two shows no dialog and is not tracked.
            if(result.status.equals("PAYMENT_FAILED_STOP")){
                InfoDialogFragment.showWithMessage(0, result.message, this, new Bundle());
            } else if(result.status.equals("PAYMENT_FAILED_TRY_AGAIN")) {
                InfoDialogFragment.showWithMessage(0, result.message, this);
            }
            // Tracking runs only for results whose status reports a failed payment.
            if(result.status.equals("PAYMENT_FAILED_STOP") || result.status.equals("PAYMENT_FAILED_TRY_AGAIN")) {
                trackAnalyticsOnFailure(result);
            }
        } else{
            // Covers both an event error and a missing result.
            InfoDialogFragment.showWithMessage(0, getString(R.string.paymentFailureRetryLater), this, new Bundle());
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    private void trackAnalyticsOnFailure(PaymentResult result) {
        // All three fields must be present. The subscription check and the items check are
        // independent, so one order can raise both events.
        if(result.orderSource != null && result.paymentStatus != null && result.order != null){
            if(result.order.containsRunningSubscription){
                MpAnalyticsTracker.trackEvent(result.getOrderSourceForGa(),
                        GoogleAnalyticsEvents.POST_AD_PAID_FAIL.getValue(),
                        result.message);
            }
            if(result.order != null && result.order.hasItems()){
                AnalyticsForFeatures.trackFailure(result.getOrderSourceForGa(), result.message);
            }
        }
    }

    // ===========================================================
    // DialogButtonListener methods
    // ===========================================================
    @Override
    public void doPositiveClick(Bundle bundle) {
        if(bundle != null){
            // Clears the in-progress ad before leaving for MyMpActivity, so no stale ad stays in
            // dataModel.
            this.dataModel.setSyiAdInProgress(null);
            startActivity(new Intent(this, MyMpActivity.class));
            finish();
        }
    }

    @Override
    public void doNegativeClick(Bundle bundle) {
    }

    // ===========================================================
    // Navigation
    // ===========================================================
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Reset before branching, so it happens whether or not a previous step exists.
            MpApplication.getPaymentController().reset();

            Class<?> prevStep = getPreviousStep();
            if(prevStep != null){
                Intent prevActivityIntent = new Intent(this, prevStep);
                // Passing the id lets the wizard reload the same partial ad, just as onCreate does
                // here.
                prevActivityIntent.putExtra("partialAdId", dataModel.getSyiAdInProgress().id);
                startActivity(prevActivityIntent);
                finish();
                return true;
            }
            
        }
        // When prevStep is null, Back gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 
     * If a ad is being placed or edited, and it's the edit or place wizard, user can jump back to the activities. 
     * If the user is paying for features or for extending an ad, this is the first activity so the result is null;
     * 
     * @return the previous activity.
     */
    private Class<?> getPreviousStep() {
        Class<?> prevStep;
        // Extras holding only partialAdId give MpNewSyiActivity, and extras with buyFeatures give
        // null. An intent with no extras also gives null, such as the redirect intent from
        // launchForPaymentRedirectUrl after onNewIntent replaces the current one.
        if(getIntent().getExtras() != null && !getIntent().getExtras().containsKey(BUY_FEATURES)
                && !getIntent().getExtras().containsKey(EXTEND_AD_PAYMENT)){
            prevStep =  MpNewSyiActivity.class;
        } else {
            
            if(getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTEND_AD_PAYMENT)){
                MpAnalyticsTracker.trackEvent(GAEventCategory.MYMP, "ExtendAdPaid", "cancel");
            }
            
            prevStep =  null;
        }
        
        return prevStep;
    }

    /**
     * User has confirmed he wants to pay with 1-CLICK payment
     */
    @Override
    public void confirmPay() {
        // Forwards the one-click choice to the fragment as the payment method "ONE_CLICK"; nothing
        // happens if that fragment is not found.
        Fragment paymentOrderFragment = getSupportFragmentManager().findFragmentByTag("paymentOrder");
        if(paymentOrderFragment != null && paymentOrderFragment instanceof PaymentOrderFragment){
            ((PaymentOrderFragment)paymentOrderFragment).initializePayment("ONE_CLICK");
        }
    }

}
