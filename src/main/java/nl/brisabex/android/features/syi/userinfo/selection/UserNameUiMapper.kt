/*
 * Produces the user name widget's state from the form values: the title is always the translated
 * section title, and the description is the stored user name.
 */
package nl.brisabex.android.features.syi.userinfo.selection

import nl.brisabex.android.features.syi.BaseTextWidget
import nl.brisabex.android.features.syi.BaseUiMapper
import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.syi.R

/**
 * Maps the SYI data to the view state of the user name widget.
 */
class UserNameUiMapper: BaseUiMapper<UserNameWidget.ViewState>() {

    override fun map(data: Syi2Data): UserNameWidget.ViewState {

        // A missing value becomes an empty description below rather than null, so the widget never
        // receives a null description.
        val username = data.getValues().getString("form_user_name")

        val baseTextViewState = BaseTextWidget.ViewState(
                showContent = true,
                title = stringProvider.getTranslatedString(stringResId = R.string.syiUserInfoSectionTitle),
                description = username ?: "",
                textDescriptionColor = R.color.textAndIcons,
                rightImageViewState = null
        )

        return UserNameWidget.ViewState(baseTextViewState)
    }
}
