/*
 * Shows a list of subcategories and hands the one the user picks back to the caller as an activity
 * result. onCreate hosts NewSyiL2CategoriesFragment, reusing the instance the fragment manager
 * already holds under its tag, or else creating one from the "categoryIdData" extra. When the
 * adapter calls subcategoryClicked, the activity finishes with RESULT_OK and the chosen id under
 * that same "categoryIdData" key. Back and the toolbar Up button instead finish with
 * RESULT_CANCELED and carry no category.
 */
package nl.brisabex.android.features.placing.newsyi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Fade;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.evtetec.android.core.ui.fragment.FragmentCreator;

import nl.brisabex.android.features.placing.SyiLegacyUsed;
import nl.brisabex.android.features.placing.syi.syi.newsyi.NewSyiL2CategoriesFragment;
import nl.brisabex.android.features.placing.syi.syi.newsyi.NewSyiL2CategoriesRecyclerViewAdapter;

@SyiLegacyUsed
public class NewSyiL2CategoriesActivity extends MpNewSyiBaseActivity implements NewSyiL2CategoriesRecyclerViewAdapter.SubcategoryClickedListener {

    /**
     * Set either by restoreFragment or by the FragmentCreator in onCreate, so it holds whichever
     * instance is actually hosted.
     */
    private NewSyiL2CategoriesFragment newSyiL2CategoriesFragment;


    private void finishActivityForResult() {
        // An empty Intent with RESULT_CANCELED tells the caller that no category was chosen.
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    private void finishActivityForResultWithCategoryId(int categoryId) {
        Intent result = new Intent();
        // Uses the same extra key that onCreate reads the starting category from.
        result.putExtra("categoryIdData", categoryId);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * Only builds the Intent; the result set by this activity reaches the caller only if it is
     * started for a result.
     */
    public static Intent launchForCategory(final Context context, final long adId, final int categoryId, final boolean showWizard) {
        Intent editAdIntent = new Intent(context, NewSyiL2CategoriesActivity.class);
        editAdIntent.putExtras(bundleForCategory(adId, categoryId, showWizard));
        return editAdIntent;
    }

    /**
     * Same as the overload above but without the showWizard flag.
     */
    public static Intent launchForCategory(final Context context, final long adId, final int categoryId) {
        Intent editAdIntent = new Intent(context, NewSyiL2CategoriesActivity.class);
        editAdIntent.putExtras(bundleForCategory(adId, categoryId));
        return editAdIntent;
    }

    private void restoreFragment() {
        // After recreation the fragment manager restores the fragment under TAG, and looking it up
        // here avoids adding a second copy; the cast yields null when none exists.
        newSyiL2CategoriesFragment = (NewSyiL2CategoriesFragment) getSupportFragmentManager().findFragmentByTag(NewSyiL2CategoriesFragment.TAG);
    }

    @Override
    public boolean hasSearchInToolbar() {
        return false;
    }

    @Override
    protected boolean shouldShowNavigationDrawer() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back ends as a cancellation, the same way the Up button does.
        finishActivityForResult();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(savedInstanceState, new FragmentCreator() {
            @Override
            public Fragment getFragment() {
                // Assumes the Intent carries extras, as launchForCategory sets them; getInt
                // returns 0 when the key is absent.
                int categoryId = getIntent().getExtras().getInt("categoryIdData");
                restoreFragment();
                // If there is no fragment present, create a new one
                if (newSyiL2CategoriesFragment == null) {
                    newSyiL2CategoriesFragment = NewSyiL2CategoriesFragment.newInstance(categoryId);
                }
                return newSyiL2CategoriesFragment;
            }
        }, NewSyiL2CategoriesFragment.TAG);

        // The activity fades in over 1000 ms.
        Fade fade = new Fade();
        fade.setDuration(1000);
        getWindow().setEnterTransition(fade);

        if (getSupportActionBar() != null) {
            // The home button is disabled but the Up arrow is shown, and its clicks arrive in
            // onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setHomeButtonEnabled(false);

            // Show the back button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Go up
            finishActivityForResult();
        }
        // The item is still passed to super, even after finishing on Up.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void subcategoryClicked(int categoryId) {
        // Adapter callback; the tapped subcategory becomes the RESULT_OK payload.
        finishActivityForResultWithCategoryId(categoryId);
    }
}
