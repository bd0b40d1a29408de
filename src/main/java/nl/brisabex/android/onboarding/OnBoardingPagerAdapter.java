/*
 * Pager adapter that serves a caller-supplied list of onboarding fragments in list order, treating
 * a null list as empty. The list is kept by reference, and getItem returns its stored fragment
 * instances.
 */
package nl.brisabex.android.onboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

class OnBoardingPagerAdapter extends FragmentStatePagerAdapter {
    private List<OnBoardingBaseFragment> fragmentList;

    OnBoardingPagerAdapter(FragmentManager fm, List<OnBoardingBaseFragment> fragmentTypeList) {
        super(fm);
        fragmentList = fragmentTypeList;
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList == null ? null : fragmentList.get(position);
    }
}
