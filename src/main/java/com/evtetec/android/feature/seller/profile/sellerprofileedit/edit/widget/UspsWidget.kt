/*
 * Edits three USP text fields and reports each change. The constructor inflates the layout into
 * this vertical LinearLayout and hooks each field's text watcher to whatever Listener is current.
 * show() pushes a ViewState's texts and per-field errors into the fields and replaces the
 * listener. Until show() supplies a listener, edits go nowhere.
 */
package com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.evtetec.core.designsystem.view.input.HzEditText
import com.evtetec.android.feature.seller.profile.R
import unnamed.HasErrorMessage
import com.evtetec.core.designsystem.utils.toVisibility

class UspsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    data class ViewState(
        val visible: Boolean,
        val usp1: String?,
        val usp2: String?,
        val usp3: String?,
        val errorMessage1: String?,
        val errorMessage2: String?,
        val errorMessage3: String?,
    ) : HasErrorMessage {

        /**
         * The order sets priority: for messages (null, "too long", "empty"), errorMessage yields
         * "too long", and when all three are null it yields null.
         */
        private val errorMessages = arrayOf(errorMessage1, errorMessage2, errorMessage3)

        // The first non-null message of the three fields
        override val errorMessage: String?
            get() = errorMessages.firstNotNullOfOrNull { it }
    }

    private val usp1: HzEditText
    private val usp2: HzEditText
    private val usp3: HzEditText

    private var listener: Listener? = null

    init {
        orientation = VERTICAL
        val view = View.inflate(context, R.layout.usps_widget, this)
        usp1 = view.findViewById(R.id.usp1)
        usp2 = view.findViewById(R.id.usp2)
        usp3 = view.findViewById(R.id.usp3)

        // A null Editable is mapped to an empty string, so listeners always receive non-null text.
        usp1.doAfterTextChanged { listener?.onUsp1Set(it?.toString() ?: "") }
        usp2.doAfterTextChanged { listener?.onUsp2Set(it?.toString() ?: "") }
        usp3.doAfterTextChanged { listener?.onUsp3Set(it?.toString() ?: "") }
    }

    fun show(
        viewState: ViewState,
        listener: Listener?,
    ) {
        visibility = viewState.visible.toVisibility()
        usp1.updateTextIfDifferent(viewState.usp1)
        usp2.updateTextIfDifferent(viewState.usp2)
        usp3.updateTextIfDifferent(viewState.usp3)
        // Assigned after the text updates, so if those updates fire the watchers, the calls reach
        // the previous listener, or none on the first call.
        this.listener = listener
        usp1.setErrorText(viewState.errorMessage1)
        usp2.setErrorText(viewState.errorMessage2)
        usp3.setErrorText(viewState.errorMessage3)
    }

    interface Listener {
        fun onUsp1Set(value: String)
        fun onUsp2Set(value: String)
        fun onUsp3Set(value: String)
    }
}
