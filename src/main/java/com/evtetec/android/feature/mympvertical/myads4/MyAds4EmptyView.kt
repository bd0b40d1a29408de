package com.evtetec.android.feature.mympvertical.myads4

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.evtetec.core.designsystem.utils.toVisibility

/** Shown when the open tab has no ads; a tap starts placing an ad. */
class MyAds4EmptyView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun interface EmptyViewClickListener {
        fun onClick()
    }

    fun show(visible: Boolean, listener: EmptyViewClickListener) {
        visibility = visible.toVisibility()
        setOnClickListener { listener.onClick() }
    }
}
