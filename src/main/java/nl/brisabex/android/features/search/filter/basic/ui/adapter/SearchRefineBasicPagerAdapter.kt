/*
 * Feeds the refine pager one fragment per SearchRefineTabEnum constant, in declaration order. Each
 * fragment gets its tab through its arguments and is wired to the shared layout listener.
 */
package nl.brisabex.android.features.search.filter.basic.ui.adapter

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import nl.brisabex.android.features.search.filter.basic.SearchRefineTabEnum
import nl.brisabex.android.features.search.filter.basic.ui.SearchRefineBasicPagerFragment

class SearchRefineBasicPagerAdapter(
    private val fm: FragmentManager,
    lifecycle: Lifecycle,
    private val listener: (View?) -> Unit
) : FragmentStateAdapter(fm, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        // Each position is an enum ordinal, so reordering the enum reorders the tabs. getItemCount
        // keeps every position in range.
        val srte = SearchRefineTabEnum.values()[position]
        val fragment = srte.fragmentType.newInstance()
        // The arguments are set before the fragment is returned, so the fragment has its tab when
        // it starts.
        fragment.arguments = bundleOf("args_tab_type_selected" to srte)
        fragment.addOnLayoutChangedListener(listener)
        return fragment
    }

    override fun getItemCount() = SearchRefineTabEnum.values().size
}
