/*
 * Builds the app's top bars in Compose. One is a titled bar with a menu, back or close navigation
 * icon, an optional subtitle, a badge and actions. The other puts a back button and a search field
 * in the title slot. Both paint the status-bar area themselves through StatusBarInset in the bar's
 * colour and give the Material TopAppBar zero window insets, so the inset height is not added
 * twice. NavigationIcon picks the icon by type and hands the menu case to MenuBadge, which shows
 * either a badged image or a plain icon button depending on the count. Search text, focus and
 * clearing stay with the caller, who passes each change back in through query.
 */
package com.evtetec.android.core.designsystem.compose.scaffold

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.evtetec.android.core.designsystem.compose.theme.getHzColors
import androidx.appcompat.R as AppCompatR
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import com.evtetec.android.core.designsystem.compose.theme.IconSizes
import unnamed.R
import com.evtetec.android.core.designsystemtokens.R as ColorIds
import unnamed.ThemeTypographyStyles
import com.evtetec.android.core.designsystem.compose.theme.horizonShapes

/**
 * Sample column for the preview. It stacks bars with each navigation icon type, one with a trash
 * action and one with a subtitle, separated by fixed gaps.
 */
private val topBarsColumn: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The first three bars pass the same parameters: this HzTopBar takes no elevation, the one
        // thing that set them apart.
        HzTopBar(
            title = "Tradewise",
            navigationIconType = NavigationIconType.MENU,
            onNavigationClick = {},
            onMenuClick = {},
            badgeCount = null,
        )
        // requiredSize sets both width and height to spacingS whatever the parent constraints are,
        // which gives a fixed vertical gap in this column.
        Spacer(
            modifier = Modifier.requiredSize(Dimens.spacingS),
        )
        HzTopBar(
            title = "Tradewise",
            navigationIconType = NavigationIconType.MENU,
            onNavigationClick = {},
            onMenuClick = {},
            badgeCount = null,
        )
        Spacer(
            modifier = Modifier.requiredSize(Dimens.spacingS),
        )
        HzTopBar(
            title = "Tradewise",
            navigationIconType = NavigationIconType.MENU,
            onNavigationClick = {},
            onMenuClick = {},
            badgeCount = null,
        )
        Spacer(
            modifier = Modifier.requiredSize(Dimens.spacingS),
        )
        // Only this bar passes actions.
        HzTopBar(
            title = "2 items",
            navigationIconType = NavigationIconType.BACK,
            onNavigationClick = {},
            onMenuClick = {},
            badgeCount = null,
            actions = topBarTrashIcon,
        )
        Spacer(
            modifier = Modifier.requiredSize(Dimens.spacingS),
        )
        // The CLOSE type makes NavigationIcon use the close drawable instead of the back arrow.
        HzTopBar(
            title = "Tradewise",
            navigationIconType = NavigationIconType.CLOSE,
            onNavigationClick = {},
            onMenuClick = {},
            badgeCount = null,
        )
        Spacer(
            modifier = Modifier.requiredSize(Dimens.spacingS),
        )
        // The only bar that passes subtitle text.
        HzTopBar(
            title = "Kies foto's",
            navigationIconType = NavigationIconType.BACK,
            onNavigationClick = {},
            onMenuClick = {},
            badgeCount = null,
            subtitle = "1 van 6",
        )
    }
}

/**
 * The RowScope receiver matches the actions parameter type this lambda is passed to.
 */
private val topBarTrashIcon: @Composable RowScope.() -> Unit = {
    Image(painter = painterResource(id = ColorIds.drawable.trash_icon_white), contentDescription = null, modifier = Modifier.size(IconSizes.defaultIconSize))
}

/**
 * Empty receiver lambda behind TopBarDefaultActions, so a bar without explicit actions shows
 * nothing at the end of its row.
 */
private val topBarReceiverSlot: @Composable RowScope.() -> Unit = {}

/**
 * Each of these three icons is tinted with the theme's backgroundDefault colour and has an empty
 * content description.
 */
private val topBarMenuIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Menu,
        contentDescription = "",
        tint = getHzColors().backgroundDefault,
    )
}

