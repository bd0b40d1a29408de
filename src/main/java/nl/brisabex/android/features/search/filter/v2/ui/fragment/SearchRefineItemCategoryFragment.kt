/*
 * Shows the current category in a refine row and lets the user pick another one. On view creation
 * the row title is searchParams' most detailed category, or the "all" text when there is none. A
 * click opens CategoryCountDialogFragment. When onActivityResult gets request code 1111 with
 * RESULT_OK and a category extra, the row title becomes that category's name. In this file a pick
 * only changes the displayed title. Subclasses change only the heading through getTitle.
 */
package nl.brisabex.android.features.search.filter.v2.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import nl.brisabex.android.R
import nl.brisabex.android.databinding.FragmentSearchRefineItemCategoryBinding
import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.features.search.filter.v2.viewmodel.SearchRefineActivityViewModel
import nl.brisabex.android.fragment.dialog.CategoryCountDialogFragment

/**
 * Display the selected category.
 *
 * If no category selected then it will display "All".
 *
 * On click, it will show the CategoryCountDialogFragment to let user select a new category.
 */
abstract class SearchRefineItemCategoryFragment : SearchRefineItemFragment<FragmentSearchRefineItemCategoryBinding>(
    R.layout.fragment_search_refine_item_category
) {

    private val viewModel: SearchRefineActivityViewModel by activityViewModels()

    override fun getLayoutResId(): Int = R.layout.fragment_search_refine_item_category

    override fun getTitle(): String = getString(R.string.categoriesText)

    /**
     * The base onCreateView calls this with attachRoot false, and the base later adds the root to
     * its content frame.
     */
    override fun onChildViewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachRoot: Boolean
    ): FragmentSearchRefineItemCategoryBinding = FragmentSearchRefineItemCategoryBinding.inflate(
        inflater,
        container,
        attachRoot
    )

    private fun setTitleCategorySelected(title: String) {
        // Does nothing if the binding is null, for example after onDestroy.
        viewBinding?.hubSearchRefineItemCategory?.setTitle(title)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with other request codes, and cancelled results, leave the title unchanged.
        if ((requestCode == 1111) && (resultCode == AppCompatActivity.RESULT_OK)) {
            // A missing extra, or a value that is not an MpCategory, becomes null and is ignored.
            val category = data?.getSerializableExtra("bundleCategorySelected") as? MpCategory
            if (category != null) {
                setTitleCategorySelected(category.name)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = searchParams?.mostDetailedCategory ?: getString(R.string.refineViewValueAll)
        setTitleCategorySelected(title)

        // Each click opens a new dialog; the title changes only through onActivityResult above.
        viewBinding?.hubSearchRefineItemCategory?.setOnClickListener {
            CategoryCountDialogFragment.showFor(
                activity,
                this,
                searchParams,
                emptyList(),
                false
            )
        }
    }
}
