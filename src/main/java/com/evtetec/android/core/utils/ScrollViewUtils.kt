package com.evtetec.android.core.utils

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView

object ScrollViewUtils {

    /**
     * Scrolls so that the top of [view], a descendant of [scrollView], is at the top of the
     * visible area.
     */
    @JvmStatic
    fun smoothScrollIntoView(scrollView: ScrollView, view: View) {
        scrollView.smoothScrollTo(0, topIn(scrollView, view))
    }

    /** As above, in a [NestedScrollView] (the SYI-v2 form's). */
    @JvmStatic
    fun smoothScrollIntoView(scrollView: NestedScrollView, view: View) {
        scrollView.smoothScrollTo(0, topIn(scrollView, view))
    }

    private fun topIn(scrollView: ViewGroup, view: View): Int {
        var top = view.top
        var parent = view.parent
        while (parent is ViewGroup && parent !== scrollView) {
            top += parent.top
            parent = parent.parent
        }
        return top
    }
}
