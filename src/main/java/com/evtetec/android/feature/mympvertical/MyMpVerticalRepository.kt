package com.evtetec.android.feature.mympvertical

import com.evtetec.android.base.StringProvider

/** The hub's texts. */
class MyMpVerticalRepository(private val stringProvider: StringProvider) {

    /** Why a logged-out user should log in to use the hub. */
    fun loginMessage(): String = stringProvider.getTranslatedString(Resources2.StringIds.myMpLoginMessage)

    /** Why a logged-out user should log in to see their reviews. */
    fun reviewsLoginMessage(): String = stringProvider.getTranslatedString(Resources2.StringIds.loginToSeeReview)
}
