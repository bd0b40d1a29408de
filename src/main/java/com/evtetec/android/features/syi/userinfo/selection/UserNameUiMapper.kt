package com.evtetec.android.features.syi.userinfo.selection

import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseTextWidget
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data

internal class UserNameUiMapper : BaseUiMapper<UserNameWidget.ViewState>() {

    /**
     * A missing user name shows as an empty description. The icon is always visible and no action
     * is attached.
     */
    override fun map(data: Syi2Data): UserNameWidget.ViewState {
        val userName = data.values.getString("form_user_name")
        return UserNameWidget.ViewState(
            BaseTextWidget.ViewState(
                iconVisible = true,
                title = stringProvider.getTranslatedString(R.string.syiUserInfoSectionTitle),
                description = userName ?: "",
                iconColor = R.color.textAndIcons,
                action = null,
            ),
        )
    }
}
