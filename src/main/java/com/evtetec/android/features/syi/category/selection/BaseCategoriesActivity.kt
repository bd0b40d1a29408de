/*
 * Abstract base for category screens, where each subclass supplies the view-model factory. On
 * creation it links the search widget to viewModel.searchCategory and draws the suggested and full
 * category lists from the view model's live data. It turns each view-model command into one
 * action: finishing with a result, opening level-2 selection or opening an Lp dialog. Dialog
 * cancel and accept go back to the view model. An OK result from level-2 selection finishes this
 * activity with that same data.
 */
package com.evtetec.android.features.syi.category.selection

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import nl.brisabex.android.utils.FindById
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Router
import com.evtetec.android.features.syi.Syi2DiActivity
import com.evtetec.android.features.syi.Values
import com.evtetec.android.features.syi.category.CategoriesWidget
import com.evtetec.android.features.syi.category.SearchWidget
import com.evtetec.android.features.syi.di.inject
import com.evtetec.android.features.syi.lp.LpDialog

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * For searching and bubbling down the category tree.
 *
 * Shows [BaseCategoriesViewModel.suggestedCategoriesViewState] and
 * [BaseCategoriesViewModel.categoriesViewState].
 */
abstract class BaseCategoriesActivity : Syi2DiActivity(), LpDialog.Callback {

    companion object {

        /**
         * These are extra keys for intents and results. Of these, this class itself writes only
         * EXTRA_L2_ID and EXTRA_OPEN_ATTRIBUTES.
         */
        const val EXTRA_L1_ID = "l1_id"
        const val EXTRA_L2_ID = "l2_id"
        const val EXTRA_OPEN_ATTRIBUTES = "open_attributes"
        const val EXTRA_SELECTED_CATEGORY_ID = "selected_id"
    }

    private val router: Router by inject { router }

    /**
     * The view model is resolved once from the activity's viewModelStore using the subclass
     * factory, then reused. The first access happens in onCreateWithDiReady, after dependency
     * injection is ready.
     */
    protected val viewModel: BaseCategoriesViewModel by object :
        ReadOnlyProperty<FragmentActivity, BaseCategoriesViewModel> {
        private var cached: BaseCategoriesViewModel? = null

        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): BaseCategoriesViewModel {
            if (cached == null) {
                cached = ViewModelProvider(thisRef.viewModelStore, viewModelFactory())
                    .get(BaseCategoriesViewModel::class.java)
            }
            return cached!!
        }
    }
    private val searchWidget: SearchWidget by FindById.id(R.id.searchWidget)
    private val suggestedCategoriesWidget: CategoriesWidget by FindById.id(R.id.suggestedCategoriesWidget)
    private val categoriesWidget: CategoriesWidget by FindById.id(R.id.categoriesWidget)

    /**
     * Each command maps to exactly one action. OpenL2Selection starts a request whose result comes
     * back through onActivityResult.
     */
    private val cmdObserver = Observer<BaseCategoriesViewModel.Cmd> {
        when (it) {
            is BaseCategoriesViewModel.Cmd.FinishFlow -> finishWithResult(RESULT_OK, it.toActivityResult())
            is BaseCategoriesViewModel.Cmd.OpenL2Selection -> router.openL2CategoriesForResult(
                this,
                it.selectedCategoryId,
                it.l1Id
            )
            is BaseCategoriesViewModel.Cmd.ShowLp -> router.openLpDialog(this, it.lp)
        }
    }

    /**
     * Packs the chosen level-2 id and the open-attributes flag into the result bundle under the
     * companion keys.
     */
    private fun BaseCategoriesViewModel.Cmd.FinishFlow.toActivityResult(): Bundle {
        return Bundle().apply {
            putInt(EXTRA_L2_ID, l2Id)
            putBoolean(EXTRA_OPEN_ATTRIBUTES, openAttributes)
        }
    }

    private val searchListener = object : SearchWidget.Listener {
        // Every keyword change triggers a new search, including clearing the field, which sends
        // "".
        override fun onKeywordChange(keyword: String?) {
            viewModel.searchCategory(keyword)
        }
    }

    protected abstract fun viewModelFactory(): ViewModelProvider.Factory

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 124 (Router.REQUEST_CODE_CATEGORIES_L2): result of the L2 category selection
        if (requestCode == Router.REQUEST_CODE_CATEGORIES_L2 && resultCode == RESULT_OK) {
            // The level-2 result data is passed on unchanged. Any other request code, or a result
            // that is not OK, goes to super.
            finishWithResult(RESULT_OK, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        // The layout must be set before the widget properties are first read, because they are
        // found inside this content view.
        setContentView(R.layout.categories_activity)

        // The starting value is null and the field is empty, so no initial keyword callback fires.
        searchWidget.show(
            SearchWidget.ViewState(getString(R.string.searchCategoryHint), null),
            searchListener
        )
        // The observers are registered before showSuggestedCategories and showCategories run, so
        // the states those calls produce reach the widgets.
        viewModel.categoriesViewState.observe(this) { categoriesWidget.show(it) }
        viewModel.suggestedCategoriesViewState.observe(this) { suggestedCategoriesWidget.show(it) }
        viewModel.cmd.observe(this, cmdObserver)

        viewModel.showSuggestedCategories()
        viewModel.showCategories()
    }

    /**
     * Lp dialog callbacks are forwarded straight to the view model, which decides the next
     * command.
     */
    override fun onLpCancelled() {
        viewModel.onLpDialogCancelled()
    }

    override fun onLpDataAccepted(values: Values) {
        viewModel.onLpDataAccepted(values)
    }

    /**
     * The screen has no toolbar search and no navigation drawer, but it does offer up navigation.
     */
    override fun hasSearchInToolbar() = false
    override fun shouldShowNavigationDrawer() = false
    override fun hasUpNavigation() = true
}
