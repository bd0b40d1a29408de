/*
 * Renders a row of shipping-state tabs in Compose, one per ShippingState entry, and only while the
 * view state reports it as visible. ShippingStateTabWidget keeps the selected tab in remembered
 * local state. It moves the TabRow indicator by that selection's ordinal. On a click it updates
 * the selection first and then notifies the listener. Each tab's content comes from
 * ShippingStateTab, which animates its label color and shows a checkmark next to the selected
 * label.
 */
package com.evtetec.android.feature.syi.shipping.tabs

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import unnamed.ColorIds
import unnamed.Dimens
import unnamed.ShippingTabListener
import unnamed.ThemeTypographyStyles

@Composable
private fun ShippingStateTab(
    isSelected: Boolean,
    tabTextStringId: Int,
    modifier: Modifier = Modifier,
) {
    // The label color fades between the selected and unselected theme colors with a linear tween
    // of default duration whenever isSelected flips.
    val tabTextColor by animateColorAsState(
        targetValue = if (isSelected) {
            hzColors.brandTertiary
        } else {
            hzColors.tabBarUnselectedDefault
        },
        animationSpec = tween(
            easing = LinearEasing,
        ),
        label = "",
    )
    // Padding comes before background in the chain, so the background fills only the area inside
    // the padding.
    ConstraintLayout(modifier = modifier.padding(Dimens.spacingS).background(color = hzColors.backgroundLight)) {
        val (refImgEnd, refContent) = createRefs()
        // The label's end is tied to the checkmark's start, so when selected the text sits just
        // left of the icon.
        Box(modifier = Modifier.constrainAs(refContent) { end.linkTo(refImgEnd.start) }, contentAlignment = Alignment.TopStart) {
            Text(
                text = stringResource(id = tabTextStringId),
                color = tabTextColor,
                textAlign = TextAlign.Center,
                style = ThemeTypographyStyles.typographyBodyLargeStrong,
            )
        }

        // The checkmark is composed only for the selected tab. Linking both its top and bottom to
        // the label centers it vertically on the text, and its end is pinned to the parent's end.
        if (isSelected) {
            Image(
                painter = painterResource(id = ColorIds.drawable.checkmark),
                contentDescription = null,
                modifier = Modifier.constrainAs(refImgEnd) {
                    top.linkTo(refContent.top)
                    bottom.linkTo(refContent.bottom)
                    end.linkTo(parent.end)
                },
            )
        }
    }
}

@Composable
fun ShippingStateTabWidget(
    shippingStateTabWidgetListener: ShippingTabListener,
    modifier: Modifier = Modifier,
    viewState: ShippingStateTabViewState = ShippingStateTabViewState.GONE,
) {
    // The state is remembered without keys, so viewState.selectedTab is read only on first
    // composition. After that, only tab clicks change the selection.
    var selectedTab by remember { mutableStateOf(viewState.selectedTab) }

    // When isVisible is false nothing at all is emitted, so the widget takes no space.
    if (viewState.isVisible) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The selected index and the indicator position both use the enum ordinal. This works
            // because tabs are added in ShippingState.entries order, so ordinal equals position;
            // for example, the third entry has ordinal 2 and uses tabPositions[2].
            TabRow(
                selectedTabIndex = selectedTab.ordinal,
                containerColor = hzColors.backgroundLight,
                indicator = { tabPositions ->
                    with(TabRowDefaults) {
                        Indicator(
                            Modifier.tabIndicatorOffset(tabPositions[selectedTab.ordinal]),
                            color = hzColors.brandTertiary,
                        )
                    }
                },
            ) {
                // Add a tab for each shipping state, adding all the states in one row.
                ShippingState.entries.forEach { type ->
                    Tab(
                        selected = selectedTab == type,
                        onClick = {
                            selectedTab = type
                            shippingStateTabWidgetListener.onTabClicked(type)
                        },
                    ) { ShippingStateTab(isSelected = selectedTab == type, tabTextStringId = type.titleStringId) }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ShippingStateTabWidgetPreview() {
    // The preview supplies a listener that ignores clicks together with the GONE view state, so
    // whether anything renders depends on that state's isVisible.
    ShippingStateTabWidget(
        shippingStateTabWidgetListener = object : ShippingTabListener {
            override fun onTabClicked(shippingState: ShippingState) {}
        },
        viewState = ShippingStateTabViewState.GONE,
    )
}