private val topBarArrowBackIcon: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "",
        tint = getHzColors().backgroundDefault,
    )
}

private val topBarClearIcon: @Composable () -> Unit = {
    Icon(
        Icons.Filled.Clear,
        contentDescription = "",
        tint = getHzColors().backgroundDefault,
    )
}

/**
 * These thin wrappers let the composables below call the icon lambdas by name. MenuIcon is the
 * unbadged menu case, BackIcon is the search bar's back button and ClearIcon is the clear-query
 * button.
 */
@Composable
private fun MenuIcon() = topBarMenuIcon()

@Composable
private fun BackIcon() = topBarArrowBackIcon()

@Composable
private fun ClearIcon() = topBarClearIcon()

@Composable
private fun RowScope.TopBarDefaultActions() = topBarReceiverSlot()

/**
 * Preview body, kept separate from the function that carries the Preview annotation.
 */
@Composable
private fun PreviewHzTopBarContent() = topBarsColumn()

/**
 * A custom top bar containing an input field for search.
 * @param query The value of the input text for the search box.
 * @param searchHint The hint to be displayed when the input box is empty.
 * @param focusRequester The [FocusRequester] attached to the search input field.
 * @param onSearch Callback called when a search is sent. Will pass the contents of the search box
 * as an argument.
 * @param onQueryChange Callback called when the user writes some text in the search bar.
 * @param onClearQuery Callback called when the clear button is clicked.
 * @param onBack Navigates to back when clicked.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HzTopAppBarWithSearchInput(
    query: TextFieldValue,
    searchHint: String,
    focusRequester: FocusRequester,
    onSearch: (String) -> Unit,
    onQueryChange: (TextFieldValue) -> Unit,
    onClearQuery: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = hzColors.t1Brand01,
) {
    // Read during composition because the back click runs later, outside composition, where
    // composition locals cannot be read.
    val focusManager = LocalFocusManager.current
    // The keyboard controller can be null, hence the safe call in the back handler.
    val keyboardController = LocalSoftwareKeyboardController.current

    Column {
        // The status-bar area is drawn in backgroundColor here, which is why the TopAppBar below
        // gets zero window insets.
        StatusBarInset(backgroundColor)
        // The whole row sits in the title slot and no navigationIcon is set. The row pads for
        // horizontal navigation-bar insets, so its content clears a side navigation bar.
        TopAppBar(
            title = {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier.padding(top = Dimens.spacingXxs, bottom = Dimens.spacingXxs)
                        .windowInsetsPadding(
                            WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal),
                        ),
                ) {
                    // Back clears focus and hides the keyboard before calling onBack, so the
                    // keyboard does not stay open after leaving the search.
                    IconButton(
                        onClick = {
                            focusManager.clearFocus()
                            keyboardController?.hide()
                            onBack()
                        },
                        modifier = Modifier.padding(start = Dimens.spacingXxxs),
                    ) {
                        BackIcon()
                    }
                    // The caller's modifier is applied here rather than to the bar. weight(1f)
                    // makes the field take all the row width left after the back button.
                    SearchTextField(
                        query,
                        searchHint,
                        focusRequester,
                        onQueryChange,
                        onSearch,
                        onClearQuery,
                        modifier.weight(1f),
                    )
                }
            },
            modifier = Modifier.background(backgroundColor),
            windowInsets = WindowInsets(0.dp),
            colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundColor),
        )
    }
}

/**
 * A custom top bar that renders a title of type Text.
 * @param title The title content.
 * @param navigationIconType The type of the navigation icon to be used. [NavigationIconType.MENU]
 * indicates a menu item, [NavigationIconType.CLOSE] indicates the close icon, and any other type
 * indicates an arrow back icon.
 * @param onNavigationClick Callback for onclick on the navigation icon.
 * @param badgeCount An optional int that renders a badge with the count displayed. When set to
 * null or 0 no badge is shown.
 * @param onMenuClick Callback for onclick on the navigation menu item when
 * [NavigationIconType.MENU] is set in [navigationIconType].
 * @param backgroundColor Background color for the top bar.
 * @param titleColor Color of the title, the subtitle and the navigation icon.
 * @param actions The actions shown in the top bar.
 * @param inContextMode Boolean value indicating if the top bar is rendered in context mode. When
 * true, [backgroundColor] is ignored and the inverse background color is used instead.
 * @param subtitle The subtitle content. When set to null, it is not rendered. This is rendered
 * below [title].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HzTopBar(
    title: String,
    navigationIconType: NavigationIconType,
    onNavigationClick: () -> Unit,
    onMenuClick: () -> Unit,
    badgeCount: Int?,
    modifier: Modifier = Modifier,
    backgroundColor: Color = hzColors.t1Brand01,
    titleColor: Color = hzColors.backgroundDefault,
    actions: @Composable RowScope.() -> Unit = { TopBarDefaultActions() },
    inContextMode: Boolean = false,
    subtitle: String? = null,
) {
    // In context mode the inverse background replaces backgroundColor for both the status-bar
    // strip and the bar. titleColor is not switched.
    val containerColor = if (inContextMode) hzColors.backgroundDefaultInverse else backgroundColor
    // Horizontal system-bar insets pad the whole column, status-bar strip included, so the bar's
    // colour and content stop short of side system bars.
    Column(
        modifier = modifier.windowInsetsPadding(
            WindowInsets.systemBars.only(WindowInsetsSides.Horizontal),
        ),
    ) {
        // Drawn in containerColor, so the strip above the bar matches the bar in both modes.
        StatusBarInset(containerColor)
        // Zero windowInsets stop TopAppBar from adding the status-bar height again on top of
        // StatusBarInset.
        TopAppBar(
            title = {
                Column {
                    Text(
                        text = title,
                        color = titleColor,
                        style = ThemeTypographyStyles.typographyTitle5,
                    )
                    // A null subtitle is hidden, but an empty string still adds an empty Text line
                    // below the title.
                    if (subtitle != null) {
                        Text(
                            text = subtitle,
                            color = titleColor,
                            style = ThemeTypographyStyles.typographyBodySmall,
                        )
                    }
                }
            },
            navigationIcon = {
                NavigationIcon(
                    navigationIconType = navigationIconType,
                    onNavigationClick = onNavigationClick,
                    titleColor = titleColor,
                    badgeCount = badgeCount,
                    onMenuClick = onMenuClick,
                )
            },
            actions = actions,
            windowInsets = WindowInsets(0.dp),
            colors = TopAppBarDefaults.topAppBarColors(containerColor = containerColor),
        )
    }
}

/**
 * Shown with system UI so the status-bar strip of each bar is visible. The sample column is
 * rendered inside HorizonTheme.
 */
