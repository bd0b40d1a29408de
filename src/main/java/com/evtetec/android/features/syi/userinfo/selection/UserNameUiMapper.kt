/*
 * Maps the stored form user name into the user name text row, which is always visible and uses the
 * translated section title as its hint.
 */
package com.evtetec.android.features.syi.userinfo.selection

import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseTextWidget
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data

/**
 * stringProvider comes from BaseUiMapper, and the translation is fetched again on every map call.
 */
internal class UserNameUiMapper : BaseUiMapper<UserNameWidget.ViewState>() {

    /**
     * A missing user name shows as an empty text; the row never shows an error.
     */
    override fun map(data: Syi2Data): UserNameWidget.ViewState {
        val userName = data.values.getString("form_user_name")
        return UserNameWidget.ViewState(
            BaseTextWidget.ViewState(
                isVisible = true,
                hintText = stringProvider.getTranslatedString(R.string.syiUserInfoSectionTitle),
                text = userName ?: "",
                textColor = R.color.textAndIcons,
                error = null,
            ),
        )
    }
}
