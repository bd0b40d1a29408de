/*
 * A clickable frame that inflates the shared action button layout into itself and is then driven
 * by update calls. Each call applies a State: it sets the enabled flag, shows or removes the
 * progress bar, sets the label from a string resource, and installs a click handler that passes
 * the state's feature map to the given listener. The child views come from the inflated layout, so
 * update depends on the init block having run first.
 */
package nl.brisabex.android.payment.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.evtetec.android.core.ui.ext.FindById
import nl.brisabex.android.R
import nl.brisabex.android.features.placing.core.adfeatures.Feature2

/**
 * [FrameLayout] with a text and a [progressBar] which becomes visible when [State.loading] is `true`.
 */
class BuyFeaturesButton : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    private val progressBar: View by FindById.id(R.id.progress_bar)
    private val textView: TextView by FindById.id(R.id.text)

    var listener: Listener? = null

    interface Listener {
        fun onBuyFeaturesClick(features: Map<String, List<Feature2>>)
    }

    data class State(
        val enabled: Boolean,
        val loading: Boolean,
        @StringRes val text: Int,
        val features: Map<String, List<Feature2>>,
    )

    init {
        View.inflate(context, R.layout.action_button, this)
    }

    fun update(state: State, listener: Listener?) {
        this.listener = listener
        isEnabled = state.enabled
        // When loading is true the progress bar is shown; when it is false the bar is GONE, so it
        // takes no space in the layout.
        progressBar.visibility = state.loading.toVisibility()
        textView.text = resources.getString(state.text)
        // The handler captures this call's state and listener parameter. Assigning the listener
        // property later does not change what a click delivers; call update again instead.
        setOnClickListener {
            listener?.onBuyFeaturesClick(state.features)
        }
    }

    private fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE
}