@Preview(showSystemUi = true)
@Composable
private fun PreviewHzTopBar() {
    HorizonTheme {
        PreviewHzTopBarContent()
    }
}

/**
 * Placeholder text in backgroundDefault at half alpha. SearchTextField shows it only while the
 * query is empty.
 */
@Composable
private fun SearchHint(
    searchHint: String,
    modifier: Modifier = Modifier,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier,
    ) {
        Text(
            text = searchHint,
            style = ThemeTypographyStyles.typographyBodyLarge.copy(
                color = hzColors.backgroundDefault.copy(alpha = 0.5f),
            ),
        )
    }
}

@Composable
private fun SearchTextField(
    query: TextFieldValue,
    searchHint: String,
    focusRequester: FocusRequester,
    onQueryChange: (TextFieldValue) -> Unit,
    onSearch: (String) -> Unit,
    onClearQuery: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A Box stacks its children, so the hint is drawn in the same rounded area, with a 10% alpha
    // overlay fill, underneath the text-field row.
    Box(
        modifier = modifier
            .padding(start = Dimens.spacingS, end = Dimens.spacingXxs)
            .clip(horizonShapes.large)
            .background(hzColors.overlayDefault.copy(alpha = 0.10f)),
        contentAlignment = Alignment.CenterStart,
    ) {
        // Whether the hint shows depends only on query.text. A query made of spaces still hides
        // it.
        if (query.text.isEmpty()) {
            SearchHint(
                searchHint,
                Modifier.padding(
                    start = Dimens.spacingXs,
                    top = Dimens.spacingS,
                    bottom = Dimens.spacingS,
                ),
            )
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The input is fully controlled: each edit goes to onQueryChange and appears only once
            // the caller passes the new value back as query. The Search IME action sends
            // query.text from the latest composition.
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = Dimens.spacingXs,
                        top = Dimens.spacingXs,
                        bottom = Dimens.spacingXs,
                    )
                    .focusRequester(focusRequester),
                textStyle = ThemeTypographyStyles.typographyBodyLarge.copy(color = hzColors.backgroundDefault),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        onSearch(query.text)
                    },
                ),
                singleLine = true,
                cursorBrush = SolidColor(hzColors.signalActionDefault),
            )

            // The clear button appears only when there is text. Clearing is left to onClearQuery,
            // since this field never resets query itself.
            if (query.text.isNotEmpty()) {
                IconButton(
                    onClick = onClearQuery,
                ) {
                    ClearIcon()
                }
            }
        }
    }
}

