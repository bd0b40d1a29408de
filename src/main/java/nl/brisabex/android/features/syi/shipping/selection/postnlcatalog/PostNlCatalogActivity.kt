/*
 * Runs a screen where the seller says whether the item fits through a mailbox and then picks a
 * PostNL product. The view model publishes a ViewState, and show() redraws the whole screen from
 * it on every change. Radio-button changes and product clicks go back to the view model. A product
 * click also logs an analytics success and closes with RESULT_OK, while Back logs a cancel.
 */
package nl.brisabex.android.features.syi.shipping.selection.postnlcatalog

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import nl.brisabex.android.features.syi.Syi2DiActivity
import nl.brisabex.android.features.syi.di.inject
import nl.brisabex.android.features.syi.ga.SyiTracker
import nl.brisabex.android.features.syi.shipping.selection.PostNlProductWidget
import nl.brisabex.android.features.syi.util.toVisibility
import nl.brisabex.android.mpapi.postnl.PostNLProduct
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById

class PostNlCatalogActivity : Syi2DiActivity() {

    /**
     * Resolved lazily on first read, so it must not be touched before the activity is attached.
     */
    private val viewModel by PostNlCatalogViewModelDelegate()
    private val gaTracker: SyiTracker by inject { this.gaTracker }

    private val mailboxBlock: RadioGroup by FindById.id(R.id.fitsThroughMailboxRadioGroup)
    private val mailboxYesView: RadioButton by FindById.id(R.id.fitsThroughMailboxYes)
    private val mailboxNoView: RadioButton by FindById.id(R.id.fitsThroughMailboxNo)

    private val catalogBlock: View by FindById.id(R.id.catalogBlock)
    private val catalogView: RadioGroup by FindById.id(R.id.catalog)

    private val headerView: TextView by FindById.id(R.id.header)
    private val subHeaderView: TextView by FindById.id(R.id.subHeader)
    private val discountView: TextView by FindById.id(R.id.discount)

    override fun onBackPressed() {
        gaTracker.postNlCancel()
        super.onBackPressed()
    }

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        setContentView(R.layout.postnl_catalog_activity)

        // Observing with this activity as lifecycle owner stops updates once it is destroyed.
        viewModel.viewState.observe(this, Observer { show(it) })

        // Any checked id other than the Yes button, including the No button, sends false.
        mailboxBlock.setOnCheckedChangeListener { _, checkedId: Int ->
            viewModel.setFitsThroughMailbox(checkedId == mailboxYesView.id)
        }
    }

    private fun show(viewState: ViewState) {
        // When fitsThroughMailbox is null, both buttons end up unchecked.
        mailboxYesView.isChecked = viewState.fitsThroughMailbox == true
        mailboxNoView.isChecked = viewState.fitsThroughMailbox == false

        catalogBlock.visibility = viewState.isCatalogVisible.toVisibility()
        headerView.setText(viewState.headerText)
        subHeaderView.visibility = viewState.isSubHeaderVisible.toVisibility()
        discountView.visibility = viewState.isDiscountVisible.toVisibility()

        // The list is cleared before rebuilding so repeated emissions do not stack duplicate
        // widgets.
        catalogView.removeAllViews()
        for (state: PostNlProductWidget.ViewState in viewState.products) {
            catalogView.addView(toView(state))
        }
    }

    private fun toView(viewState: PostNlProductWidget.ViewState): View {
        val widget = PostNlProductWidget(this)
        // Each widget gets its own listener, which reports the product that was clicked.
        widget.show(viewState, object : PostNlProductWidget.Listener {
            override fun onPostNlProductClick(product: PostNLProduct) {
                viewModel.onProductSelected(product)
                gaTracker.postNlSuccess(product.getGaLabel())
                // Selection and tracking run before finishing, so both happen before the screen
                // closes.
                finishWithResult(RESULT_OK)
            }
        })
        return widget
    }

    override fun shouldShowNavigationDrawer() = false
    override fun hasUpNavigation(): Boolean = true
    override fun hasSearchInToolbar(): Boolean = false

    /**
     * All three visibility flags are derived from fitsThroughMailbox: for null, all three are
     * false; for true, only the sub-header and catalog are shown; for false, only the discount and
     * catalog are shown.
     */
    data class ViewState(
        val fitsThroughMailbox: Boolean?,
        val products: List<PostNlProductWidget.ViewState>,
        @StringRes
        val headerText: Int
    ) {
        val isSubHeaderVisible = fitsThroughMailbox == true
        /**
         * A null value becomes true, so the discount stays hidden until the answer is explicitly
         * No.
         */
        val isDiscountVisible = !(fitsThroughMailbox ?: true)
        val isCatalogVisible = fitsThroughMailbox != null

        companion object {
            /**
             * This is the starting state, with no answer, no products and a blank header.
             */
            val EMPTY = ViewState(null, emptyList(), R.string.blank)
        }
    }
}
