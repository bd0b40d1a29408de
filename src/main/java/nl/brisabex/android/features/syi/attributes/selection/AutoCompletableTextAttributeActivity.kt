/*
 * Lets the user pick a text value for one form attribute. The intent carries the attribute key and
 * a category id, and the attribute is looked up in the injected form model. A view model turns
 * keywords into view states for the search, suggestion and empty widgets. Keystrokes reach
 * onValueChange through one shared listener, and a clicked suggestion goes to onValueSet before
 * the screen closes.
 */
package nl.brisabex.android.features.syi.attributes.selection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import nl.brisabex.android.features.syi.Syi2DiActivity
import nl.brisabex.android.features.syi.Syi2Model
import nl.brisabex.android.features.syi.category.SearchWidget
import nl.brisabex.android.features.syi.di.inject
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById

class AutoCompletableTextAttributeActivity : Syi2DiActivity() {

    companion object {
        private const val EXTRA_ATTRIBUTE_KEY = "attribute_key"
        private const val EXTRA_CATEGORY_ID = "category_id"

        /**
         * l2Id is stored under the category extra, which the view model factory later reads.
         */
        fun show(parent: Activity, attributeKey: String, l2Id: Int) {
            val intent = Intent(parent, AutoCompletableTextAttributeActivity::class.java).apply {
                putExtra(EXTRA_ATTRIBUTE_KEY, attributeKey)
                putExtra(EXTRA_CATEGORY_ID, l2Id)
            }
            parent.startActivity(intent)
        }
    }

    // Created on first access from the activity's ViewModelStore and cached afterwards
    private val viewModel: AutoCompletableTextAttributeViewModel by object :
        ReadOnlyProperty<FragmentActivity, AutoCompletableTextAttributeViewModel> {
        private var cached: AutoCompletableTextAttributeViewModel? = null

        override fun getValue(
            thisRef: FragmentActivity,
            property: KProperty<*>
        ): AutoCompletableTextAttributeViewModel {
            // The factory reads intent extras, so it is built only on first access, once the
            // activity has its intent. Later reads return the cached instance.
            if (cached == null) {
                val factory = AutoCompletableTextAttributeViewModel.factory(
                    getAttributeKey(intent),
                    getCategoryId(intent)
                )
                cached = ViewModelProvider(thisRef.viewModelStore, factory)
                    .get(AutoCompletableTextAttributeViewModel::class.java)
            }
            return cached!!
        }
    }

    private val model by inject { syiModel }

    private val searchWidget by FindById.id<SearchWidget>(R.id.searchWidget)
    private val autoCompletionsWidget by FindById.id<AutoCompletionsWidget>(R.id.autoCompletionsWidget)
    /**
     * Same widget type as the suggestion list, but driven by its own view state.
     */
    private val emptyWidget by FindById.id<AutoCompletionsWidget>(R.id.emptyWidget)

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        setContentView(R.layout.autocompletable_text_attribute_activity)
        // Closes the screen before any observers are attached if there is no form or no attribute
        // with this key.
        val attribute = model!!.findAttribute(getAttributeKey(intent)) ?: return finish()
        supportActionBar?.title = attribute.label
        viewModel.searchViewState.observe(this) { state -> searchWidget.show(state, listener) }
        viewModel.autoCompletionsViewState.observe(this) { state ->
            autoCompletionsWidget.show(
                state,
                listener
            )
        }
        viewModel.emptyViewState.observe(this) { state -> emptyWidget.show(state, listener) }
        // Feeds the stored value for this attribute through the same path as typed keywords. This
        // runs on every creation, including recreation.
        viewModel.onValueChange(model.findValue(attribute.key!!))
        // Focus is requested only on a fresh start, not after the activity is recreated.
        if (savedInstanceState == null) {
            searchWidget.requestFocusOnKeywordView()
        }
    }

    private fun getAttributeKey(intent: Intent) = intent.getStringExtra(EXTRA_ATTRIBUTE_KEY)!!

    /**
     * A missing category extra yields 0.
     */
    private fun getCategoryId(intent: Intent) = intent.getIntExtra(EXTRA_CATEGORY_ID, 0)

    private fun Syi2Model.findAttribute(key: String) = form?.syiAttributes?.find { it.key == key }

    private fun Syi2Model.findValue(key: String) = values.getString(key)

    /**
     * One object serves all three widgets, so every widget routes keyword changes and clicks to
     * the same view model.
     */
    private val listener = object : SearchWidget.Listener, AutoCompletionsWidget.Listener {

        override fun onKeywordChange(keyword: String?) {
            viewModel.onValueChange(keyword)
        }

        // The value is handed over before finish(), so it is set even though the screen closes
        // straight after.
        override fun onValueClick(value: String) {
            viewModel.onValueSet(value)
            finish()
        }
    }

    override fun hasSearchInToolbar(): Boolean = false

    override fun hasUpNavigation(): Boolean = true

    override fun shouldShowNavigationDrawer(): Boolean = false
}