/**
 * Draws the menu icon with a count badge when the count is above zero. A null, zero or negative
 * count gives a plain IconButton instead.
 */
@Composable
private fun MenuBadge(
    badgeCount: Int?,
    modifier: Modifier = Modifier,
    onMenuClick: () -> Unit,
) {
    if (badgeCount != null && badgeCount > 0) {
        // A wider end padding leaves room for a longer badge: a count of 150 uses spacingM, while
        // 5 or 99 use spacingS.
        val endPadding = if (badgeCount > 99) Dimens.spacingM else Dimens.spacingS
        BadgedBox(
            badge = {
                Badge {
                    // The count here is always above zero, because this branch requires it.
                    MenuBadgeText(badgeCount)
                }
            },
            modifier = Modifier
                .padding(end = endPadding),
        ) {
            // In the badged case, this image is the tap target through clickable and carries the
            // caller's modifier. The BadgedBox gets a new Modifier instead.
            Image(
                painter = rememberVectorPainter(
                    Icons.Default.Menu,
                ),
                contentDescription = "",
                modifier = modifier
                    .padding(start = Dimens.spacingXxs)
                    .clickable { onMenuClick() },
                colorFilter = ColorFilter.tint(hzColors.backgroundDefault),
            )
        }
    } else {
        // This plain branch does not use modifier.
        IconButton(
            onClick = { onMenuClick() },
        ) {
            MenuIcon()
        }
    }
}

/**
 * Chooses the leading icon by type. MENU goes to MenuBadge with onMenuClick and the theme tint, so
 * onNavigationClick and titleColor are not used there. CLOSE and every other type draw a drawable
 * tinted with titleColor that calls onNavigationClick.
 */
@Composable
fun NavigationIcon(
    navigationIconType: NavigationIconType,
    onNavigationClick: () -> Unit,
    titleColor: Color,
    modifier: Modifier = Modifier,
    badgeCount: Int? = 0,
    onMenuClick: () -> Unit = { },
) {
    if (navigationIconType == NavigationIconType.MENU) {
        MenuBadge(
            badgeCount = badgeCount,
            onMenuClick = onMenuClick,
        )
    } else {
        // Any type other than MENU or CLOSE uses the AppCompat back-arrow drawable.
        Image(
            painter = painterResource(
                if (navigationIconType == NavigationIconType.CLOSE) {
                    R.drawable.close
                } else {
                    AppCompatR.drawable.abc_ic_ab_back_material
                },
            ),
            contentDescription = null,
            modifier = modifier
                .padding(Dimens.spacingXxs)
                .size(IconSizes.defaultIconSize)
                .clickable(onClick = onNavigationClick),
            colorFilter = ColorFilter.tint(titleColor),
        )
    }
}

/**
 * A full-width strip in color, as tall as the top status-bar inset. Its height is zero wherever no
 * status-bar inset is reported.
 */
@Composable
fun StatusBarInset(
    color: Color,
    modifier: Modifier = Modifier,
) {
    Spacer(
        modifier
            .background(color)
            .windowInsetsTopHeight(WindowInsets.statusBars)
            .fillMaxWidth(),
    )
}
