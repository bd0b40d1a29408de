package com.evtetec.android.core.utils.action

import android.view.View
import androidx.fragment.app.FragmentActivity
import nl.brisabex.android.datamodel.action.Action

/**
 * Performs a server-sent [Action]: opens its link (in the app or a browser), calls its endpoint,
 * runs its sub-actions.
 */
interface IActionPerformer {
    fun performAction(action: Action, activity: FragmentActivity?, view: View?)
}
