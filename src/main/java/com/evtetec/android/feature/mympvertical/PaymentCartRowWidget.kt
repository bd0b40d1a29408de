package com.evtetec.android.feature.mympvertical

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The My MP landing page's payment cart row (its content comes from the layout). */
class PaymentCartRowWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
