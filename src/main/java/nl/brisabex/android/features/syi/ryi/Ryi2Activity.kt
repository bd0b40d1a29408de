/*
 * Reuses the Syi2 activity with the Ryi dependency setup and a Ryi2ViewModel that comes from a
 * caching delegate.
 */
package nl.brisabex.android.features.syi.ryi

import nl.brisabex.android.features.syi.Syi2Activity
import nl.brisabex.android.features.syi.di.Syi2Di

class Ryi2Activity : Syi2Activity() {

    override fun initDi() {
        Syi2Di.initForRyi()
    }


    override val viewModel: Ryi2ViewModel by Ryi2ViewModelDelegate()
}
