package nl.brisabex.android.utils

import nl.brisabex.android.datamodel.UserInfo

/**
 * Extension property to get  profile picture URL for my profile screen.
 */
val UserInfo.profilePictureUrlForMyProfile: String?
    get() {
        // Null when the user has no profile picture; my profile uses XXLARGE, the navigation
        // drawer LARGE.
        return this.profilePicture?.let { image ->
            ImageUtils.getImageUrl(image, ImageUtils.EpsImageSize.XXLARGE)
        }
    }

/**
 * Extension property to get  profile picture URL for navigation drawer screen.
 */
val UserInfo.profilePictureUrlForNavigationDrawer: String?
    get() {
        return this.profilePicture?.let { image ->
            ImageUtils.getImageUrl(image, ImageUtils.EpsImageSize.LARGE)
        }
    }
