/*
 * Shows a screen listing form attributes, fed by AttributesViewModel through three observed
 * streams: one for the completeness widget, one for the legal widget and one for the list rows
 * held by the inner adapter. Tapping a row sends that row's attribute to the router, along with
 * the category id taken from the form in the shared Syi2Model, to open an attribute dialog. The
 * one visible button closes the screen. The view model comes from a file-level factory that reads
 * every dependency from Syi2Di, so those values must be set before onCreateWithDiReady first reads
 * it.
 */
package com.evtetec.android.features.syi.attributes

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.utils.FindById
import com.evtetec.android.core.ui.view.helper.addHorizonDividerDecoration
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseTextWidget
import com.evtetec.android.features.syi.Router
import com.evtetec.android.features.syi.Syi2DiActivity
import com.evtetec.android.features.syi.Syi2Form
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.attributes.selection.AttributesCompletenessWidget
import com.evtetec.android.features.syi.attributes.selection.AttributesLegalWidget
import com.evtetec.android.features.syi.di.Syi2Di
import com.evtetec.android.features.syi.di.inject
import com.evtetec.core.designsystem.ButtonsPanel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class Syi2AttributesActivity : Syi2DiActivity() {

    override fun hasUpNavigation(): Boolean = true
    override fun shouldShowNavigationDrawer(): Boolean = false
    override fun hasSearchInToolbar(): Boolean = false

    private val model: Syi2Model by inject { it.syiModel }
    private val router: Router by inject { it.router }
    /**
     * Fetches the view model from the activity's store on first read and keeps it in cached, so
     * later reads skip ViewModelProvider. The store itself hands back the same instance across
     * configuration changes.
     */
    private val viewModel: AttributesViewModel by object : ReadOnlyProperty<FragmentActivity, AttributesViewModel> {
        private var cached: AttributesViewModel? = null

        // Created once on first access from the activity's view model store
        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): AttributesViewModel {
            return cached ?: ViewModelProvider(thisRef.viewModelStore, attributesViewModelFactory)
                .get(AttributesViewModel::class.java)
                .also { cached = it }
        }
    }

    private val completenessWidget: AttributesCompletenessWidget by FindById.id(R.id.completenessWidget)
    private val legalWidget: AttributesLegalWidget by FindById.id(R.id.legalWidget)
    private val attributesView: RecyclerView by FindById.id(R.id.attributes)

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        // Sets the layout first, because the three widget properties above are looked up by id in
        // it and are read just below.
        setContentView(R.layout.attributes_activity)

        attributesView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        attributesView.addHorizonDividerDecoration()
        attributesView.adapter = AttributesAdapter()

        viewModel.completenessViewState.observe(this) { state ->
            completenessWidget.show(state)
        }

        viewModel.legalViewState.observe(this) { state ->
            legalWidget.show(state)
        }
        // The adapter set above is always an AttributesAdapter, so this cast holds. Each emission
        // replaces the whole list.
        viewModel.attributesViewState.observe(this) { list ->
            (attributesView.adapter as AttributesAdapter).setAttributes(list)
        }

        // Only the primary button is shown, labelled OK. The secondary one is hidden, which is why
        // its callback below is empty.
        val state = ButtonsPanel.ViewState(
            primaryButton = ButtonsPanel.ViewState.ButtonViewState(
                isVisible = true,
                text = getString(R.string.ok),
            ),
            secondaryButton = ButtonsPanel.ViewState.ButtonViewState.GONE,
        )

        buttonsWidget.show(
            state,
            object : ButtonsPanel.Listener {
                override fun onPrimaryButtonClick(tag: Any?) {
                    finish()
                }
                override fun onSecondaryButtonClick(tag: Any?) {
                    // Not visible
                }
            },
        )
    }

    private inner class AttributesAdapter : RecyclerView.Adapter<AttributesAdapter.AttributesViewHolder>() {
        private var attributes: List<AttributesWidget.ViewState> = emptyList()

        fun setAttributes(attributes: List<AttributesWidget.ViewState>) {
            this.attributes = attributes
            // No diff against the old list is computed, so every emission redraws all rows.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = attributes.size

        override fun onBindViewHolder(holder: AttributesViewHolder, position: Int) {
            holder.bind(attributes[position])
        }

        /**
         * Each row is an AttributesWidget built in code, full width with its height wrapping its
         * content. viewType is ignored because all rows are the same kind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            AttributesViewHolder(
                AttributesWidget(this@Syi2AttributesActivity).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                },
            )

        inner class AttributesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val attributeView = itemView as AttributesWidget

            fun bind(attribute: AttributesWidget.ViewState) {
                attributeView.show(
                    attribute,
                    object : BaseTextWidget.Listener {
                        override fun onClick(tag: Any?) {
                            // Assumes every row's tag is a Syi2Form.Attribute; a tag of any other
                            // type throws ClassCastException here.
                            onAttributeClick(tag as Syi2Form.Attribute)
                        }
                    },
                )
            }
        }
    }

    fun onAttributeClick(attribute: Syi2Form.Attribute) {
        // Does nothing when there is no form or it has no category id, since the router call below
        // takes that id.
        val categoryId = model.form?.categoryId ?: return
        router.openAttributeDialog(
            this,
            attribute,
            categoryId,
        )
    }

}

/**
 * Ignores modelClass and always builds an AttributesViewModel, hence the unchecked cast. Each !!
 * throws NullPointerException if Syi2Di does not yet hold that dependency.
 */
private val attributesViewModelFactory = object : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AttributesViewModel(
            Syi2Di.syiModel!!,
            Syi2Di.validators!!,
            Syi2Di.stringProvider!!,
            Syi2Di.resourcesProvider!!,
            Syi2Di.attributesFormatter!!,
            Syi2Di.attributesFilter!!,
        ) as T
    }
}
