package com.evtetec.android.core.utils.actionmode

import android.view.Menu
import android.view.MenuItem
import androidx.annotation.MenuRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode

/**
 * The contextual action bar over a list with selected items: it shows while items are selected,
 * titled by the selection, with the actions of [menuRes].
 */
open class ListActionMode<T>(
    private val activity: AppCompatActivity,
    @MenuRes private val menuRes: Int,
) {

    private var actionMode: ActionMode? = null
    private var items: List<T> = emptyList()
    private var onActionItemClick: (Int) -> Boolean = { true }
    private var onTitleUpdate: (List<T>) -> String = { it.size.toString() }
    private var onFinish: () -> Unit = {}

    private val callback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(menuRes, menu)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

        /**
         * The listener answers whether the action ends the mode.
         */
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            if (onActionItemClick(item.itemId)) {
                mode.finish()
            }
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            actionMode = null
            onFinish()
        }
    }

    fun setOnActionItemClickListener(listener: (Int) -> Boolean) {
        onActionItemClick = listener
    }

    fun setOnTitleUpdateListener(listener: (List<T>) -> String) {
        onTitleUpdate = listener
    }

    fun setOnFinishListener(listener: () -> Unit) {
        onFinish = listener
    }

    /**
     * Shows the mode for the selected items, or ends it when nothing is selected.
     */
    fun update(selected: List<T>) {
        items = selected
        if (selected.isEmpty()) {
            actionMode?.finish()
            return
        }
        val mode = actionMode ?: activity.startSupportActionMode(callback).also { actionMode = it }
        mode?.title = onTitleUpdate(items)
    }

    fun finish() {
        actionMode?.finish()
    }
}
