/*
 * Displays a title, a loading indicator and a vertical list of suggested values, all driven by the
 * ViewState passed to show. show stores the listener, sets the visibility of the widget, the title
 * and the loading view, and hands the values to the inner adapter, which rebinds every row.
 * Tapping a row reports that entry's value, not its display text, to whichever listener is
 * current. A scroll listener hides the keyboard once per drag gesture on the list and re-arms when
 * scrolling comes to rest.
 */
package nl.brisabex.android.features.syi.attributes.selection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.utils.hideKeyboard
import nl.brisabex.android.features.syi.util.addDividerDecoration
import nl.brisabex.android.features.syi.util.textOrGone
import nl.brisabex.android.features.syi.util.toVisibility
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById

class AutoCompletionsWidget : FrameLayout {

    private var listener: Listener? = null
    private val shouldDismissKeyboardOnScroll = true

    private val titleView: TextView by FindById.id(R.id.title)
    private val valuesView: RecyclerView by FindById.id(R.id.values)
    private val loadingView: View by FindById.id(R.id.loading)

    /**
     * The cast only holds because init installs a ValuesAdapter; reading this before init has run
     * would fail.
     */
    private val adapter: ValuesAdapter
        get() = valuesView.adapter as ValuesAdapter

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Inflation comes first because the views looked up right after it, starting with valuesView,
     * come from this layout.
     */
    init {
        View.inflate(context, R.layout.auto_completions_widget, this)
        valuesView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        valuesView.addDividerDecoration()
        valuesView.adapter = ValuesAdapter()
        valuesView.addOnScrollListener(KeyboardDismisser())
    }

    /**
     * Binds the provided [viewState] to this widget and sets the [listener].
     */
    fun show(viewState: ViewState, listener: Listener?) {
        // Rows read the listener only when clicked, so replacing it here also redirects clicks on
        // rows that are already bound.
        this.listener = listener
        visibility = viewState.isVisible.toVisibility()
        titleView.textOrGone(viewState.title)
        loadingView.visibility = viewState.isLoading.toVisibility()
        adapter.setValues(viewState.values)
    }

    /**
     * Hides the keyboard when the user starts dragging the list.
     */
    private inner class KeyboardDismisser : RecyclerView.OnScrollListener() {

        /**
         * Prevents repeated hides within one gesture: DRAGGING, then SETTLING, then DRAGGING again
         * without IDLE triggers hideKeyboard only once.
         */
        private var keyboardDismissed = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (!keyboardDismissed && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                hideKeyboard(valuesView)
                keyboardDismissed = true
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                keyboardDismissed = false
            }
        }
    }

    data class ViewState(
        val title: String?,
        val values: List<Value>,
        val isLoading: Boolean,
        val isVisible: Boolean
    ) {
        /**
         * value defaults to text, so Value("Red") shows and reports "Red", while Value("Red",
         * "red") shows "Red" but reports "red".
         */
        data class Value(
            val text: String,
            val value: String = text
        )

        companion object {
            /**
             * Hides the widget with no title, no values and no loading indicator.
             */
            val GONE = ViewState(null, emptyList(), false, false)
        }
    }

    interface Listener {
        /**
         * Called when the user selects the provided [value].
         */
        fun onValueClick(value: String)
    }

    private inner class ValuesAdapter : RecyclerView.Adapter<ValuesAdapter.ValueViewHolder>() {

        private var values: List<ViewState.Value> = emptyList()

        override fun getItemCount(): Int = values.size

        /**
         * The list reference is stored as given, and every row is rebound because there is no
         * diffing.
         */
        fun setValues(values: List<ViewState.Value>) {
            this.values = values
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ValueViewHolder, position: Int) {
            holder.bind(values[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValueViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.auto_completion_list_item, parent, false)
            return ValueViewHolder(view)
        }

        private inner class ValueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val valueView: TextView = itemView.findViewById(R.id.value)

            fun bind(value: ViewState.Value) {
                valueView.text = value.text
                // The click listener is replaced on each bind, so a recycled row reports the value
                // it currently shows.
                itemView.setOnClickListener {
                    listener?.onValueClick(value.value)
                }
            }
        }
    }

}
