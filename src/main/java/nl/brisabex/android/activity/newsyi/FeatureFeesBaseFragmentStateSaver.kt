/*
 * Saves and restores FeatureFeesBaseFragment's @State field presenterState as a Serializable under
 * the "PresenterState" key. restore reads that key back from a possibly null Bundle, and save
 * writes it out, using an InjectionHelper with an empty bundler map.
 */
package nl.brisabex.android.activity.newsyi

import android.os.Bundle

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

class `FeatureFeesBaseFragment$$StateSaver`<T : FeatureFeesBaseFragment> : Injector.Object<T>() {
    override fun restore(target: T, state: Bundle?) {
        target.presenterState = HELPER.getSerializable(state, "PresenterState") as FeatureFeesPresenter.State?
    }

    override fun save(target: T, state: Bundle) {
        HELPER.putSerializable(state, "PresenterState", target.presenterState)
    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("nl.brisabex.android.activity.newsyi.FeatureFeesBaseFragment\$\$StateSaver", BUNDLERS)
    }
}
