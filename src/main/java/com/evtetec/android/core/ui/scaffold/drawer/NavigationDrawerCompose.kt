/*
 * Renders a scrolling side navigation drawer: a header, then one row per drawer option, where each
 * row shows an icon with an optional badge, a title and a subtitle. A row either reports a
 * selection or toggles an inline list of child rows. All selections go up through one
 * onItemSelection callback. The header sends OPEN_PROFILE with a null item, and leaf rows send
 * LAUNCH_ACTIVITY with their own item. Each row keeps its own expansion state, and child lists
 * reuse the same row composables, so deeper levels nest the same way.
 */
package com.evtetec.android.core.ui.scaffold.drawer

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.evtetec.android.core.base.BaseApplication
import com.evtetec.android.core.base.settings.HzUserSettings
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.ui.view.NavigationDrawerItem

import unnamed.Dimens
import unnamed.DrawerDimens
import unnamed.DrawerOption
import unnamed.ThemeOTypographyStyles

@Composable
fun NavDrawer(
    hzUserSettings: HzUserSettings,
    isNdfcDeclaredProfessionalSeller: Boolean,
    isUserLoggedIn: Boolean,
    drawerOptions: List<DrawerOption>,
    modifier: Modifier = Modifier,
    onItemSelection: (DrawerAction, NavigationDrawerItem?) -> Unit,
) {
    // Scrolling is applied last, so the fixed drawer width and the navigation-bar inset stay in
    // place while the content scrolls inside them.
    Column(
        modifier = modifier.background(color = hzColors.background)
            .fillMaxHeight()
            .navigationBarsPadding()
            .width(DrawerDimens.navigationDrawerWidth)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NavigationDrawerHeaderCompose(
            hzUserSettings,
            isNdfcDeclaredProfessionalSeller,
            isUserLoggedIn,
            { onItemSelection(DrawerAction.OPEN_PROFILE, null) },
        )

        for (opt in drawerOptions) {
            // A callback that accepts a nullable item also fits the non-null callback type the
            // rows expect, so the same lambda serves both the header and the rows.
            DrawerMenuOptionItem(
                opt.parentOption,
                opt.childOptionList,
                onItemSelection,
            )
        }
    }
}

@Composable
private fun DrawerMenuOptionItem(
    item: NavigationDrawerItem,
    childList: List<NavigationDrawerItem>? = null,
    onItemSelection: (DrawerAction, NavigationDrawerItem) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // These two items get a divider drawn above them, which separates them from the rows
        // before them.
        if (item == NavigationDrawerItem.NAVIGATION_CARS || item == NavigationDrawerItem.NAVIGATION_CONTACT_CS) {
            HzDivider()
        }

        NavigationItemRow(item, childList = childList, onItemSelection = onItemSelection)
    }
}

@Composable
private fun IconBox(
    item: NavigationDrawerItem,
    badgeNumber: String? = null,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        val drawableId = item.drawableId
        // A drawableId of 0 means the item has no icon. An empty box of the same size takes its
        // place, so the titles stay lined up with rows that do have icons.
        if (drawableId != 0) {
            // badgeNumber is non-null only when the calling row found item.hasBadgeNumber() true.
            if (badgeNumber != null) {
                BadgedBox(badge = { Badge { Text(badgeNumber) } }) {
                    NavigationItemImage(drawableId)
                }
            } else {
                NavigationItemImage(drawableId)
            }
        } else {
            Box(modifier = Modifier.size(DrawerDimens.defaultIconSize))
        }
    }
}

@Composable
private fun NavigationItemImage(drawableId: Int, modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(id = drawableId),
        contentDescription = "",
        modifier = modifier.size(DrawerDimens.defaultIconSize),
        colorFilter = ColorFilter.tint(hzColors.borderStrong),
    )
}

