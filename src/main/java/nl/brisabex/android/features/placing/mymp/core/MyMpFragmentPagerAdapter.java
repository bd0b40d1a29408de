/*
 * Supplies the My MP tab pages to a ViewPager from a list of MyMpScreen entries. The list gives
 * the page count and titles, and getItem builds a fresh fragment for a position. instantiateItem
 * and destroyItem keep a position-to-fragment map in step with the pager, so getFragmentAtPosition
 * returns the fragment currently attached at a page.
 */
package nl.brisabex.android.features.placing.mymp.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter for the My MP tabs. It keeps the fragment currently instantiated at each position so
 * callers can look it up.
 */
public class MyMpFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private Context activityContext;
    private List<MyMpScreen> tabs;
    private SparseArray<Fragment> fragmentPositionArray = new SparseArray<>();

    public MyMpFragmentPagerAdapter(List<MyMpScreen> tabs, FragmentManager fragmentManager, Context context) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches
        // RESUMED, and the other attached pages stay at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
        this.activityContext = context;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * Returns null if no fragment is currently instantiated at this position. A null position
     * throws on unboxing.
     */
    public Fragment getFragmentAtPosition(final Integer screenPosition) {
        return fragmentPositionArray.get(screenPosition);
    }

    @Override
    public Fragment getItem(int position) {
        MyMpScreen screen = tabs.get(position);
        // Each call creates a new fragment. FragmentStatePagerAdapter calls this only when it has
        // no fragment for the position, so callers should use getFragmentAtPosition to reach the
        // live page.
        return screen.createFragmentInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activityContext.getString(tabs.get(position).getPageTitleRes());
    }

    @NonNull
    @SuppressLint("RestrictedApi")
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class may return a fragment restored from saved state without calling getItem,
        // so the map is filled here, where both cases pass through.
        final Fragment fragment = ((Fragment) super.instantiateItem(container, position));
        fragmentPositionArray.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The entry is removed before the base detaches the fragment, so the map never hands out a
        // fragment that is being destroyed.
        fragmentPositionArray.remove(position);
        super.destroyItem(container, position, object);
    }
}
