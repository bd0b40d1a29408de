/*
 * Runs the shared SYI screen with the RYI dependency setup and a view model obtained through
 * Ryi2ViewModelDelegate.
 */
package com.evtetec.android.features.syi.ryi

import com.evtetec.android.features.syi.Syi2Activity
import com.evtetec.android.features.syi.di.Syi2Di

class Ryi2Activity : Syi2Activity() {

    override val viewModel by Ryi2ViewModelDelegate()

    override fun initDi() {
        Syi2Di.initForRyi()
    }
}