@Composable
private fun ExpandableListCompose(
    list: List<NavigationDrawerItem>,
    onItemSelection: (DrawerAction, NavigationDrawerItem) -> Unit,
) {
    // Every entry in list gets its own row. Its children are the entries in the same list whose
    // parentItem equals it. For example, with [A, B, C] where C.parentItem == A, A is given
    // children [C]. This nested scan costs n² comparisons.
    list.forEach { item ->
        val childItems = arrayListOf<NavigationDrawerItem>()
        list.forEach { inner ->
            if (inner.parentItem == item) {
                childItems.add(inner)
            }
        }
        // When childItems is empty, the row acts as a leaf, because the row checks isNullOrEmpty.
        DrawerMenuOptionItem(item, childItems, onItemSelection)
    }
}

@Composable
private fun NavigationItemRow(
    item: NavigationDrawerItem,
    modifier: Modifier = Modifier,
    childList: List<NavigationDrawerItem>? = null,
    onItemSelection: (DrawerAction, NavigationDrawerItem) -> Unit,
) {
    // Badge counts above 99 are shown as "99+"
    val badgeNumber = remember(item, item.badgeNumber) {
        // The remember key includes badgeNumber, so the text is rebuilt when the count changes.
        // For example, 7 becomes "7", 99 stays "99" and 150 becomes "99+".
        if (item.hasBadgeNumber()) {
            if (item.badgeNumber > 99) {
                "99+"
            } else {
                item.badgeNumber.toString()
            }
        } else {
            null
        }
    }

    // Resolves to the overload that takes the formatted String?, because a String? argument cannot
    // match the childList parameter in this overload.
    NavigationItemRow(
        item,
        modifier,
        badgeNumber,
        childList,
        onItemSelection,
    )
}

@Composable
private fun NavigationItemRow(
    item: NavigationDrawerItem,
    modifier: Modifier = Modifier,
    badgeNumber: String? = null,
    childList: List<NavigationDrawerItem>? = null,
    onItemSelection: (DrawerAction, NavigationDrawerItem) -> Unit,
) {
    // This state lives only while the row is in composition. Collapsing a parent removes its child
    // rows, so any expansion inside them is lost.
    var expanded by remember { mutableStateOf(false) }

    // Animates the chevron between 0° and 180° whenever expanded flips.
    val rotationState by animateFloatAsState(
        if (expanded) 180f else 0f,
        label = "rotationState",
    )

    val rowModifier = modifier.height(DrawerDimens.minimumButtonHeight)
        .padding(
            start = Dimens.spacingXxs,
            end = Dimens.spacingXxs,
        )
        .clickable {
            // Rows with children only toggle expansion when tapped. Only leaf rows report a
            // selection.
            if (!childList.isNullOrEmpty()) {
                expanded = !expanded
            } else {
                onItemSelection(DrawerAction.LAUNCH_ACTIVITY, item)
            }
        }

    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        IconBox(
            item,
            badgeNumber,
            Modifier.align(Alignment.CenterVertically),
        )

        NavigationItemText(
            item = item,
            modifier = Modifier.padding(start = Dimens.spacingS)
                .weight(1f)
                .align(Alignment.CenterVertically),
        )

        if (!childList.isNullOrEmpty()) {
            // The chevron button flips the same expanded state as tapping the row.
            IconButton(
                onClick = { expanded = !expanded },
                modifier = Modifier
                    .alpha(0.6f)
                    .rotate(rotationState),
            ) {
                Icon(hzIcons.chevronDown, "")
            }
        }
    }

    // expanded is only flipped in code guarded by a non-empty childList, and that is what the !!
    // depends on. The children are drawn after the Row, so they appear below it in the enclosing
    // column.
    if (expanded) {
        ExpandableListCompose(childList!!, onItemSelection)
    }
}

@Composable
private fun NavigationItemText(
    item: NavigationDrawerItem,
    modifier: Modifier = Modifier,
) {
    // The subtitle is read through the application context on every recomposition. When it is
    // empty, the second text line is left out.
    val subtitle = item.getSubtitle(BaseApplication.getAppContext())
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = item.title),
            color = hzColors.textPrimary,
            style = ThemeOTypographyStyles.typographyBodyRegular,
        )

        if (subtitle.isNotEmpty()) {
            Text(
                text = subtitle,
                color = hzColors.t1Text02,
                style = ThemeOTypographyStyles.typographyBodyRegular,
            )
        }
    }
}
