/*
 * Settings row that opens the saved-searches screen when its title or summary is tapped, and draws
 * its title in the signalActionDefault color. The four constructors only forward to Preference.
 * The click listener is created once per instance and attached again to the row's views on every
 * bind.
 */
package nl.brisabex.android.settings.notifications

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.evtetec.android.core.navigation.feature.mymp.NavigationActionsMyMp
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R

class MpSavedSearchPreference : Preference {
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    )

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    private val onClickListener = View.OnClickListener {
        it.context.startActivity(
            if (MpApplication.getAbbaTestController().isMyMpVerticalNavigationEnabled()) {
                NavigationActionsMyMp.openMyMpVert("savedsearches")
            } else {
                NavigationActionsMyMp.openMyMp("savedsearches")
            },
        )
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The safe calls let a layout that lacks a title or summary view skip that styling or
        // listener. Listeners are set on every bind, so a reused row view still opens the screen.
        holder.itemView?.findViewById<TextView?>(android.R.id.title)?.apply {
            setTextColor(
                ContextCompat.getColor(
                    this@MpSavedSearchPreference.context,
                    R.color.signalActionDefault,
                ),
            )
            setOnClickListener(onClickListener)
        }
        holder.itemView?.findViewById<TextView?>(android.R.id.summary)?.apply {
            setOnClickListener(onClickListener)
        }
    }
}
