/*
 * Base for refine rows that wraps a subclass's content in a shared frame with a heading.
 * onCreateView inflates the shared layout and the subclass binding, and returns the shared root.
 * onViewCreated then sets the heading from getTitle and adds the subclass root to the content
 * frame. The search parameters are read from the arguments that createBundle builds. Both bindings
 * are set to null in onDestroy.
 */
package nl.brisabex.android.features.search.filter.v2.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.databinding.FragmentSearchRefineItemBinding

/**
 * A base implementation for any Fragment to be part of SearchRefineActivity.
 */
abstract class SearchRefineItemFragment<VB : ViewBinding>(
    @LayoutRes val contentLayoutId: Int
) : Fragment(contentLayoutId) {

    /**
     * Holds a value from onCreateView until onDestroy; subclasses reach views through it with safe
     * calls.
     */
    protected var viewBinding: VB? = null

    private var viewBindingParent: FragmentSearchRefineItemBinding? = null

    /**
     * Read once, on first access, and then cached; missing arguments or a value of another type
     * give null.
     */
    protected val searchParams: SearchParams? by lazy {
        arguments?.getSerializable(ARGS_BUNDLE_SEARCH_PARAM) as? SearchParams
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here, because the fragment manager attaches the view that onCreateView
        // returns.
        viewBindingParent = FragmentSearchRefineItemBinding.inflate(inflater, container, false)
        // Also not attached; onViewCreated adds it to the shared content frame.
        viewBinding = onChildViewBindingInflate(inflater, container, false)

        return requireNotNull(viewBindingParent).root
    }

    override fun onDestroy() {
        super.onDestroy()
        viewBindingParent = null
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBindingParent?.apply {
            // Called only once the view exists, so subclasses can call getString, which needs the
            // fragment to be attached.
            textSearchRefineItemTitle.text = getTitle()
            frameSearchRefineItemContent.addView(viewBinding?.root)
        }
    }

    abstract fun onChildViewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachRoot: Boolean
    ): VB

    abstract fun getLayoutResId(): Int

    abstract fun getTitle(): String

    companion object {
        /**
         * The same key is used to write in createBundle and to read in searchParams.
         */
        const val ARGS_BUNDLE_SEARCH_PARAM = "args_bundle_search_param"

        /**
         * Create a generic bundle with search parameter
         */
        fun createBundle(params: SearchParams?): Bundle {
            val bundle = Bundle()
            // A null params is stored as null, and searchParams then reads back null.
            bundle.putSerializable(ARGS_BUNDLE_SEARCH_PARAM, params)
            return bundle
        }
    }
}
