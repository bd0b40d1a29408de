/*
 * A frame layout that shows an optional title, a loading indicator and a vertical list of
 * completion values, all driven by show(). Init inflates the layout, then sets up the list with a
 * layout manager, divider, adapter and scroll listener. Each show() call replaces the listener and
 * the whole list. Tapping a row passes that row's value, not its shown text, to the current
 * listener. Dragging the list hides the keyboard once per gesture.
 */
package com.evtetec.android.features.syi.attributes.selection

import android.annotation.SuppressLint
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
import nl.brisabex.android.utils.FindById
import com.evtetec.android.core.ui.view.helper.addHorizonDividerDecoration
import com.evtetec.android.core.utils.hideKeyboard
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.util.textOrGone
import com.evtetec.android.features.syi.util.toVisibility

class AutoCompletionsWidget : FrameLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    private val titleView by FindById.id<TextView>(R.id.title)
    private val valuesView by FindById.id<RecyclerView>(R.id.values)
    private val loadingView by FindById.id<View>(R.id.loading)
    private val shouldDismissKeyboardOnScroll: Boolean = true

    /**
     * The cast depends on init having installed a ValuesAdapter; setting any other adapter on
     * valuesView would make this throw ClassCastException.
     */
    private val adapter get() = valuesView.adapter as ValuesAdapter
    private var listener: Listener? = null

    init {
        // The layout that holds R.id.values is inflated before valuesView is configured below.
        inflate(context, R.layout.auto_completions_widget, this)
        valuesView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        valuesView.addHorizonDividerDecoration()
        valuesView.adapter = ValuesAdapter()
        valuesView.addOnScrollListener(KeyboardDismisser())
    }

    /**
     * The stored listener is read when a row is tapped, so rows bound before this call report to
     * the newest listener; passing null makes taps do nothing.
     */
    fun show(viewState: ViewState, listener: Listener?) {
        this.listener = listener
        visibility = viewState.isVisible.toVisibility()
        titleView.textOrGone(viewState.title)
        loadingView.visibility = viewState.isLoading.toVisibility()
        adapter.setValues(viewState.values)
    }

    fun interface Listener {

        fun onValueClick(value: String)
    }

    data class ViewState(
        val title: String?,
        val values: List<Value>,
        val isLoading: Boolean,
        val isVisible: Boolean,
    ) {

        /**
         * value defaults to text, so Value("Red") shows and reports "Red", while Value("Red (12)",
         * "red") shows the first string but reports "red".
         */
        data class Value(
            val text: String,
            val value: String = text,
        )

        companion object {
            /**
             * A hidden, empty, non-loading state to pass to show() when the widget should
             * disappear.
             */
            val GONE = ViewState(
                title = null,
                values = emptyList(),
                isLoading = false,
                isVisible = false,
            )
        }
    }

    private inner class KeyboardDismisser : RecyclerView.OnScrollListener() {

        private var keyboardDismissed: Boolean = false

        /**
         * The flag limits hideKeyboard to one call per drag. Only IDLE resets it, so a drag that
         * turns into a settling fling does not hide again, but the next drag after the list stops
         * does.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (!keyboardDismissed &&
                newState == RecyclerView.SCROLL_STATE_DRAGGING
            ) {
                valuesView.hideKeyboard()
                keyboardDismissed = true
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                keyboardDismissed = false
            }
        }
    }

    private inner class ValuesAdapter : RecyclerView.Adapter<ValuesAdapter.ValueViewHolder>() {

        private var values: List<ViewState.Value> = emptyList()

        /**
         * Each call replaces the entire list and rebinds every row; no diffing between old and new
         * values is done.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setValues(values: List<ViewState.Value>) {
            this.values = values
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = values.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValueViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.auto_completion_list_item, parent, false)
            return ValueViewHolder(view)
        }

        override fun onBindViewHolder(holder: ValueViewHolder, position: Int) {
            holder.bind(values[position])
        }

        private inner class ValueViewHolder(
            itemView: View,
        ) : RecyclerView.ViewHolder(itemView) {

            private val valueView: TextView = itemView.findViewById(R.id.value)
            fun bind(value: ViewState.Value) {
                valueView.text = value.text
                // Holders are reused for other positions, so the click listener is set again on
                // every bind. Each time it captures the value now bound to the row.
                itemView.setOnClickListener { listener?.onValueClick(value.value) }
            }
        }
    }
}
