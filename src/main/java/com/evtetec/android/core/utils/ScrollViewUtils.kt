package com.evtetec.android.core.utils

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

object ScrollViewUtils {

    /**
     * Scrolls so that the top of [view], a descendant of [scrollView], is at the top of the
     * visible area.
     */
    @JvmStatic
    fun smoothScrollIntoView(scrollView: ScrollView, view: View) {
        var top = view.top
        var parent = view.parent
        while (parent is ViewGroup && parent !== scrollView) {
            top += parent.top
            parent = parent.parent
        }
        scrollView.smoothScrollTo(0, top)
    }
}
