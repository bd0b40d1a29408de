/*
 * Draws RecyclerView dividers between vertically stacked items in a solid resource color, keeping
 * the height of the default divider drawable.
 */
package nl.brisabex.android.payment.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

internal class VerticalDivider(context: Context, @ColorRes colorRes: Int) : DividerItemDecoration(context, LinearLayout.VERTICAL) {
    init {
        // The height is read before the drawable is replaced, and a null drawable gives -1.
        val dividerHeight = drawable?.intrinsicHeight ?: -1
        drawable = object : ColorDrawable(ContextCompat.getColor(context, colorRes)) {
            override fun getIntrinsicHeight(): Int = dividerHeight
        }
    }
}
