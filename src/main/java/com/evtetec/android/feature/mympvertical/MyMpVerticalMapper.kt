package com.evtetec.android.feature.mympvertical

import com.evtetec.android.networking.IUserRepo

/** The hub's view of the logged-in user. */
class MyMpVerticalMapper(private val userRepository: IUserRepo) {

    /** Whose reviews the reviews row opens; null until the user's details came from the server. */
    fun toReviewsItem(): MyMpVerticalViewModel.ReviewsItem? =
        userRepository.userInfo.value?.let { user ->
            user.id?.let { MyMpVerticalViewModel.ReviewsItem(it, user.name) }
        }
}
