/*
 * Shows the contact-details step in a NewSyiUserInfoFragment. launchForAd puts a
 * ContactDetailsUpdate into the intent under "userinfo_update". When onCreate needs the fragment,
 * the creator reads that object back with getSerializableExtra and passes it to the fragment, so
 * the object must travel as a Serializable. The screen has a fixed title, a fade-in on API 21 and
 * later, no navigation drawer, and an up arrow that simply finishes.
 */
package nl.brisabex.android.activity.newsyi;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import nl.brisabex.android.R;
import nl.brisabex.android.capi.json.ContactDetailsUpdate;
import nl.brisabex.android.fragment.FragmentCreator;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.syi.newsyi.NewSyiUserInfoFragment;

public class NewSyiUserInfoActivity extends MpFragmentActivity {

    /**
     * Launches Userinfo screen with initial extras data from an Syi ad.
     * @param info  the user information {@link ContactDetailsUpdate}
     * @param context   a context object.
     * @return  an intent for launching this activity.
     */
    public static Intent launchForAd(ContactDetailsUpdate info, Context context){
        Intent intent = new Intent(context, NewSyiUserInfoActivity.class);
        // The key must match the one the fragment creator in onCreate reads.
        intent.putExtra("userinfo_update", info);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.contactDetailsText));

        final FragmentCreator fragmentCreator = new FragmentCreator() {
            public Fragment getFragment() {
                // Reads the object again on each call. A missing extra reaches newInstance as
                // null.
                final ContactDetailsUpdate info = (ContactDetailsUpdate)getIntent().getSerializableExtra("userinfo_update");
                return NewSyiUserInfoFragment.newInstance(info);
            }
        };
        setContentView(savedInstanceState, fragmentCreator, NewSyiUserInfoFragment.TAG);

        // Enter transitions need API 21, so older devices skip the 1000 ms fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade fade = new Fade();
            fade.setDuration(1000);
            getWindow().setEnterTransition(fade);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected boolean shouldShowNavigationDrawer() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Up closes the screen without setting a result and consumes the event.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean hasSearchInToolbar() {
        return false;
    }
}
