/*
 * Hosts the delivery options screen while an ad is being placed and returns its choices to the
 * calling activity. onCreate reuses a fragment found by tag or creates one from the shipping
 * attribute in the intent extras. Both back paths, the back key and the home button, call
 * sendDeliveryFragmentResultBackToActivity, which reads the shipping details and delivery value
 * from the fragment's controller and finishes with RESULT_OK.
 */
package nl.brisabex.android.activity.newsyi;

import nl.brisabex.android.features.placing.newsyi.MpNewSyiBaseActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.util.Log;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import nl.brisabex.android.features.placing.newsyi.bundles.SyiFormDataRepo;
import nl.brisabex.android.fragment.FragmentCreator;
import nl.brisabex.android.fragment.syi.newsyi.NewSyiDeliveryOptionsFragment;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class NewSyiDeliveryOptionsActivity extends MpNewSyiBaseActivity {

    public static final String EXTRA_DELIVERY_OBJECT = "delivery_object";
    public static final String EXTRA_DELIVERY_VALUE = "delivery_value";
    public static final String EXTRA_SHIPPING_ATTRIBUTE = "shipping_attribute";
    private static final String TAG = NewSyiDeliveryOptionsActivity.class.getName();
    private NewSyiDeliveryOptionsFragment newSyiDeliveryOptionsFragment;

    /**
     * Builds the start intent from bundleForAd, so the screen works on the ad with that id.
     */
    public static Intent launchForAd(long adId, Context context) {
        Intent intent = new Intent(context, NewSyiDeliveryOptionsActivity.class);
        intent.putExtras(bundleForAd(adId));
        return intent;
    }

    private void restoreFragment() {
        // Looks the fragment up by the same tag passed to setContentView, so a fragment restored
        // by the system is found again.
        newSyiDeliveryOptionsFragment = (NewSyiDeliveryOptionsFragment) getActivity().getSupportFragmentManager().findFragmentByTag(NewSyiDeliveryOptionsFragment.TAG);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, so the caller gets the delivery data and
        // not a cancel.
        sendDeliveryFragmentResultBackToActivity();
        super.onBackPressed();
        MpAnalyticsTracker.trackEvent(GAEventCategory.NAVIGATION, "BACK_PRESSED", "DeliveryHardware");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(savedInstanceState, new FragmentCreator() {
            @Override
            public Fragment getFragment() {
                Bundle bundle = NewSyiDeliveryOptionsActivity.this.getIntent().getExtras();
                // The shipping attribute is only used when no fragment exists yet; a reused
                // fragment keeps its own.
                SyiFormDataRepo.ShippingAttribute shippingAttribute = (SyiFormDataRepo.ShippingAttribute) bundle.get(EXTRA_SHIPPING_ATTRIBUTE);
                restoreFragment();
                if (newSyiDeliveryOptionsFragment == null) {
                    newSyiDeliveryOptionsFragment = NewSyiDeliveryOptionsFragment.newInstance(NewSyiDeliveryOptionsActivity.this, shippingAttribute);
                }

                // The intent extras become the fragment's arguments on both paths, the new
                // fragment and the reused one.
                newSyiDeliveryOptionsFragment.setArguments(bundle);
                return newSyiDeliveryOptionsFragment;
            }
        }, NewSyiDeliveryOptionsFragment.TAG);
        // Enter transitions need API 21 or later; older devices get no fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade fade = new Fade();
            fade.setDuration(1000);
            getWindow().setEnterTransition(fade);
        }

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setHomeButtonEnabled(false);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home returns true without calling super, so only
            // sendDeliveryFragmentResultBackToActivity decides whether the screen closes.
            sendDeliveryFragmentResultBackToActivity();
            MpAnalyticsTracker.trackEvent(GAEventCategory.NAVIGATION, "BACK_PRESSED", "DeliveryUp");
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void sendDeliveryFragmentResultBackToActivity() {
        restoreFragment();
        // With no fragment found, no result is set and the activity is not finished here.
        if (newSyiDeliveryOptionsFragment != null) {
            Bundle result = new Bundle();
            // The result bundle holds the shipping details under EXTRA_DELIVERY_OBJECT and the
            // delivery value string under EXTRA_DELIVERY_VALUE.
            result.putSerializable(EXTRA_DELIVERY_OBJECT, newSyiDeliveryOptionsFragment.getEditDeliveryOptionsController().getAdShippingDetails());
            Log.d(TAG, "sendDeliveryFragmentResultBackToActivity: " + newSyiDeliveryOptionsFragment.getEditDeliveryOptionsController().getSelectedPostNLProduct());
            result.putString(EXTRA_DELIVERY_VALUE, newSyiDeliveryOptionsFragment.getEditDeliveryOptionsController().getDeliveryValue());
            finishWithResult(RESULT_OK, result);
        }

    }

    @Override
    public boolean hasSearchInToolbar() {
        return false;
    }

    @Override
    protected boolean shouldShowNavigationDrawer() {
        return false;
    }

}
