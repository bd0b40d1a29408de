/*
 * A FrameLayout base that inflates a layout with a value field, switch, hint, error and info
 * views, and draws a ViewState onto them through showBase, which subclasses call from show. The
 * switch decides whether the value field is shown. Toggling it reports to the Listener, and the
 * error text appears only while the switch is on. Each showBase call detaches the previous switch
 * and text listeners before binding new ones.
 */
package com.evtetec.android.features.syi

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

import nl.brisabex.android.utils.FindById.Companion.id
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.util.bgColor
import com.evtetec.android.features.syi.util.textOrGone
import com.evtetec.android.features.syi.util.toColorFromResources
import com.evtetec.android.features.syi.util.toVisibility

abstract class BaseTextSwitchWidget<T> : FrameLayout {
    interface Listener {
        fun onSwitchToggled(enabled: Boolean)
        fun onValueSet(value: String?)
        fun onInfoClick()
    }

    protected val valueView by id<EditText>(R.id.value)
    private val switchView by id<Switch>(R.id.switchView)
    private val errorView by id<TextView>(R.id.error)
    private val hintView by id<TextView>(R.id.hint)

    private val infoView by id<View>(R.id.info)

    private var valueWatcher: TextWatcher? = null

    /**
     * hintTextColor holds a color resource id, which showBase resolves. isSwitchOn also sets the
     * value field's visibility and the hint's text size.
     */
    data class ViewState(
        val isVisible: Boolean,
        val hintText: String,
        val hintTextColor: Int,
        val value: String?,
        val valueHint: String?,
        val isSwitchOn: Boolean,
        val isSwitchVisible: Boolean,
        val isInfoVisible: Boolean,
        val errorMessage: String?
    ) {
        companion object {
            /**
             * A hidden state with an empty hint, the metaText color, the switch off but marked
             * visible, and no value, info or error.
             */
            val GONE = ViewState(false, "", R.color.metaText, null, null, false, true, false, null)
        }
    }

    abstract fun show(viewState: T, listener: Listener?)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        setup()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        setup()
    }

    private fun setup() {
        View.inflate(context, R.layout.base_text_switch_widget, this)
        // The widget background follows the focus of the value field, as computed by bgColor.
        valueView.setOnFocusChangeListener { _, isFocused ->
            setBackgroundColor(bgColor(context, isFocused))
        }
    }

    protected fun showBase(viewState: ViewState, listener: Listener?) {
        // The text is replaced only when it differs, so an unchanged value keeps its cursor and
        // edit state.
        if (valueView.text.toString() != viewState.value) valueView.setText(viewState.value)
        // The switch listener is detached so that setting isChecked below does not report a toggle
        // to the listener. It is attached again after the view is updated.
        switchView.setOnCheckedChangeListener(null)
        visibility = viewState.isVisible.toVisibility()
        hintView.text = viewState.hintText
        hintView.setTextColor(viewState.hintTextColor.toColorFromResources(context))
        valueView.hint = viewState.valueHint
        valueView.visibility = viewState.isSwitchOn.toVisibility()
        switchView.isChecked = viewState.isSwitchOn
        switchView.visibility = viewState.isSwitchVisible.toVisibility()
        infoView.visibility = viewState.isInfoVisible.toVisibility()
        errorView.textOrGone(viewState.errorMessage)
        // getDimension returns pixels, hence COMPLEX_UNIT_PX. The hint uses textSmall while the
        // value field is shown (switch on) and textMedium otherwise.
        hintView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(
                if (viewState.isSwitchOn) R.dimen.textSmall
                else R.dimen.textMedium
            )
        )
        // Tapping anywhere on the widget toggles the switch only while the switch is visible.
        if (viewState.isSwitchVisible) {
            setOnClickListener {
                switchView.toggle()
            }
        } else {
            setOnClickListener(null)
        }
        switchView.setOnCheckedChangeListener(OnSwitchToggledListener(viewState.errorMessage, listener))
        // The previous watcher is removed so repeated showBase calls do not stack watchers that
        // each report the same edit.
        valueWatcher?.let { valueView.removeTextChangedListener(it) }
        valueWatcher = OnValueChangeListener(listener)
        valueView.addTextChangedListener(valueWatcher)
        infoView.setOnClickListener { listener?.onInfoClick() }
    }

    private class OnValueChangeListener(private val listener: Listener?) : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {
            listener?.onValueSet(s.toString())
        }
    }

    /**
     * This is an inner class so it can reach errorView and valueView. It keeps the error message
     * from the state bound at that time.
     */
    private inner class OnSwitchToggledListener(private val errorMessage: String?, private val listener: Listener?) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
            listener?.onSwitchToggled(isChecked)
            // The error is shown only while checked and cleared when unchecked.
            errorView.textOrGone(if (isChecked) errorMessage else null)
            valueView.visibility = isChecked.toVisibility()
            if (isChecked) {
                // Switching on moves focus into the now-visible value field.
                valueView.requestFocus()
            }
        }
    }
}
