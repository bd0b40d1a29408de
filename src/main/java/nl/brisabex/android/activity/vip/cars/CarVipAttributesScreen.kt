/*
 * Renders a car's attribute list as a titled header, one section per attribute group, a footer
 * holding an inflated call-to-action view, and a tooltip. CarVipAttributesScreen creates one
 * remembered offset state and hands it down through LocalAnchorCoordinates, together with the
 * tooltip's attribute key through LocalToolTipAttributeKey. Each group goes through SectionWidget,
 * then TableRow or ListAttributeSectionWidget. A row whose key equals the provided key records its
 * icon's root position in ConstructTextWithIcon and copies it into the shared state. RdwToolTip
 * then reads that state as its anchor.
 */
package nl.brisabex.android.activity.vip.cars

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.designsystem.compose.util.WindowSize
import unnamed.AppResourceIds
import unnamed.Attribute
import unnamed.AttributeGroup
import unnamed.CarVipViewState
import unnamed.CoreResourceIds
import unnamed.Dimens
import unnamed.IconResourceIds
import unnamed.ListAttribute
import unnamed.ThemeTypographyStyles

/**
 * Each list value is drawn as BULLET, then NON_BREAKING_SPACE, then the value, so a line break can
 * never split the bullet from the first word of its value.
 */
private const val BULLET = "•"

// Non-breaking space after bullet point
private const val NON_BREAKING_SPACE = "\u00A0"

/**
 * Inside CarVipAttributesScreen this holds shouldShowRDWToolTip. A null there matches no row,
 * because every row key is a non-null String.
 */
val LocalToolTipAttributeKey = compositionLocalOf<String?> { "" }
/**
 * Rows write to this and RdwToolTip reads it. The two only share one instance beneath the
 * CompositionLocalProvider in CarVipAttributesScreen.
 */
val LocalAnchorCoordinates = compositionLocalOf<MutableState<Offset>> { mutableStateOf(Offset.Unspecified) }

@Composable
private fun AttributeSectionWidget(
    attributes: List<Attribute>,
) {
    // Attributes become rows in list order. The key is passed down so the row can compare itself
    // with the tooltip key.
    attributes.forEach { attribute ->
        TableRow(
            key = attribute.key,
            label = attribute.label,
            value = attribute.value,
            icon = attribute.icon,
        )
    }
}

/**
 * Wraps an XML layout in AndroidView. On Compact it fills the width; on larger windows it shrinks
 * to its content, and the inflated button is sized to match.
 */
@Composable
fun AttributesCTAWidget(
    size: WindowSize,
    onCTAWidgetCreate: () -> Unit,
) {
    // The factory inflates and adjusts the view only once. update then calls onCTAWidgetCreate
    // after creation and may run again later, so the callback is not limited to a single call.
    AndroidView(
        factory = { context ->
            LayoutInflater.from(context).inflate(AppResourceIds.layout.clickout_fab, null, false).apply {
                findViewById<View>(AppResourceIds.id.clickoutFABButton).run {
                    // On Compact the button keeps whatever width the layout file gives it. Other
                    // sizes override it to wrap content, in step with the wrapContentWidth
                    // modifier below.
                    if (size != WindowSize.Compact) layoutParams.width =
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    setBackgroundResource(CoreResourceIds.drawable.rounded_corner_blue_small)
                }

                // GONE, not INVISIBLE, so the gradient also gives up its space in the layout.
                findViewById<View>(AppResourceIds.id.ctaGradientView).visibility = View.GONE
            }
        },
            modifier = if (size == WindowSize.Compact) Modifier.fillMaxWidth() else Modifier.wrapContentWidth(),
        update = { onCTAWidgetCreate() }
    )
}

/**
 * The caller's modifier is applied to the ConstraintLayout holding sections and footer, not to the
 * outer Column, so the header and tooltip are not affected by it.
 */
