/*
 * Builds the header of a navigation drawer: a cropped background image across the header width,
 * with a clickable profile section anchored bottom-left and, when signed out, an uppercase login
 * label at bottom-right. NavigationDrawerHeaderCompose reads the name and email from
 * HzUserSettings and passes them, with the login and seller flags, to UserProfileSection.
 * UserProfileSection resolves ApplicationService through Koin and observes its userInfo LiveData
 * to choose the avatar image. The avatar always shows, while name, email and the seller badge show
 * only for a logged-in user.
 */
package com.evtetec.android.core.ui.scaffold.drawer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.evtetec.android.core.base.settings.HzUserSettings
import com.evtetec.android.core.designsystem.compose.FeedbackBadge
import com.evtetec.android.core.designsystem.compose.TypeBadge
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import org.koin.java.KoinJavaComponent
import unnamed.AppTypography
import unnamed.ApplicationService
import unnamed.Dimens
import unnamed.DrawerDimens
import unnamed.ImageR
import unnamed.R
import unnamed.StringR
import unnamed.getProfilePictureUrlForNavigationDrawer

/**
 * Neutral badge with the seller tag text. Its start padding of spacingS matches the name and email
 * lines so it lines up under them.
 */
@Composable
private fun AddNdfcProfessionalSellerView() {
    val feedbackBadgeText = stringResource(StringR.string.navigationDrawerNdfcBusinessSellerTag)
    FeedbackBadge(
        text = feedbackBadgeText,
        modifier = Modifier.padding(
            start = Dimens.spacingS,
            top = Dimens.spacingXxs,
        ),
        badgeType = TypeBadge.NEUTRAL,
    )
}

@Composable
fun NavigationDrawerHeaderCompose(
    hzUserSettings: HzUserSettings,
    isNdfcDeclaredProfessionalSeller: Boolean,
    isUserLoggedIn: Boolean,
    onHeaderClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Box stacks its children in order, so the profile section and login label are drawn over the
    // background image. TopStart only places children that set no align of their own, which here
    // is just the image.
    Box(
        modifier = modifier.background(hzColors.t1Action01),
        contentAlignment = Alignment.TopStart,
    ) {
        AsyncImage(
            model = R.drawable.android_drawer_background,
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(DrawerDimens.navigationDrawerHeaderHeight),
            contentScale = ContentScale.Crop,
        )
        val currentUserName = hzUserSettings.currentUserName
        val currentUserEmail = hzUserSettings.currentUserEmail
        UserProfileSection(
            userName = currentUserName,
            userEmail = currentUserEmail,
            isNdfcDeclaredProfessionalSeller = isNdfcDeclaredProfessionalSeller,
            isUserLoggedIn = isUserLoggedIn,
            modifier = Modifier
                .padding(bottom = Dimens.spacingS)
                .align(Alignment.BottomStart)
                .fillMaxWidth(),
            onHeaderClick = onHeaderClick,
        )
        // Sits at BottomEnd, opposite the profile section, and uses the same bottom spacing so
        // both rows share a baseline area.
        if (!isUserLoggedIn) {
            Text(
                modifier = Modifier
                    .padding(end = Dimens.spacingL, bottom = Dimens.spacingS)
                    .align(Alignment.BottomEnd),
                text = stringResource(StringR.string.login).uppercase(),
                color = hzColors.backgroundDefault,
                style = AppTypography.typographyBodyLarge,
            )
        }
    }
}

/**
 * Text in the backgroundDefault colour so it reads against the header background; the spacingS
 * start padding aligns it with the avatar.
 */
@Composable
private fun UserInfoText(
    text: String,
    textStyle: TextStyle = AppTypography.typographyBodyRegular,
) {
    Text(
        modifier = Modifier.padding(start = Dimens.spacingS),
        text = text,
        color = hzColors.backgroundDefault,
        style = textStyle,
    )
}

@Composable
private fun UserProfileSection(
    userName: String,
    userEmail: String,
    isNdfcDeclaredProfessionalSeller: Boolean,
    isUserLoggedIn: Boolean,
    onHeaderClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps the Lazy returned by inject across recompositions, so the Koin lookup is not
    // redone each time; the by delegate resolves it on first read below.
    val applicationService by remember {
        KoinJavaComponent.inject<ApplicationService>(ApplicationService::class.java)
    }
    Column(
        modifier = modifier.clickable { onHeaderClick() },
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
    ) {
        // observeAsState yields null until the LiveData emits, and a null userInfo falls through
        // to the placeholder.
        val userInfo = applicationService.userInfo.observeAsState().value
        // Falls back to the placeholder image when the user has no profile picture.
        val profilePictureUrlForNavigationDrawer =
            userInfo?.takeIf { !it.profilePicture.isNullOrEmpty() }?.let {
                getProfilePictureUrlForNavigationDrawer(it)
            } ?: ImageR.drawable.profile

        // size(100.dp) comes before padding, so the padding is taken out of the 100dp and the
        // circle is clipped from the remaining (100dp − spacingS) square. The 0.8-alpha background
        // fills that circle behind the image.
        AsyncImage(
            modifier = Modifier
                .size(100.dp)
                .padding(start = Dimens.spacingS, bottom = Dimens.spacingS)
                .clip(CircleShape)
                .background(hzColors.backgroundDefault.copy(alpha = 0.8f)),
            model = profilePictureUrlForNavigationDrawer,
            contentDescription = "",
            contentScale = ContentScale.Crop,
        )
        // Only the text lines depend on login; the avatar above is shown either way.
        if (isUserLoggedIn) {
            UserInfoText(text = userName, textStyle = AppTypography.typographyAction)
            UserInfoText(text = userEmail)
            // Nested inside the login check, so the badge needs both a logged-in user and the
            // seller flag.
            if (isNdfcDeclaredProfessionalSeller) {
                AddNdfcProfessionalSellerView()
            }
        }
    }
}
