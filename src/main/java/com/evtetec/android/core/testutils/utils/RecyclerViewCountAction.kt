/*
 * Espresso action that reads a RecyclerView adapter's item count into slot 0 of a caller-supplied
 * array, since perform cannot return a value.
 */
package com.evtetec.android.core.testutils.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.espresso.UiController
import androidx.test.espresso.ViewAction
import androidx.test.espresso.matcher.ViewMatchers
import org.hamcrest.Matcher

class RecyclerViewCountAction(private val numberOfAdapterItems: IntArray) : ViewAction {

    override fun getConstraints(): Matcher<View> = ViewMatchers.isAssignableFrom(RecyclerView::class.java)

    override fun getDescription(): String = "getting list view count"

    override fun perform(uiController: UiController, view: View) {
        (view as RecyclerView).adapter?.let {
            // The array needs at least one element; with no adapter set, the slot keeps whatever
            // it held before.
            numberOfAdapterItems[0] = it.itemCount
        }
    }
}
