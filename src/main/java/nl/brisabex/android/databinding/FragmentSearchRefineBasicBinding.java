/*
 * Binds the views of the refine-search layout, whose root is a LinearLayoutCompat holding a
 * TabLayout and a ViewPager2. Both inflate overloads inflate the layout and hand the resulting
 * root to bind. bind looks up each child by id and either builds the binding or throws when a
 * child is absent, so after it returns the tabLayout and viewPager fields are set.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.R;

public final class FragmentSearchRefineBasicBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public static FragmentSearchRefineBasicBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentSearchRefineBasicBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attach forced to false so the parent still supplies layout params, then
        // adds the view itself when asked; the one-argument overload passes a null parent and
        // false, so nothing is added there.
        View viewInflate = layoutInflater.inflate(R.layout.fragment_search_refine_basic, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    private FragmentSearchRefineBasicBinding(@NonNull LinearLayoutCompat linearLayoutCompat, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2) {
        this.rootView = linearLayoutCompat;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
    }

    @NonNull
    public static FragmentSearchRefineBasicBinding bind(@NonNull View view) {
        // holds the id looked up last, so the error names the missing view
        int id = R.id.tab_layout;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
        if (tabLayout != null) {
            id = R.id.viewPager;
            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, id);
            if (viewPager2 != null) {
                // The cast assumes the layout's top view is a LinearLayoutCompat; a root of any
                // other type fails here with a ClassCastException.
                return new FragmentSearchRefineBasicBinding((LinearLayoutCompat) view, tabLayout, viewPager2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