@Composable
fun CarVipAttributesScreen(
    viewState: CarVipViewState,
    shouldShowRDWToolTip: String?,
    windowSize: WindowSize,
    onCTAWidgetCreate: () -> Unit,
    onRdwToolTipDismiss:()-> Unit,

    modifier: Modifier = Modifier,
) {
    // Remembered so the same state object survives recomposition. It stays Offset.Unspecified
    // until a matching row has been laid out.
    var localAnchorCoordinates = remember { mutableStateOf(Offset.Unspecified) }

    // Scopes the key and the anchor state to this subtree. ConstructTextWithIcon, several calls
    // deep, can then reach both without extra parameters.
    CompositionLocalProvider(
        LocalToolTipAttributeKey provides shouldShowRDWToolTip,
        LocalAnchorCoordinates provides localAnchorCoordinates,

        ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Header(modifier = Modifier.padding(Dimens.spacingS)) {
                Text(
                    text = stringResource(CoreResourceIds.string.carAttributesTitle),
                    color = hzColors.textPrimary,
                    style = ThemeTypographyStyles.typographyBodyLargeStrong,
                )
            }
            ConstraintLayout(modifier = modifier.fillMaxSize()) {
                val (sections, footer) = createRefs()

                Column(
                    modifier = Modifier.constrainAs(sections) {
                        top.linkTo(parent.top)
                    },
                ) {
                    // Every group except the last gets a divider. With three groups, lastIndex is
                    // 2, so indices 0 and 1 draw one and index 2 does not. An empty list draws
                    // nothing.
                    viewState.attributeGroups.forEachIndexed { index, group ->
                        SectionWidget(
                            group = group,
                            includeDivider = index < viewState.attributeGroups.lastIndex,
                        )
                    }
                }
                Footer(
                    size = windowSize,
                    modifier = Modifier.constrainAs(footer) {
                        // The footer's top is pinned to the bottom of the sections, so it always
                        // follows the last group.
                        top.linkTo(sections.bottom)
                    },
                ) { size ->
                    AttributesCTAWidget(size = size, onCTAWidgetCreate = onCTAWidgetCreate)
                }
            }
            // Visibility is held here and starts as true, separate from the key. Once dismissed it
            // stays false while this state is remembered.
            val showToolTip = remember { mutableStateOf(true) }

            // Reading LocalAnchorCoordinates.current.value here subscribes this call to the shared
            // state. It recomposes whenever a row writes a new position.
            RdwToolTip(
                text = stringResource(CoreResourceIds.string.aboutUserAndRDWAttributePopOverText),
                anchor = LocalAnchorCoordinates.current.value,
                visible = showToolTip.value,
                onDismiss = {
                    onRdwToolTipDismiss()
                    showToolTip.value = false
                },
            )
        }
    }
}

/**
 * Draws a value with an icon to its right. When the row's key equals the tooltip key, it also
 * tracks the icon's position for the tooltip.
 */
@Composable
private fun ConstructTextWithIcon(
    key: String,
    value: String,
    icon: Int,
    modifier: Modifier = Modifier
) {
    // Provide the anchor coordinates for the tooltip

    val anchorCoordinates = remember { mutableStateOf(Offset.Unspecified) }

    // Copies this row's stored icon position into the state shared by CarVipAttributesScreen,
    // which RdwToolTip reads as its anchor. Only the row matching the tooltip key writes it.
    if (key == LocalToolTipAttributeKey.current) {
        // The copy happens during composition. The position therefore reaches the shared state
        // only after onGloballyPositioned updates anchorCoordinates and this row recomposes.
        LocalAnchorCoordinates.current.value = anchorCoordinates.value
    }

    ConstraintLayout(
        modifier = modifier,
    ) {
        val (valueTxt, iconView) = createRefs()


        // The 120dp cap keeps long values from pushing the icon out of the row's half-width cell.
        Text(
            text = value,
            modifier = Modifier
                .widthIn(max = 120.dp)
                .wrapContentHeight()
                .constrainAs(valueTxt) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyRegularStrong,
        )

        // The callback is attached only on the matching row, so only one row at most reports a
        // position.
        val richTextModifier = if (key == LocalToolTipAttributeKey.current) {
            Modifier.onGloballyPositioned { coordinates ->
                anchorCoordinates.value = coordinates.positionInRoot() // Store the icon's position in the root
            }
        } else {
            Modifier
        }


            // Decorative icon with no content description, 16dp square. Its start is linked to the
            // text's end, and its top and bottom to the text's, which centres it vertically on the
            // value.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = richTextModifier
                    .size(16.dp)
                    .constrainAs(iconView) {
                        start.linkTo(valueTxt.end)
                        top.linkTo(valueTxt.top)
                        bottom.linkTo(valueTxt.bottom)
                    },
                tint = hzColors.signalActionDefault
            )

    }
}

/**
 * The same WindowSize picks the alignment and is passed to content. Compact centres the content
 * below the divider; any other size pushes it to the end.
 */
@Composable
fun Footer(
    size: WindowSize,
    modifier: Modifier = Modifier,
    content: @Composable (WindowSize) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = if (size == WindowSize.Compact) Alignment.CenterHorizontally else Alignment.End,
    ) {
        HzDivider(color = hzColors.borderLight)
        Surface(
            modifier = Modifier.padding(top = Dimens.spacingS),
        ) {
            content(size)
        }
    }
}

/**
 * The padding from modifier applies only to the Box around the content, not to the divider
 * underneath it.
 */
@Composable
private fun Header(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
        HzDivider(color = hzColors.borderLight)
    }
}

/**
 * Draws a subtitle with a profile icon, then one bullet line per value. An empty values list
 * leaves only the subtitle.
 */
