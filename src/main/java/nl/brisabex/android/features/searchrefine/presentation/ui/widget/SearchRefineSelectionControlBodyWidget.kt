/*
 * Renders the option list of a refine selection sheet. show stores the listener and selection
 * type, sets visibility, then feeds the options and current selections into a lazily built
 * adapter. Selection changes from that adapter go back out through the listener stored by the
 * latest show call. The recycler view is set up once in init with a vertical linear layout.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import nl.brisabex.android.databinding.WidgetRefineSelectionBottomSheetBodyBinding
import nl.brisabex.android.features.searchrefine.data.SearchAttributeSelection
import nl.brisabex.android.features.searchrefine.data.SearchItemAttributeSelection
import nl.brisabex.android.features.searchrefine.presentation.adapter.SearchRefineMultipleSelectionAdapter
import nl.brisabex.android.features.searchrefine.presentation.adapter.SearchRefineSelectionAdapter
import nl.brisabex.android.features.searchrefine.presentation.adapter.SearchRefineSingleSelectionAdapter
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.SearchRefineSelectionActivity.SelectionTypeEnum
import nl.brisabex.android.utils.toVisibility

class SearchRefineSelectionControlBodyWidget
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    // Null until show runs. The adapter callbacks read it when an event fires, so they reach
    // whichever listener the latest show supplied.
    private var listener: Listener? = null
    private val binding = WidgetRefineSelectionBottomSheetBodyBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    // Only read when the lazy adapter is first built. Null and MULTIPLE both lead to the
    // multiple-selection adapter, and later changes no longer switch the adapter.
    private var type: SelectionTypeEnum? = SelectionTypeEnum.SINGLE

    // The adapter kind is chosen from the type set at first use.
    private val adapter: SearchRefineSelectionAdapter by lazy {
        if (type == SelectionTypeEnum.SINGLE) {
            SearchRefineSingleSelectionAdapter().apply {
                setSelectedChangedListener {
                    listener?.onSelectedDataChangedListener(it)
                }
            }
        } else {
            SearchRefineMultipleSelectionAdapter().apply {
                setSelectedChangedListener {
                    listener?.onSelectedDataChangedListener(it)
                }
            }
        }
    }

    init {
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
    }

    fun show(viewState: ViewState, listener: Listener) {
        this.listener = listener
        // Must be assigned before the adapter is touched below, so the first show call's type
        // decides which adapter is created.
        this.type = viewState.type
        binding.root.visibility = viewState.visible.toVisibility()
        binding.recyclerView.adapter = adapter.apply {
            this?.addItems(viewState.options)
            this?.setSelected(viewState.selected)
        }
    }

    // type has no default and must be passed; otherwise the state defaults to hidden with empty
    // option and selection lists.
    data class ViewState(
        val visible: Boolean = false,
        val type: SelectionTypeEnum?,
        val options: List<SearchAttributeSelection> = listOf(),
        val selected: List<SearchItemAttributeSelection> = listOf()
    )

    interface Listener {
        fun onSelectedDataChangedListener(items: List<SearchItemAttributeSelection>)
    }
}
