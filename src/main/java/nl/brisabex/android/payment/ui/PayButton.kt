/*
 * Shows a pay button whose icon and "pay with" label come from a State passed to update, and
 * forwards taps to an optional Listener. Both constructors inflate the same layout into the frame
 * and look up the icon and text views, so update can run after either one. The isOcp flag reaches
 * the listener only through the click handler that update installs.
 */
package nl.brisabex.android.payment.ui

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import nl.brisabex.android.R

/**
 * A simple "Pay with XYZ" button that will update its text
 * based on the provided payment method.
 * A listener should be set to determine what to do when tapping.
 */
class PayButton : FrameLayout {

    /**
     * Receives the isOcp value of the State most recently passed to update when the button is
     * tapped.
     */
    interface Listener {
        fun onPayButtonClick(isOcp: Boolean)
    }

    /**
     * Holds everything update needs; both resource fields must name an existing drawable and
     * string, or the lookups in update fail.
     */
    class State(val enabled: Boolean,
                @DrawableRes val iconRes: Int,
                @StringRes val paymentMethodNameRes: Int,
                val isOcp: Boolean)

    private val iconView: ImageView
    private val textView: TextView
    var listener: Listener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null,
                @AttrRes defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {

        // Inflates with this frame as the parent, so the layout's views are attached to the button
        // and the lookups below find them.
        View.inflate(context, R.layout.payment_pay_button, this)

        iconView = findViewById(R.id.icon)
        textView = findViewById(R.id.text)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?,
                @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {

        View.inflate(context, R.layout.payment_pay_button, this)

        iconView = findViewById(R.id.icon)
        textView = findViewById(R.id.text)
    }

    fun update(state: State) {
        isEnabled = state.enabled

        iconView.setImageResource(state.iconRes)

        val paymentMethodName = context.getString(state.paymentMethodNameRes)
        // The payWith string is formatted with the resolved method name as its argument.
        textView.text = context.getString(R.string.payWith, paymentMethodName)

        // Each update replaces the previous click listener, so a tap reports the isOcp of the
        // latest state, and a null listener makes taps do nothing.
        setOnClickListener {
            listener?.onPayButtonClick(state.isOcp)
        }
    }
}
