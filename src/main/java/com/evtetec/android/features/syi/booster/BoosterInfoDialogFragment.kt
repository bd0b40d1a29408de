package com.evtetec.android.features.syi.booster

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.evtetec.android.feature.syi.R

/**
 * The booster's "more info" dialog of the ad form (Router.openBoosterInfoDialog): names the feature, closed with OK.
 */
class BoosterInfoDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.advertisementBooster)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
