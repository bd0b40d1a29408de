/*
 * Shows the attributes screen, which is driven entirely by the view model. After the layout is
 * set, three LiveData streams feed the completeness widget, the legal widget and the list adapter.
 * Each list row is an AttributesWidget. A row click passes the widget's tag, cast to
 * Syi2Form.Attribute, to the router together with the current form's category id. The bottom panel
 * offers a single OK button that just closes the screen.
 */
package nl.brisabex.android.features.syi.attributes

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.core.designsystem.ButtonsPanel

import nl.brisabex.android.features.syi.BaseTextWidget
import nl.brisabex.android.features.syi.Router
import nl.brisabex.android.features.syi.Syi2DiActivity
import nl.brisabex.android.features.syi.Syi2Form
import nl.brisabex.android.features.syi.Syi2Model
import nl.brisabex.android.features.syi.attributes.selection.AttributesCompletenessWidget
import nl.brisabex.android.features.syi.attributes.selection.AttributesLegalWidget
import nl.brisabex.android.features.syi.di.inject
import nl.brisabex.android.features.syi.util.addDividerDecoration
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById

class Syi2AttributesActivity : Syi2DiActivity() {

    private val model: Syi2Model by inject { syiModel }

    private val router: Router by inject { router }

    /**
     * The viewModels delegate is lazy, so the factory is read on first access in
     * onCreateWithDiReady, after dependencies are ready.
     */
    private val viewModel: AttributesViewModel by viewModels { attributesViewModelFactory }

    private val completenessWidget: AttributesCompletenessWidget by FindById.id(R.id.completenessWidget)

    private val legalWidget: AttributesLegalWidget by FindById.id(R.id.legalWidget)

    private val attributesView: RecyclerView by FindById.id(R.id.attributes)

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        // Must come before any view property is touched, because those views are looked up by id
        // in this layout.
        setContentView(R.layout.attributes_activity)
        attributesView.layoutManager = LinearLayoutManager(this)
        attributesView.addDividerDecoration(RecyclerView.VERTICAL)
        // The attributes observer below casts back to AttributesAdapter, so this must stay the
        // list's adapter.
        attributesView.adapter = AttributesAdapter()

        // Observing with the activity as lifecycle owner delivers updates only while it is started
        // and drops the observers on destroy.
        viewModel.completenessViewState.observe(this) {
            completenessWidget.show(it)
        }
        viewModel.legalViewState.observe(this) {
            legalWidget.show(it)
        }
        viewModel.attributesViewState.observe(this) {
            (attributesView.adapter as AttributesAdapter).setAttributes(it)
        }

        // Only the primary OK button is visible. It finishes the activity without setting a
        // result.
        buttonsWidget.show(
            viewState = ButtonsPanel.ViewState(
                ButtonsPanel.ViewState.ButtonViewState(true, getString(R.string.ok)),
                ButtonsPanel.ViewState.ButtonViewState.GONE
            ),
            listener = object : ButtonsPanel.Listener {
                override fun onPrimaryButtonClick(tag: Any?) {
                    finish()
                }

                // Left empty because the secondary button is GONE.
                override fun onSecondaryButtonClick(tag: Any?) {}
            }
        )
    }

    override fun hasUpNavigation(): Boolean = true

    override fun shouldShowNavigationDrawer(): Boolean = false

    override fun hasSearchInToolbar(): Boolean = false

    /**
     * The click is ignored when there is no form or the form has no category id.
     */
    fun onAttributeClick(attribute: Syi2Form.Attribute) {
        model.form?.categoryId?.let { router.openAttributeDialog(this, attribute, it) }
    }

    /**
     * An inner class, so it can build rows with the activity context and call onAttributeClick.
     */
    inner class AttributesAdapter : RecyclerView.Adapter<AttributesAdapter.AttributesViewHolder>() {
        private var attributes: List<AttributesWidget.ViewState> = emptyList()

        override fun getItemCount() = attributes.size

        fun setAttributes(attributes: List<AttributesWidget.ViewState>) {
            this.attributes = attributes
            // Each emission replaces the whole list and rebinds every row, with no diffing.
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: AttributesViewHolder, position: Int) {
            holder.bind(attributes[position])
        }

        /**
         * viewType is ignored because every row is the same widget. The widget is built in code
         * rather than inflated, so it needs explicit layout params to fill the list's width.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttributesViewHolder {
            return AttributesViewHolder(
                AttributesWidget(this@Syi2AttributesActivity)
                    .apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
            )
        }

        inner class AttributesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * This cast holds because onCreateViewHolder only ever creates AttributesWidget rows.
             */
            private val attributeView: AttributesWidget = itemView as AttributesWidget

            fun bind(attribute: AttributesWidget.ViewState) {
                attributeView.show(
                    attribute,
                    object : BaseTextWidget.Listener {
                        override fun onClick(tag: Any?) {
                            // The row's tag must be a Syi2Form.Attribute. A null tag or a tag of
                            // any other type makes this cast throw.
                            onAttributeClick(tag as Syi2Form.Attribute)
                        }
                    }
                )
            }

        }
    }
}
