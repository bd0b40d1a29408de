package nl.brisabex.android.uielements;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * A pager adapter over a list that changes under it: notifyDataSetChanged rebuilds every page,
 * so an item removed from the list no longer shows.
 */
public abstract class MpFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public MpFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
