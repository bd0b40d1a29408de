/*
 * Lets the user enter a value for one form attribute, with auto-completion suggestions. The caller
 * starts it through `show`, passing the attribute key and category id as intent extras. On
 * creation it looks up the attribute in the injected model, then binds three view states from the
 * view model to the search, suggestions and empty widgets. One listener sends typed keywords back
 * to the view model as value changes. Clicking a suggestion stores it and closes the screen.
 */
package com.evtetec.android.features.syi.attributes.selection

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import nl.brisabex.android.utils.FindById
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Syi2DiActivity
import com.evtetec.android.features.syi.Syi2Form
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.category.SearchWidget
import com.evtetec.android.features.syi.di.inject

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class AutoCompletableTextAttributeActivity : Syi2DiActivity() {

    // Creates the view model on first access and keeps it for later reads
    private val viewModel: AutoCompletableTextAttributeViewModel by object :
        ReadOnlyProperty<FragmentActivity, AutoCompletableTextAttributeViewModel> {
        // Skips rebuilding the factory and provider on later reads; the first read must come after
        // the intent is available.
        private var cached: AutoCompletableTextAttributeViewModel? = null

        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): AutoCompletableTextAttributeViewModel {
            if (cached == null) {
                // Both extras are read here, so a missing attribute key makes `getAttributeKey`
                // throw on first access.
                val factory = AutoCompletableTextAttributeViewModel.factory(getAttributeKey(intent), getCategoryId(intent))
                cached = ViewModelProvider(thisRef.viewModelStore, factory)
                    .get(AutoCompletableTextAttributeViewModel::class.java)
            }
            return cached!!
        }
    }

    private val model by inject {
        syiModel
    }

    private val searchWidget: SearchWidget by FindById.id(R.id.searchWidget)
    private val autoCompletionsWidget: AutoCompletionsWidget by FindById.id(R.id.autoCompletionsWidget)
    private val emptyWidget: AutoCompletionsWidget by FindById.id(R.id.emptyWidget)

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        setContentView(R.layout.autocompletable_text_attribute_activity)

        // A null form or an unknown key ends the activity before any observer is registered.
        val attribute = model.findAttribute(getAttributeKey(intent))
        if (attribute == null) {
            finish()
            return
        }

        supportActionBar?.title = attribute.label

        // `listener` is initialised at construction time, so it is already set when these
        // callbacks run even though it is declared below.
        viewModel.searchViewState.observe(this) { searchWidget.show(it, listener) }
        viewModel.autoCompletionsViewState.observe(this) { autoCompletionsWidget.show(it, listener) }
        viewModel.emptyViewState.observe(this) { emptyWidget.show(it, listener) }

        // Set initial value
        viewModel.onValueChange(model.findValue(attribute.key!!))
        // Focus is requested only on a fresh start, not when state is restored.
        if (savedInstanceState == null) {
            searchWidget.requestFocusOnKeywordView()
        }
    }

    private val listener = object : SearchWidget.Listener, AutoCompletionsWidget.Listener {
        override fun onKeywordChange(keyword: String?) {
            viewModel.onValueChange(keyword)
        }

        override fun onValueClick(value: String) {
            viewModel.onValueSet(value)
            // The value is handed to the view model before the screen closes.
            finish()
        }
    }

    private fun Syi2Model.findAttribute(key: String): Syi2Form.Attribute? =
        form?.syiAttributes?.firstOrNull { it.key == key }

    private fun Syi2Model.findValue(attributeKey: String): String? =
        values.getString(attributeKey)

    private fun getAttributeKey(intent: Intent): String =
        intent.getStringExtra(EXTRA_ATTRIBUTE_KEY)!!

    /**
     * A missing extra yields category id 0.
     */
    private fun getCategoryId(intent: Intent): Int =
        intent.getIntExtra(EXTRA_CATEGORY_ID, 0)

    companion object {
        private const val EXTRA_ATTRIBUTE_KEY = "attribute_key"
        private const val EXTRA_CATEGORY_ID = "category_id"
        // `l2Id` travels as the category id extra.
        fun show(parent: Activity, attributeKey: String, l2Id: Int) {
            val intent = Intent(parent, AutoCompletableTextAttributeActivity::class.java).apply {
                putExtra(EXTRA_ATTRIBUTE_KEY, attributeKey)
                putExtra(EXTRA_CATEGORY_ID, l2Id)
            }
            parent.startActivity(intent)
        }
    }

    override fun hasSearchInToolbar() = false
    override fun shouldShowNavigationDrawer() = false
    override fun hasUpNavigation() = true
}
