/*
 * Shows the top-level category list for a new ad and passes the category choice back to the
 * caller. The screen is started either for an existing ad or for the saleability flow. A pick from
 * the deeper category screen comes back through onActivityResult, which finishes this screen with
 * RESULT_OK and only the chosen category id. Back and home both finish with RESULT_CANCELED.
 */
package nl.brisabex.android.activity.newsyi;

import nl.brisabex.android.features.placing.newsyi.MpNewSyiBaseActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.MenuItem;

import nl.brisabex.android.R;
import nl.brisabex.android.fragment.syi.newsyi.NewSyiDeliveryOptionsFragment;
import nl.brisabex.android.fragment.syi.newsyi.NewSyiL1CategoriesFragment;

/**
 * The activity for new sell your item to show the
 * L1 categories.
 * <p>
 * Also responsible to pass the intent extras as arguments to the fragment launched by this activity.
 */
public class NewSyiL1CategoriesActivity extends MpNewSyiBaseActivity {

    private static final String TAG = NewSyiL1CategoriesActivity.class.getName();

    private NewSyiL1CategoriesFragment newSyiL1CategoriesFragment;

    /**
     * The result intent is empty, so callers can read extras from it without a null check.
     */
    private void finishActivityForResultCanceled() {
        Intent intentForResult = new Intent();
        setResult(RESULT_CANCELED, intentForResult);
        finish();
    }

    /**
     * Copies only categoryIdData from the child result. Example: extras with categoryIdData=42 and
     * other keys give a result with just 42. Without that key the result is still RESULT_OK, only
     * with no extras.
     */
    private void finishActivityForResultWithData(Intent data) {
        Intent intentForResult = new Intent();

        if (data != null && data.getExtras() != null) {
            Bundle extras = data.getExtras();

            if (extras != null && extras.containsKey("categoryIdData")) {
                intentForResult.putExtra(
                        "categoryIdData",
                        extras.getInt("categoryIdData"));
            }
        }

        setResult(RESULT_OK, intentForResult);
        finish();
    }

    public static Intent fromSaleabilityFlow(Context context) {
        Intent intent = new Intent(context, NewSyiL1CategoriesActivity.class);
        intent.putExtras(MpNewSyiBaseActivity.bundleForSaleabilityFlow());

        return intent;
    }

    public static Intent launchForAd(long adId, Context context) {
        Intent intent = new Intent(context, NewSyiL1CategoriesActivity.class);
        intent.putExtras(bundleForAd(adId));
        return intent;
    }

    private void restoreFragment() {
        // Uses the same tag passed to setContentView in onCreate, so the lookup finds the fragment
        // created there.
        newSyiL1CategoriesFragment = (NewSyiL1CategoriesFragment) getActivity().getSupportFragmentManager().findFragmentByTag(NewSyiDeliveryOptionsFragment.TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request code 2 (REQUEST_CODE_L2_CATEGORIES) finishes this screen; other
        // results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_L2_CATEGORIES:
                    finishActivityForResultWithData(data);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the final result for a back press is RESULT_CANCELED
        // with an empty intent.
        finishActivityForResultCanceled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.newSyiL1CategoriesActivityTitle));

        setContentView(savedInstanceState, () -> {
            Bundle bundle = getIntent().getExtras();
            restoreFragment();

            if (newSyiL1CategoriesFragment == null) {

                // Without the enableLicencePlateFlow extra the license plate flow is on, because
                // the default is true.
                newSyiL1CategoriesFragment = NewSyiL1CategoriesFragment.newInstance(
                        getIntent().getBooleanExtra("enableLicencePlateFlow", true));
            }

            // The intent extras become the fragment's arguments for both a new and a reused
            // fragment.
            newSyiL1CategoriesFragment.setArguments(bundle);

            return newSyiL1CategoriesFragment;
        }, NewSyiDeliveryOptionsFragment.TAG);
        // The one-second fade is only set on API 21 and later.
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
            // Home cancels and finishes, then the item is still passed to super, whose return
            // value is used.
            finishActivityForResultCanceled();
        }
        return super.onOptionsItemSelected(item);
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
