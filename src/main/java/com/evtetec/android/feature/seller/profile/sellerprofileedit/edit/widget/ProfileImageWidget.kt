/*
 * Declares the profile image widget; its only own part is the profile_image_widget layout, handed
 * to BaseImageWidget with the unchanged view constructor arguments.
 */
package com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget

import android.content.Context
import android.util.AttributeSet
import com.evtetec.android.feature.seller.profile.R
import unnamed.BaseImageWidget

class ProfileImageWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseImageWidget(
    layoutRes = R.layout.profile_image_widget,
    context = context,
    attrs = attrs,
    defStyleAttr = defStyleAttr,
)
