/*
 * Activity that hosts a fragment of second-level categories for the category id passed in the
 * intent, and returns the user's choice to its caller. When the fragment reports a subcategory
 * through subcategoryClicked, the activity finishes with RESULT_OK and the id in the same
 * "categoryIdData" extra. Back and the toolbar home button finish with RESULT_CANCELED instead.
 */
package com.evtetec.android.feature.instantmatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.transition.Fade;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import unnamed.BaseNavigationActivity;
import unnamed.FragmentProvider;
import unnamed.KeepClass;
import unnamed.NewSyiL2CategoriesContract;
import unnamed.NewSyiL2CategoriesFragment;

@KeepClass
public class NewSyiL2CategoriesActivity extends BaseNavigationActivity implements NewSyiL2CategoriesContract.Listener {
    private NewSyiL2CategoriesFragment newSyiL2CategoriesFragment;

    /**
     * Result code 0 is RESULT_CANCELED, returned with an empty intent so the caller receives no
     * category.
     */
    private void finishActivityForResult() {
        setResult(0, new Intent());
        finish();
    }

    /**
     * Result code -1 is RESULT_OK; the chosen id travels under the same "categoryIdData" key that
     * the input uses.
     */
    private void finishActivityForResultWithCategoryId(int categoryId) {
        Intent intent = new Intent();
        intent.putExtra("categoryIdData", categoryId);
        setResult(-1, intent);
        finish();
    }

    /**
     * Looking the fragment up by its tag lets a recreated activity reuse the existing fragment
     * instead of adding a new one.
     */
    private void restoreFragment() {
        this.newSyiL2CategoriesFragment = (NewSyiL2CategoriesFragment) getSupportFragmentManager().findFragmentByTag(NewSyiL2CategoriesFragment.TAG);
    }

    @Override
    public boolean hasSearchInToolbar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivityForResult();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(bundle, new FragmentProvider() {
            @Override
            public Fragment getFragment() {
                // The intent must carry extras; Bundle.getInt returns 0 when the key is absent.
                int categoryId = NewSyiL2CategoriesActivity.this.getIntent().getExtras().getInt("categoryIdData");
                NewSyiL2CategoriesActivity.this.restoreFragment();
                if (NewSyiL2CategoriesActivity.this.newSyiL2CategoriesFragment == null) {
                    NewSyiL2CategoriesActivity newSyiL2CategoriesActivity = NewSyiL2CategoriesActivity.this;
                    newSyiL2CategoriesActivity.newSyiL2CategoriesFragment = NewSyiL2CategoriesFragment.newInstance(categoryId);
                }
                return NewSyiL2CategoriesActivity.this.newSyiL2CategoriesFragment;
            }
        }, NewSyiL2CategoriesFragment.TAG);
        Fade fade = new Fade();
        // The window fades in over 1000 ms.
        fade.setDuration(1000L);
        getWindow().setEnterTransition(fade);
        if (getSupportActionBar() != null) {
            // The home button is disabled but the up arrow is shown; a tap on it arrives as
            // android.R.id.home in onOptionsItemSelected.
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow cancels the result, and the item is still passed on to the superclass
        // afterwards.
        if (menuItem.getItemId() == android.R.id.home) {
            finishActivityForResult();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected boolean shouldShowNavigationDrawer() {
        return false;
    }

    @Override
    public void subcategoryClicked(int categoryId) {
        finishActivityForResultWithCategoryId(categoryId);
    }
}
