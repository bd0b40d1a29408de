/*
 * Renders a vertical list of payment method rows from a PaymentMethodState, updating rows already
 * shown and inflating new ones. update walks the state's items and looks up each row by a tag made
 * from the item's name resource. A matching row is refreshed in place; otherwise the item's layout
 * is inflated and added. Both paths go through updateView, which binds the row's views, sets its
 * click handlers and writes the tag. A shared notification view appears while one-click payment is
 * blocked, and its link opens a fixed URL in the browser.
 */
package nl.brisabex.android.payment.ui

import android.content.Context
import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import nl.brisabex.android.utils.BrowserUtils
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView
import nl.brisabex.android.R
import nl.brisabex.android.databinding.PaymentMethodsWidgetBinding
import nl.brisabex.android.utils.getChildren
import nl.brisabex.android.utils.toVisibility

class PaymentMethodsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    var listener: Listener? = null
    /**
     * Passing this as the parent adds the inflated views straight into the widget. Property
     * initializers run before init, so the binding already exists there.
     */
    private val binding = PaymentMethodsWidgetBinding.inflate(LayoutInflater.from(context), this)
    private val paymentMethodsContainer: ViewGroup by lazy { binding.paymentsMethodsContainer }
    private val paymentFeedbackNotificationView: FeedbackNotificationView by lazy { binding.paymentFeedbackNotificationView }

    init {
        orientation = VERTICAL
        setBackgroundResource(R.color.t1Background03)
        paymentFeedbackNotificationView.setOnLinkClickedCallback {
            BrowserUtils.openUrlInBrowser(
                context.getString(R.string.selectPaymentOneClickUnavailableLink)
            )
        }
    }

    fun update(state: PaymentMethodState) {
        // Rows are matched only by name resource, so two items with the same nameRes share one row
        // and the later item's values win. A row that is found keeps the layout it was first
        // inflated with.
        state.items.forEach { item ->
            getViewWithTag(paymentMethodsContainer, item.nameRes.toString())?.let { existingView ->
                updateView(item, existingView)
            } ?: run {
                paymentMethodsContainer.addView(toView(item))
            }
        }
        paymentFeedbackNotificationView.visibility = if (state.oneClickBlocked) View.VISIBLE else View.GONE
    }

    /**
     * Compares only direct children, using equals. The String tag written in updateView therefore
     * matches the String key passed in.
     */
    private fun getViewWithTag(parent: ViewGroup, tag: Any) =
        parent.getChildren().firstOrNull { child ->
            child.tag == tag
        }

    /**
     * Only the card icon gets the action tint in updateView.
     */
    private fun isCardDrawable(drawable: Int) = drawable == R.drawable.card

    private fun setActionTint(iconView: ImageView) {
        ImageViewCompat.setImageTintList(
            iconView,
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    iconView.context,
                    R.color.signalActionDefault
                )
            )
        )
    }

    /**
     * attachToRoot is false, so the row gets the container's layout params but is added by update.
     * updateView sets the tag before that happens.
     */
    private fun toView(item: PaymentMethodState.Item): View =
        LayoutInflater.from(context).inflate(item.layoutRes, paymentMethodsContainer, false)
            .also { updateView(item, it) }

    private fun updateView(item: PaymentMethodState.Item, view: View) {
        val nameTextView = view.findViewById<TextView>(R.id.paymentOrderItemName)
        val issuerNameTextView = view.findViewById<TextView>(R.id.paymentOrderItemissuerName)
        val radioButton = view.findViewById<RadioButton>(R.id.paymentOrderItemRadioButton)
        val iconView = view.findViewById<ImageView>(R.id.paymentOrderItemImage)
        val openArrowImageView = view.findViewById<ImageView>(R.id.paymentOrderItemOpenArrow)
        val infoIconView = view.findViewById<View>(R.id.oneClickPaymentInfo)
        val blockedTextview = view.findViewById<TextView>(R.id.oneClickPaymentBlocked)

        // A blocked row is disabled and shows its blocked text.
        view.isEnabled = !item.blocked
        // Every row reuses the same view IDs, so saved state would collide between rows. Turning
        // saving off leaves item.selected as the only source of the checked state.
        radioButton.isSaveEnabled = false
        radioButton.isChecked = item.selected
        iconView.setImageResource(item.iconRes)
        if (isCardDrawable(item.iconRes)) {
            setActionTint(iconView)
        }
        nameTextView.text = context.getString(item.nameRes)
        // The issuer, arrow, info and blocked views may be missing from a given layout. The safe
        // calls skip whichever ones are absent.
        issuerNameTextView?.text = item.issuerName
        issuerNameTextView?.visibility = (!item.issuerName.isNullOrEmpty()).toVisibility()
        openArrowImageView?.visibility = item.openArrowVisible.toVisibility()
        infoIconView?.visibility = item.infoIconVisible.toVisibility()
        blockedTextview?.visibility = item.blocked.toVisibility()

        // Makes links inside the blocked text clickable.
        blockedTextview?.movementMethod = LinkMovementMethod.getInstance()

        // Handlers are reset on every update, so clicks report the latest item's id and issuer.
        infoIconView?.setOnClickListener {
            listener?.onInfoClick(item.id, item.issuerName)
        }

        view.setOnClickListener { listener?.onPaymentMethodClick(item.id) }
        // For example, a nameRes of 2131 gives the tag "2131", which is the key update searches
        // for.
        view.tag = item.nameRes.toString()
    }

    /**
     * items sets the row order and content. oneClickBlocked only toggles the notification view.
     */
    data class PaymentMethodState(
        val items: List<Item>,
        val oneClickBlocked: Boolean,
    ) {
        data class Item(
            val layoutRes: Int,
            val id: String,
            val selected: Boolean,
            val nameRes: Int,
            val issuerName: String?,
            val iconRes: Int,
            val openArrowVisible: Boolean,
            val infoIconVisible: Boolean,
            val blocked: Boolean,
        )
    }

    /**
     * Calls go to whichever listener is set at click time; none is made if it is null.
     */
    interface Listener {
        fun onPaymentMethodClick(id: String)
        fun onInfoClick(id: String, issuerName: String?)
    }
}
