/*
 * Supplies the pages of a tabbed pager from the MyMpTabs enum. The constructor keeps the visible
 * tabs in enum order, and each page's fragment is created by reflection from its tab's fragment
 * class. Fragments that are currently instantiated are tracked by position, so callers can look
 * them up, and getPositionForFragment maps a fragment back to its tab index.
 */
package nl.brisabex.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;

import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.fragment.MyAdsFragment;
import nl.brisabex.android.fragment.MyBidsFragment;
import nl.brisabex.android.fragment.MyFavoritesFragment;
import nl.brisabex.android.fragment.MyRecentlyViewedFragment;
import nl.brisabex.android.fragment.MySearchHistoryFragment;
import nl.brisabex.android.fragment.MyUnfinishedAdsFragment;
import nl.brisabex.android.fragment.SettingsFragment;

public class MyMpFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Replaced in the constructor; visibility is checked only then, so later checker changes do
     * not change the tab list.
     */
    ArrayList<MyMpTabs> tabs = new ArrayList<MyMpTabs>();
    /**
     * Filled in instantiateItem and emptied in destroyItem, so it holds only pages that currently
     * exist.
     */
    SparseArray<Fragment> fragmentPositionArray = new SparseArray<Fragment>();

    public MyMpFragmentPagerAdapter(FragmentManager fm)
    {
        super(fm);

        tabs = MyMpTabs.createTabPositionArray();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return tabs.get(position).pageTitle;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }


    @Override
    public Fragment getItem(int position)
    {
        // A position past the end creates the first tab's fragment instead of throwing.
        return position<tabs.size() ? tabs.get(position).createFragmentInstance() : tabs.get(0).createFragmentInstance();
    }

    public int getPositionForFragment(Fragment fragment)
    {
        for (int i=0; i<tabs.size(); i++)
        {
            // Matches the exact class, so a subclass does not match. An unknown fragment returns
            // 0, the same as the first tab.
            if (tabs.get(i).fragmentType.equals(fragment.getClass()))
            {
               return i;
            }
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The map keeps whatever instance the base class returns, new or restored; destroyItem
        // removes it again.
        fragmentPositionArray.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        fragmentPositionArray.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The Integer is unboxed for the SparseArray lookup, so passing null throws a
     * NullPointerException.
     */
    public Fragment getFragmentAtPosition(Integer position)
    {
        // Returns null for positions not currently instantiated.
        return fragmentPositionArray.get(position);
    }

    /**
     * Enum for Lists for all different tabs.
     * The 'checker'-variable of 'MyMpTabs' is used for determining if the Tab needs to be displayed or not
     */
    public enum MyMpTabs {
        BIDS_TAB_POSITION("Mijn biedingen", MyBidsFragment.class),
        FAVORITES_TAB_POSITION("Bewaarde advertenties", MyFavoritesFragment.class),
        UNFINISHED_TAB_POSITION("Concepten", MyUnfinishedAdsFragment.class),
        MY_ADS_TAB_POSITION("Mijn advertenties", MyAdsFragment.class),
        RECENT_SEARCHES_TAB_POSITION("Zoekopdrachten", MySearchHistoryFragment.class),
        RECENTLY_VIEWED_TAB_POSITION("Recent bekeken", MyRecentlyViewedFragment.class);

        private String pageTitle;
        private Class fragmentType;
        private VisibilityChecker checker;

        MyMpTabs(String pageTitle, Class fragmentType)
        {
            // All six constants use this constructor, so each checker is
            // MpDataModel.alwaysVisible.
            this(pageTitle, fragmentType, MpDataModel.alwaysVisible);
        }

        MyMpTabs(String pageTitle, Class fragmentType, VisibilityChecker checker)
        {
            this.pageTitle = pageTitle;
            this.fragmentType = fragmentType;
            this.checker = checker;
        }

        /**
         * Counts only visible tabs in enum order, the same order createTabPositionArray uses. If
         * FAVORITES_TAB_POSITION were hidden, UNFINISHED_TAB_POSITION would return 1. A hidden tab
         * returns -1.
         */
        public int getTabPosition()
        {
            int index = 0;
            for(MyMpTabs tab : MyMpTabs.values())
            {
               if (tab.checker.isVisible())
               {
                   if (tab == this)
                   {
                       return index;
                   }
                   index++;
               }
            }
            return -1;
        }

        public static ArrayList<MyMpTabs> createTabPositionArray()
        {
            ArrayList<MyMpTabs> result = new ArrayList<MyMpTabs>();

            for(MyMpTabs tab : MyMpTabs.values())
            {
                if (tab.checker.isVisible())
                {
                    result.add(tab);
                }
            }

            return result;
        }

        @Override
        public String toString()
        {
            return pageTitle;
        }

        public Fragment createFragmentInstance()
        {
            try {
                // Class.newInstance needs an accessible no-argument constructor. If that fails,
                // the error is logged and a SettingsFragment is returned instead.
                return (Fragment)fragmentType.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                Log.e("MyMpFragmentPagerAdapter", "createFragmentInstance", e);
            }
            return new SettingsFragment();
        }


    }
}
