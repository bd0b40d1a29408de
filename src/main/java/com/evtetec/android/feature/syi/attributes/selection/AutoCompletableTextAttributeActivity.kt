/*
 * Lets the user pick a text value for one form attribute. show() puts the attribute key and
 * category id into an intent, and the activity reads them back to build its view model and to find
 * the attribute in the injected Syi2Model. The view model drives three widgets. Keywords typed
 * into the search widget flow back into the view model, and clicking a suggested value stores it
 * and closes the screen.
 */
package com.evtetec.android.feature.syi.attributes.selection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.feature.syi.R
import com.evtetec.android.feature.syi.Syi2Form
import com.evtetec.android.feature.syi.Syi2Model
import com.evtetec.android.feature.syi.SyiBaseActivity
import com.evtetec.android.feature.syi.category.SearchWidget
import com.evtetec.android.feature.syi.di.inject
import unnamed.ViewDelegate

/**
 * An activity which aids the user with selecting a text based value for an attribute.
 */
class AutoCompletableTextAttributeActivity : SyiBaseActivity() {

    /**
     * Lazy, so the intent is read only when the view model is first used. ViewModelProvider hands
     * back the same instance after a configuration change.
     */
    private val viewModel by lazy {
        val factory = AutoCompletableTextAttributeViewModel.factory(
            getAttributeKey(intent),
            getCategoryId(intent),
        )
        val vm = ViewModelProvider(viewModelStore, factory)
        vm.get(AutoCompletableTextAttributeViewModel::class.java)
    }

    private val model by inject { syiModel }

    private val searchWidget by ViewDelegate.id<SearchWidget>(R.id.searchWidget)
    private val autoCompletionsWidget by ViewDelegate.id<AutoCompletionsWidget>(R.id.autoCompletionsWidget)
    private val emptyWidget by ViewDelegate.id<AutoCompletionsWidget>(R.id.emptyWidget)

    private val listener = WidgetListener()

    /**
     * One instance serves all three widgets, so a click in the empty widget also sets the value
     * and finishes.
     */
    private inner class WidgetListener : SearchWidget.Listener, AutoCompletionsWidget.Listener {
        override fun onKeywordChange(keyword: String?) {
            viewModel.onValueChange(keyword)
        }

        override fun onValueClick(value: String) {
            viewModel.onValueSet(value)
            // onValueSet runs before finish(), so the chosen value is handed over before the
            // screen closes.
            finish()
        }
    }

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        setContentView(R.layout.autocompletable_text_attribute_activity)

        val model = model
        // If the key is not in the current form, the screen closes before any observer is
        // attached.
        val attribute = model.findAttribute(getAttributeKey(intent))
        if (attribute == null) {
            finish()
            return
        }

        // Toolbar title
        supportActionBar?.setTitle(attribute.label)

        // Observe viewmodel
        viewModel.searchViewState.observe(this) { searchWidget.show(it, listener) }
        viewModel.autoCompletionsViewState.observe(this) { autoCompletionsWidget.show(it, listener) }
        viewModel.emptyViewState.observe(this) { emptyWidget.show(it, listener) }

        // Initialize view model
        viewModel.onValueChange(model.findValue(attribute.key!!))

        if (savedInstanceState == null) {
            // Focus the keyword field only on first creation.
            searchWidget.requestFocusOnKeywordView()
        }
    }

    override fun shouldShowNavigationDrawer(): Boolean {
        return false
    }

    override fun hasSearchInToolbar(): Boolean {
        return false
    }

    /**
     * Gives null when the form is null or no attribute matches. With duplicate keys, the first
     * match wins.
     */
    private fun Syi2Model.findAttribute(key: String): Syi2Form.Attribute? = form?.syiAttributes.orEmpty().find { it.key == key }
    private fun Syi2Model.findValue(attributeKey: String): String? = values.getString(attributeKey)

    /**
     * Throws if the extra is missing; show() always sets it.
     */
    private fun getAttributeKey(intent: Intent): String = intent.getStringExtra(EXTRA_ATTRIBUTE_KEY)!!
    /**
     * Falls back to 0 when the extra is absent.
     */
    private fun getCategoryId(intent: Intent): Int = intent.getIntExtra(EXTRA_CATEGORY_ID, 0)

    override fun hasUpNavigation(): Boolean = true

    companion object {

        private const val EXTRA_ATTRIBUTE_KEY = "attribute_key"
        private const val EXTRA_CATEGORY_ID = "category_id"

        /**
         * The extra names written here must match the ones getAttributeKey and getCategoryId read.
         */
        fun show(parent: Activity, attributeKey: String, categoryId: Int) {
            Intent(parent, AutoCompletableTextAttributeActivity::class.java).also {
                it.putExtra(EXTRA_ATTRIBUTE_KEY, attributeKey)
                it.putExtra(EXTRA_CATEGORY_ID, categoryId)
                parent.startActivity(it)
            }
        }
    }
}
