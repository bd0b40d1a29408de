package com.evtetec.android.feature.mympvertical

import androidx.appcompat.view.ActionMode
import nl.brisabex.android.fragment.MpFragmentActivity
import unnamed.ActionModeHost

/**
 * The My MP hub's screen base: hosts its pages in the content frame and their lists' selection (action) mode.
 */
abstract class BaseMyMpVerticalActivity : MpFragmentActivity(), ActionModeHost {

    private var actionMode: ActionMode? = null

    override fun startActionMode(callback: ActionMode.Callback): ActionMode? = startSupportActionMode(callback)

    override fun onSupportActionModeStarted(mode: ActionMode) {
        super.onSupportActionModeStarted(mode)
        actionMode = mode
    }

    override fun onSupportActionModeFinished(mode: ActionMode) {
        super.onSupportActionModeFinished(mode)
        actionMode = null
    }

    override fun finishActionMode() {
        actionMode?.finish()
    }
}
