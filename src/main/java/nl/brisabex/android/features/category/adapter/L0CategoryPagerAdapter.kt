/*
 * Supplies the single page of a view pager: page 0 is an L0CategoryFragment titled with the groups
 * string. The chosen behavior lets only the current page's fragment reach the resumed state.
 */
package nl.brisabex.android.features.category.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import nl.brisabex.android.R
import nl.brisabex.android.features.category.L0CategoryFragment

class L0CategoryPagerAdapter(
  fm: FragmentManager,
  private val activityContext: Context,
) : FragmentStatePagerAdapter(
    fm,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
  ) {
  override fun getItem(position: Int): Fragment {
    // Any position other than 0 throws. Because getCount reports 1, the pager does not ask for
    // other positions.
    return when (position) {
      0 -> L0CategoryFragment()
      else -> throw Exception("Invalid position")
    }
  }

  override fun getPageTitle(position: Int): CharSequence? {
    return when (position) {
      0 -> activityContext.getString(R.string.groups)
      else -> throw Exception("Invalid position")
    }
  }

  // Only the page at position 0 exists
  override fun getCount(): Int {
    return 1
  }
}
