/*
 * Shows a screen where the user answers whether the item fits through a mailbox and then picks a
 * PostNL product. The view model's viewState drives show(), which rebinds the mailbox radio
 * buttons and block visibility, then rebuilds the product list from scratch. Mailbox answers go
 * back to the view model through the radio group listener. Picking a product records the choice,
 * tracks success and finishes with RESULT_OK, while back press tracks a cancel first.
 */
package com.evtetec.android.features.syi.shipping.selection.postnlcatalog

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import nl.brisabex.android.utils.FindById
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Syi2DiActivity
import com.evtetec.android.features.syi.di.inject
import com.evtetec.android.features.syi.ga.SyiTracker
import com.evtetec.android.features.syi.shipping.selection.PostNlProductWidget
import com.evtetec.android.features.syi.util.toVisibility
import nl.brisabex.android.mpapi.postnl.PostNLProduct
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class PostNlCatalogActivity : Syi2DiActivity() {
    override fun shouldShowNavigationDrawer() = false
    override fun hasUpNavigation() = true
    override fun hasSearchInToolbar() = false

    // Creates the view model once from the activity's store and reuses it afterwards
    private val viewModel: PostNlCatalogViewModel by object : ReadOnlyProperty<FragmentActivity, PostNlCatalogViewModel> {
        // Filled on the first getValue call and returned as is on every later read.
        private var cached: PostNlCatalogViewModel? = null

        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): PostNlCatalogViewModel {
            if (cached == null) {
                // The provider is keyed on the activity's viewModelStore, so the same instance
                // survives configuration changes, built by FACTORY when none exists yet.
                cached = ViewModelProvider(thisRef.viewModelStore, PostNlCatalogViewModel.FACTORY)
                    .get(PostNlCatalogViewModel::class.java)
            }
            return cached!!
        }
    }

    private val gaTracker: SyiTracker by inject { gaTracker }

    /**
     * These views are read only from show() and the listener, both of which run after
     * setContentView.
     */
    private val mailboxBlock: RadioGroup by FindById.id(R.id.fitsThroughMailboxRadioGroup)
    private val mailboxYesView: RadioButton by FindById.id(R.id.fitsThroughMailboxYes)
    private val mailboxNoView: RadioButton by FindById.id(R.id.fitsThroughMailboxNo)
    private val catalogBlock: View by FindById.id(R.id.catalogBlock)
    private val catalogView: RadioGroup by FindById.id(R.id.catalog)
    private val headerView: TextView by FindById.id(R.id.header)
    private val subHeaderView: TextView by FindById.id(R.id.subHeader)
    private val discountView: TextView by FindById.id(R.id.discount)

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        // The layout must be set before observing, because show() touches the views bound above.
        setContentView(R.layout.postnl_catalog_activity)

        // With the activity as lifecycle owner, the latest state is redelivered when the activity
        // starts again, including after recreation.
        viewModel.viewState.observe(this) {
            show(it)
        }

        // Any checked id other than the Yes button counts as false, so checking No sends false.
        mailboxBlock.setOnCheckedChangeListener { _, checkedId ->
            viewModel.setFitsThroughMailbox(checkedId == mailboxYesView.id)
        }
    }

    private fun show(viewState: ViewState) {
        // A null answer leaves both buttons unchecked.
        mailboxYesView.isChecked = viewState.fitsThroughMailbox == true
        mailboxNoView.isChecked = viewState.fitsThroughMailbox == false
        catalogBlock.visibility = viewState.isCatalogVisible.toVisibility()
        headerView.setText(viewState.headerText)
        subHeaderView.visibility = viewState.isSubHeaderVisible.toVisibility()
        discountView.visibility = viewState.isDiscountVisible.toVisibility()
        // Old widgets are cleared first, so each state shows exactly one widget per product and
        // none are duplicated.
        catalogView.removeAllViews()
        viewState.products.map(::toView).forEach {
            catalogView.addView(it)
        }
    }

    private fun toView(state: PostNlProductWidget.ViewState): View {
        val widget = PostNlProductWidget(this)

        // The selection reaches the view model before tracking and finishing, so it is recorded
        // before the screen closes.
        widget.show(state, object : PostNlProductWidget.Listener {
            override fun onPostNlProductClick(product: PostNLProduct) {
                viewModel.onProductSelected(product)
                gaTracker.postNlSuccess(product.getGaLabel())
                finishWithResult(RESULT_OK)
            }
        })

        return widget
    }

    override fun onBackPressed() {
        // The cancel event is sent before the default handling closes the screen.
        gaTracker.postNlCancel()
        super.onBackPressed()
    }

    data class ViewState(val fitsThroughMailbox: Boolean?,
                         val products: List<PostNlProductWidget.ViewState>,
                         val headerText: Int) {
        /**
         * For example, true shows the catalog and subheader, false shows the catalog and discount,
         * and null hides all three.
         */
        val isSubHeaderVisible = fitsThroughMailbox == true
        val isDiscountVisible = fitsThroughMailbox == false
        val isCatalogVisible = fitsThroughMailbox != null

        companion object {
            /**
             * The initial state has no answer and no products, and its header uses the blank
             * string.
             */
            val EMPTY = ViewState(null, emptyList(), R.string.blank)
        }
    }
}
