/*
 * Shows the level-2 categories of a chosen category in a fragment and hands the tapped subcategory
 * back to the launching screen as an activity result. A caller builds the intent with one of the
 * launchForCategory methods. onCreate reads the category id from the extras under "categoryIdData"
 * and either reuses the fragment already registered under the fragment's TAG or makes a new one.
 * The fragment's adapter calls subcategoryClicked, which finishes with RESULT_OK and the id under
 * that same "categoryIdData" key. The up arrow and back finish with RESULT_CANCELED instead.
 */
package nl.brisabex.android.activity.newsyi;

import nl.brisabex.android.features.placing.newsyi.MpNewSyiBaseActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import nl.brisabex.android.fragment.FragmentCreator;
import nl.brisabex.android.fragment.syi.newsyi.NewSyiL2CategoriesFragment;
import nl.brisabex.android.fragment.syi.newsyi.NewSyiL2CategoriesRecyclerViewAdapter;

/**
 * This Activity displays the categories in level 2
 */
public class NewSyiL2CategoriesActivity extends MpNewSyiBaseActivity implements NewSyiL2CategoriesRecyclerViewAdapter.SubcategoryClickedListener {

    /**
     * The category fragment of this activity. This Fragment holds the categories of this level
     */
    private NewSyiL2CategoriesFragment newSyiL2CategoriesFragment;

    /**
     * Builds the launch intent with extras from the base activity's bundleForCategory; onCreate
     * later reads the category id from these extras.
     */
    public static Intent launchForCategory(Context context, long adId, int categoryId) {
        Intent intent = new Intent(context, NewSyiL2CategoriesActivity.class);
        intent.putExtras(MpNewSyiBaseActivity.bundleForCategory(adId, categoryId));
        return intent;
    }

    /**
     * Same as the two-argument variant, but shouldShowReviewAdAction also goes into the extras
     * bundle.
     */
    public static Intent launchForCategory(Context context, long adId, int categoryId, boolean shouldShowReviewAdAction) {
        Intent intent = new Intent(context, NewSyiL2CategoriesActivity.class);
        intent.putExtras(MpNewSyiBaseActivity.bundleForCategory(adId, categoryId, shouldShowReviewAdAction));
        return intent;
    }

    /**
     * Cancels the step: the caller gets RESULT_CANCELED and a data intent that holds no category
     * id.
     */
    private void finishActivityForResult() {
        Intent i = new Intent();
        setResult(RESULT_CANCELED, i);
        finish();
    }

    /**
     * Success path: the chosen id goes back under "categoryIdData", the key onCreate also reads on
     * input.
     */
    private void finishActivityForResultWithCategoryId(int categoryId) {
        Intent i = new Intent();
        i.putExtra("categoryIdData", categoryId);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * After the activity is recreated, the fragment manager may still hold the fragment under this
     * tag; reusing it avoids adding a second copy. The field becomes null when nothing is found.
     */
    private void restoreFragment() {
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(NewSyiL2CategoriesFragment.TAG);
        this.newSyiL2CategoriesFragment = (NewSyiL2CategoriesFragment)fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds the fragment lazily. It first looks up the tagged fragment and only creates a new
        // one for the category id when none exists.
        final FragmentCreator fragmentCreator = new FragmentCreator() {
            public Fragment getFragment() {
                // Precondition: the launch intent must carry extras, as both launchForCategory
                // builders do. Bundle.getInt gives 0 when the key is missing.
                final int categoryId = NewSyiL2CategoriesActivity.this.getIntent().getExtras().getInt("categoryIdData");
                restoreFragment();

                if (newSyiL2CategoriesFragment == null) {
                    newSyiL2CategoriesFragment = NewSyiL2CategoriesFragment.newInstance(categoryId);
                }
                return newSyiL2CategoriesFragment;
            }
        };
        final String fragmentTag = NewSyiL2CategoriesFragment.TAG;
        setContentView(savedInstanceState, fragmentCreator, fragmentTag);

        // android.transition only exists from API 21, so older devices open without the 1000 ms
        // fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade fade = new Fade();
            fade.setDuration(1000);
            getWindow().setEnterTransition(fade);
        }

        //Show back button in action bar
        if(getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The up arrow cancels like back. The call still falls through to super, whose return
        // value is passed on.
        if (itemId == android.R.id.home) {
            finishActivityForResult();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back ends the screen with RESULT_CANCELED, so no subcategory reaches the caller.
        finishActivityForResult();
    }

    @Override
    protected boolean shouldShowNavigationDrawer() {
        return false;
    }

    @Override
    public void subcategoryClicked(int subcategoryId) {
        finishActivityForResultWithCategoryId(subcategoryId);
    }

    @Override
    public boolean hasSearchInToolbar() {
        return false;
    }
}
