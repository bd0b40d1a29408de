package com.evtetec.android.feature.mympvertical.myads4

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.evtetec.core.designsystem.utils.toVisibility

/** Asks a logged-out user to log in to see their ads; a tap opens the login options. */
class MyAds4LoginView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun interface LoginClickListener {
        fun onClick()
    }

    fun show(visible: Boolean, listener: LoginClickListener) {
        visibility = visible.toVisibility()
        setOnClickListener { listener.onClick() }
    }
}
