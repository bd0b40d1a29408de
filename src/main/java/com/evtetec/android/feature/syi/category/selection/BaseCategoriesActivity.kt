/*
 * Drives the category picker screen: it shows a search box, a suggested list and a full list, and
 * hands each keystroke and each dialog outcome to the view model. The view model pushes view
 * states, which the widgets render, and commands, which the cmd observer turns into navigation. A
 * FinishFlow command closes the screen with a result. OpenL2Selection and ShowLp open further
 * screens through the router. A result that comes back with request code 124 and RESULT_OK is
 * passed straight on as this screen's own result.
 */
package com.evtetec.android.feature.syi.category.selection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.feature.syi.AttributeValues
import com.evtetec.android.feature.syi.R
import com.evtetec.android.feature.syi.Router
import com.evtetec.android.feature.syi.SyiBaseActivity
import com.evtetec.android.feature.syi.category.CategoriesWidget
import com.evtetec.android.feature.syi.category.SearchWidget
import com.evtetec.android.feature.syi.di.inject
import com.evtetec.android.feature.syi.lp.LpDialog
import unnamed.LiveDataObserver
import com.evtetec.android.feature.syi.R as CoreR

abstract class BaseCategoriesActivity : SyiBaseActivity(), LpDialog.LpDialogListener {

    private val router by inject { this.router }

    /**
     * Built lazily on first access, so the subclass's factory decides which concrete view model is
     * created; the base class is used only as the lookup key in the view model store.
     */
    protected val viewModel: BaseCategoriesViewModel by lazy { ViewModelProvider(viewModelStore, viewModelFactory()).get(BaseCategoriesViewModel::class.java) }

    protected abstract fun viewModelFactory(): ViewModelProvider.Factory

    override fun shouldShowNavigationDrawer() = false

    override fun hasUpNavigation() = true

    override fun hasSearchInToolbar() = false

    /**
     * The layout must be set first, because the widget properties below call findViewById on each
     * access.
     */
    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        setContentView(R.layout.categories_activity)
        searchWidget.show(
            SearchWidget.Params(getString(CoreR.string.searchCategoryHint), null),
            searchListener
        )
        // Observers are registered before the two show calls, so the states those calls post reach
        // the widgets; observing with this activity stops delivery when its lifecycle ends.
        viewModel.categoriesViewState.observe(this) { categoriesWidget.show(it) }
        viewModel.suggestedCategoriesViewState.observe(this) { suggestedCategoriesWidget.show(it) }
        viewModel.cmd.observe(this, cmdObserver)
        viewModel.showSuggestedCategories()
        viewModel.showCategories()
    }

    /**
     * Maps each command to exactly one reaction: finish with a result, open the second-level
     * picker, or open the Lp dialog.
     */
    private val cmdObserver = LiveDataObserver<BaseCategoriesViewModel.ViewModelCommand> {
        when (it) {
            is BaseCategoriesViewModel.ViewModelCommand.FinishFlow -> finishWithResult(
                Activity.RESULT_OK,
                it.toActivityResult()
            )
            is BaseCategoriesViewModel.ViewModelCommand.OpenL2Selection ->
                router.openL2CategoriesForResult(this, it.selectedCategoryId, it.l1Id)
            is BaseCategoriesViewModel.ViewModelCommand.ShowLp -> {
                router.openLpDialog(this, it.lp)
            }
        }
    }

    private val searchListener = object : SearchWidget.Listener {
        override fun onKeywordChange(keyword: String?) {
            viewModel.searchCategory(keyword)
        }
    }

    /**
     * Getters rather than stored fields: each access looks the view up again and only works after
     * setContentView.
     */
    private val searchWidget: SearchWidget
        get() = findViewById(R.id.searchWidget)
    private val categoriesWidget: CategoriesWidget
        get() = findViewById(R.id.categoriesWidget)

    private val suggestedCategoriesWidget: CategoriesWidget
        get() = findViewById(R.id.suggestedCategoriesWidget)

    /**
     * Packs FinishFlow into the result extras; for example FinishFlow(5, true) becomes l2_id = 5
     * and open_attributes = true.
     */
    private fun BaseCategoriesViewModel.ViewModelCommand.FinishFlow.toActivityResult() =
        Bundle().apply {
            putInt(EXTRA_L2_ID, l2Id)
            putBoolean(EXTRA_OPEN_ATTRIBUTES, openAttributes)
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // An OK result for request 124 closes this screen too and passes the returned data on
        // unchanged; any other result, including a cancel, goes to the base class.
        if (requestCode == 124 && resultCode == Activity.RESULT_OK) {
            finishWithResult(Activity.RESULT_OK, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Extra keys shared with callers and the router; EXTRA_L2_ID and EXTRA_OPEN_ATTRIBUTES are
     * written in toActivityResult.
     */
    companion object {
        const val EXTRA_SELECTED_CATEGORY_ID = "selected_id"
        const val EXTRA_L1_ID = "l1_id"
        const val EXTRA_L2_ID = "l2_id"
        const val EXTRA_OPEN_ATTRIBUTES = "open_attributes"
    }

    /**
     * Dialog callbacks are forwarded so the view model decides whether the flow finishes.
     */
    override fun onLpDataAccepted(values: AttributeValues) {
        viewModel.onLpDataAccepted(values)
    }

    override fun onLpCancelled() {
        viewModel.onLpDialogCancelled()
    }
}
