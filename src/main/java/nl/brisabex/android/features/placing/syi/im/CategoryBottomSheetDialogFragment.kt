/*
 * Bottom sheet that lists suggested categories from a UserInputRequest.SuggestedCategory and
 * reports the user's choice to the ImViewModel it shares with the host activity. create stores the
 * request as a serializable argument, and onCreate obtains the view model. onViewCreated then
 * reads the request back, renders it in the categories widget and wires the Other row. Picking a
 * category or Other tracks the click, informs the view model and dismisses the sheet.
 */
package nl.brisabex.android.features.placing.syi.im

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import nl.brisabex.android.R
import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.datamodel.iconOrParentIcon
import nl.brisabex.android.datamodel.parentName
import nl.brisabex.android.features.placing.syi.im.activity.imViewModelFactory

internal class CategoryBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private val gaTracker = ImTracker()

    private lateinit var viewModel: ImViewModel
    private lateinit var categoriesView: com.evtetec.android.features.syi.category.CategoriesWidget
    private lateinit var otherView: View

    /**
     * The safe cast yields null when the argument is missing or of another type. The widget then
     * shows an empty list, and Other passes no ids.
     */
    private val Bundle.request: UserInputRequest.SuggestedCategory?
        get() = getSerializable(EXTRA_REQUEST) as? UserInputRequest.SuggestedCategory

    private fun UserInputRequest.SuggestedCategory.toArguments(): Bundle =
        Bundle().apply {
            // this@toArguments is needed because inside apply a plain this is the new Bundle.
            this.putSerializable(EXTRA_REQUEST, this@toArguments)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to requireActivity, so the sheet reaches the same view model instance as the
        // activity. It must be set here, before onViewCreated wires the click handlers that use
        // it.
        viewModel = ViewModelProvider(requireActivity(), imViewModelFactory)[ImViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.saleability_category_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        categoriesView = view.findViewById(R.id.categoriesWidget)
        otherView = view.findViewById(R.id.other)
        val category = arguments?.request
        otherView.setOnClickListener {
            gaTracker.trackSuggestedCategoryClick(null, "none")
            // Passes the id of every suggested category in suggestion order, plus the selected
            // category, which may be null.
            viewModel.onOtherCategoryClick(
                category?.categories?.map { it.first.categoryId } ?: listOf(),
                category?.selectedCategory
            )
            dismiss()
        }
        categoriesView.show(category.toViewState())
    }

    private fun UserInputRequest.SuggestedCategory?.toViewState(): com.evtetec.android.features.syi.category.CategoriesWidget.ViewState =
        com.evtetec.android.features.syi.category.CategoriesWidget.ViewState(
            null,
            this?.categories?.map { categoryPair ->
                categoryPair.toCategoryView(this?.selectedCategory)
            } ?: listOf(),
            false,
            true
        )

    private fun Pair<MpCategory, String>.toCategoryView(selectedCategory: Int?): com.evtetec.android.features.syi.category.CategoriesWidget.ViewState.CategoryViewState {
        val category = this.first
        val searchTerm = this.second
        // The pair holds the category and the search term it was suggested for. The term is used
        // only for tracking, and no text is bolded.
        return category.toViewState(selectedCategory, listOf()) {
            this@CategoryBottomSheetDialogFragment.dismiss()
            viewModel.setCategory(category.categoryId)
            gaTracker.trackSuggestedCategoryClick(category.categoryId, searchTerm)
        }
    }

    companion object {
        const val TAG = "CategoryBottomSheetDialogFragment"
        private const val EXTRA_REQUEST = "request"

        fun create(request: UserInputRequest.SuggestedCategory): CategoryBottomSheetDialogFragment =
            CategoryBottomSheetDialogFragment().apply {
                arguments = request.toArguments()
            }
    }
}

/**
 * Marks a row as selected only when a selection exists and matches. With selectedCategory 42, only
 * the category with id 42 is selected; with null, none is.
 */
private fun MpCategory.toViewState(
    selectedCategory: Int?,
    boldedText: List<String>,
    onCategorySelected: () -> Unit,
): com.evtetec.android.features.syi.category.CategoriesWidget.ViewState.CategoryViewState =
    com.evtetec.android.features.syi.category.CategoriesWidget.ViewState.CategoryViewState(
        categoryId,
        iconOrParentIcon,
        name,
        parentName,
        boldedText,
        selectedCategory != null && categoryId == selectedCategory,
        onCategorySelected
    )
