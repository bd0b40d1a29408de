/*
 * Overlay activity that shows the address list fragment and titles the action bar.
 */
package nl.brisabex.android.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import nl.brisabex.android.R;
import nl.brisabex.android.fragment.FragmentCreator;
import nl.brisabex.android.fragment.MpFragmentOverlayActivity;
import nl.brisabex.android.fragment.MyAddressListFragment;

public class MyAddressListActivity extends MpFragmentOverlayActivity {

    /**
     * Supplies a new list fragment to setContentView together with its tag.
     */
    private final FragmentCreator fragmentCreator = new FragmentCreator() {
        @Override
        public Fragment getFragment() {
            return new MyAddressListFragment();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(savedInstanceState, fragmentCreator, MyAddressListFragment.TAG);

        // The action bar can be absent, so the title is set only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.myAddress));
        }
    }

}
