/*
 * Contextual action mode over String list items with a single delete action, whose title shows the
 * selected count through a plural resource.
 */
package nl.brisabex.android.payment

import androidx.appcompat.app.AppCompatActivity
import com.evtetec.android.core.utils.actionmode.ListActionMode
import nl.brisabex.android.R

internal class PaymentActionMode(activity: AppCompatActivity) : ListActionMode<String>(activity, R.menu.payment_action_mode) {

    /**
     * Does nothing until setOnDeleteListener replaces it.
     */
    private var onDelete: () -> Unit = { }

    init {
        setOnActionItemClickListener {
            when (it) {
                // Runs the delete callback and returns false; every other menu item returns true.
                R.id.paymentDelete -> {
                    onDelete()
                    false
                }
                else -> true
            }
        }
        // The item count both selects the plural form and fills the format argument.
        setOnTitleUpdateListener { items -> activity.resources.getQuantityString(R.plurals.actionModeItemCountFormat, items.size, items.size) }
    }

    fun setOnDeleteListener(onDelete: () -> Unit) {
        this.onDelete = onDelete
    }
}
