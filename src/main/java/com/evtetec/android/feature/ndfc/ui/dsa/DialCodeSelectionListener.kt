/*
 * Forwards a dial code picked in the bottom sheet to the fragment's shared view model as a
 * DialCodeSelected event.
 */
package com.evtetec.android.feature.ndfc.ui.dsa

import unnamed.DialCodePickerListener

class DialCodeSelectionListener(private val fragment: DsaBusinessInfoFragment) : DialCodePickerListener {
    override fun onDialCodeSelected(dialCode: String) {
        fragment.viewModel.performViewAction(DsaFlowScreenViewModel.ViewAction.Event.DialCodeSelected(dialCode))
    }
}
