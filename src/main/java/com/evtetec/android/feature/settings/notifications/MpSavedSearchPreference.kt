/*
 * A settings row whose title and summary both open the saved searches screen, with the title
 * tinted in the action color. One click listener is built per row and attached again on every
 * bind.
 */
package com.evtetec.android.feature.settings.notifications

import android.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import unnamed.ColorResources
import unnamed.DesignR
import unnamed.openMyMp

class MpSavedSearchPreference : Preference {
    /**
     * Starts the activity from the tapped view's context, so the same listener works for both the
     * title and the summary.
     */
    private val onClickListener = View.OnClickListener { v ->
        val intent = openMyMp("savedsearches")
        v.context.startActivity(intent)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // The framework title and summary views may be absent from the row layout, so safe calls
        // skip any view that is missing.
        val title = holder.itemView.findViewById<TextView>(R.id.title)
        title?.apply {
            setTextColor(ColorResources.getColor(this@MpSavedSearchPreference.context, DesignR.ColorIds.signalActionDefault))
            setOnClickListener(onClickListener)
        }

        holder.itemView.findViewById<TextView>(R.id.summary)?.apply {
            setOnClickListener(onClickListener)
        }
    }
}