@Composable
private fun ListAttributeSectionWidget(
    attributes: ListAttribute,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        TextWithIcon(
            text = stringResource(CoreResourceIds.string.carAttributesOptionsSubTitle),
            style = ThemeTypographyStyles.typographyBodyRegular,
            color = hzColors.textSecondary,
            icon = IconResourceIds.drawable.profile,
            modifier = Modifier.padding(
                start = Dimens.spacingXxxs,
                end = Dimens.spacingXxxs,
                bottom = Dimens.spacingS
            ),
        )


        // Each value is turned into text by string concatenation.
        attributes.values.forEach { attribute ->

            Text(
                text = BULLET + NON_BREAKING_SPACE + attribute,
                modifier = Modifier
                    .padding(
                        bottom = Dimens.spacingXxxs
                    ),
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyRegularStrong,
            )
        }
    }
}

/**
 * Draws the optional group icon followed by the label.
 */
@Composable
private fun SectionTitle(
    group: AttributeGroup,
) {
    Row(
        modifier = Modifier.padding(bottom = Dimens.spacingS),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // add icon if available
        if (group.icon > 0)
            Image(
                painter = painterResource(id = group.icon),
                contentDescription = group.label,
                modifier = Modifier,
            )

        Text(
            text = group.label,
            modifier = Modifier.padding(start = Dimens.spacingXxxs),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyLargeStrong,
        )
    }
}

/**
 * Pads the group and picks its body by subtype. Groups of any other subtype produce an empty
 * padded Column.
 */
@Composable
fun SectionWidget(
    group: AttributeGroup,
    includeDivider: Boolean
) {
    Column(
        modifier = Modifier
            .padding(start = Dimens.spacingS, top = Dimens.spacingS, end = Dimens.spacingS)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        when (group) {
            is AttributeGroup.Attributes -> {
                SectionTitle(group = group)
                AttributeSectionWidget(attributes = group.attributes)
                // The divider sits inside the padded column, so it is inset by the same horizontal
                // spacing as the section.
                if (includeDivider) {
                    HzDivider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = Dimens.spacingXxs, bottom = Dimens.spacingXxs),
                        color = hzColors.borderLight,
                    )
                }
            }

            is AttributeGroup.ListAttributes -> {
                SectionTitle(group = group)
                ListAttributeSectionWidget(attributes = group.attribute)
                if (includeDivider) {
                    HzDivider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = Dimens.spacingXxs, bottom = Dimens.spacingXxs),
                        color = hzColors.borderLight,
                    )
                }
            }

            else -> {}
        }

    }
}

/**
 * The label and the value each have weight 1f, so they split the row width in half. For a 320dp
 * row, each gets 160dp, and the value's start padding comes out of its own half.
 */
@Composable
private fun TableRow(
    key: String,
    label: String,
    value: String,
    icon: Int,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = label,
            modifier = Modifier
                .weight(1f)
                .padding(bottom = Dimens.spacingS),
            color = hzColors.textSecondary,
            style = ThemeTypographyStyles.typographyBodyRegular,
        )
        // Only rows with an icon go through ConstructTextWithIcon. A row whose key matches the
        // tooltip key but has no icon never sets the anchor.
        if (icon > 0) {
            ConstructTextWithIcon(
                key = key,
                value = value,
                icon = icon,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = Dimens.spacingS,
                        bottom = Dimens.spacingS
                    ),
            )
        } else {
            Text(
                text = value,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = Dimens.spacingS,
                        bottom = Dimens.spacingS
                    ),
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyRegularStrong,
            )
        }
    }
}


/**
 * Puts the icon before the text as inline content, so it wraps and aligns with the text rather
 * than sitting beside it as a separate view.
 */
@Composable
private fun TextWithIcon(
    text: String,
    style: TextStyle,
    color: Color,
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier
) {
    // The id given to appendInlineContent must equal the inlineContent map key below, or the icon
    // is not drawn. "[profile]" is the alternate text used for the placeholder.
    val annotatedString = buildAnnotatedString {
        // Append the inline content placeholder at the start
        appendInlineContent("userFilledAttribute", "[profile]")

        // Append the provided text
        append(text)
    }

    // The placeholder is sized in sp, so the icon scales with the user's font size. It is centred
    // on the text line through PlaceholderVerticalAlign.TextCenter.
    Text(
        text = annotatedString,
        modifier =modifier,
        color =color,
        style =style,
        inlineContent = mapOf(
            "userFilledAttribute" to InlineTextContent(
                Placeholder(
                    width = 16.sp,
                    height = 16.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                )
            ) {
                // Provide the composable content for the icon
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier.wrapContentWidth(),
                    tint = hzColors.signalActionDefault
                )
            }
        )
    )
}
