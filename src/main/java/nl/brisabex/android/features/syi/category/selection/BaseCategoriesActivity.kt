/*
 * Drives a category selection screen whose view model comes from a factory each subclass supplies.
 * On create it sets the layout, connects the search widget to the view model's search, and sends
 * the two category view states to their widgets. Commands from the view model either open a
 * dialog, open second-level selection for a result, or finish with a result bundle. Results from
 * the second-level screen, and callbacks from the dialog, go back to the activity result or the
 * view model.
 */
package nl.brisabex.android.features.syi.category.selection

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import nl.brisabex.android.features.syi.Syi2DiActivity
import nl.brisabex.android.features.syi.Values
import nl.brisabex.android.features.syi.category.CategoriesWidget
import nl.brisabex.android.features.syi.category.SearchWidget
import nl.brisabex.android.features.syi.category.selection.BaseCategoriesViewModel.Cmd
import nl.brisabex.android.features.syi.di.inject
import nl.brisabex.android.features.syi.lp.LpDialog
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById

abstract class BaseCategoriesActivity : Syi2DiActivity(), LpDialog.Callback {
    // Created on first access with the subclass factory and cached afterwards
    protected val viewModel: BaseCategoriesViewModel by object : ReadOnlyProperty<FragmentActivity, BaseCategoriesViewModel> {
        // The cache means the factory is used only on the first access from this activity
        // instance.
        private var cached: BaseCategoriesViewModel? = null

        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): BaseCategoriesViewModel {
            if (cached == null) {
                // The key is always BaseCategoriesViewModel, so a subclass factory must be able to
                // create that class.
                cached = ViewModelProvider(thisRef.viewModelStore, viewModelFactory()).get(BaseCategoriesViewModel::class.java)
            }
            return cached!!
        }
    }

    protected abstract fun viewModelFactory(): ViewModelProvider.Factory

    private val router by inject { router }
    private val searchWidget by FindById.id<SearchWidget>(R.id.searchWidget)
    private val suggestedCategoriesWidget by FindById.id<CategoriesWidget>(R.id.suggestedCategoriesWidget)
    private val categoriesWidget by FindById.id<CategoriesWidget>(R.id.categoriesWidget)

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        setContentView(R.layout.categories_activity)
        // The value is null, so show() leaves the empty field as it is and only sets the hint and
        // listener.
        searchWidget.show(
            SearchWidget.ViewState(
                hint = getString(R.string.searchCategoryHint),
                value = null
            ),
            searchListener
        )
        viewModel.categoriesViewState.observe(this) {
            categoriesWidget.show(it)
        }
        viewModel.suggestedCategoriesViewState.observe(this) {
            suggestedCategoriesWidget.show(it)
        }
        viewModel.cmd.observe(this, cmdObserver)

        // The initial loads start only after all observers are registered.
        viewModel.showSuggestedCategories()
        viewModel.showCategories()
    }

    private val cmdObserver = Observer<Cmd> {
        when (it) {
            is Cmd.ShowLp -> router.openLpDialog(this, it.lp)
            is Cmd.OpenL2Selection -> router.openL2CategoriesForResult(this, it.selectedCategoryId, it.l1Id)
            is Cmd.FinishFlow -> finishWithResult(Activity.RESULT_OK, toActivityResult(it))
        }
    }

    /**
     * Every keyword change goes to the view model, including an empty string after the field is
     * cleared.
     */
    private val searchListener = object : SearchWidget.Listener {
        override fun onKeywordChange(keyword: String?) {
            viewModel.searchCategory(keyword)
        }
    }

    /**
     * The result bundle uses the keys from the companion object, for example l2Id 7 and
     * openAttributes true give l2_id=7 and open_attributes=true.
     */
    private fun toActivityResult(finishFlow: Cmd.FinishFlow) = Bundle().apply {
        putInt(EXTRA_L2_ID, finishFlow.l2Id)
        putBoolean(EXTRA_OPEN_ATTRIBUTES, finishFlow.openAttributes)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For request code 124 with RESULT_OK, the child's Intent is passed on unchanged as this
        // activity's result. Any other code or result code, including a cancel, goes to super.
        if (requestCode == 124 && resultCode == Activity.RESULT_OK) {
            finishWithResult(Activity.RESULT_OK, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun hasSearchInToolbar(): Boolean = false

    /**
     * Both dialog outcomes are handled by the view model, which can then post further commands to
     * cmdObserver.
     */
    override fun onLpCancelled() {
        viewModel.onLpDialogCancelled()
    }

    override fun onLpDataAccepted(values: Values) {
        viewModel.onLpDataAccepted(values)
    }

    /**
     * Intent extra keys shared between this screen and the screens it talks to.
     */
    companion object {
        const val EXTRA_L1_ID = "l1_id"
        const val EXTRA_SELECTED_CATEGORY_ID = "selected_id"
        const val EXTRA_L2_ID = "l2_id"
        const val EXTRA_OPEN_ATTRIBUTES = "open_attributes"
    }

    override fun shouldShowNavigationDrawer(): Boolean = false
    override fun hasUpNavigation(): Boolean = true
}
