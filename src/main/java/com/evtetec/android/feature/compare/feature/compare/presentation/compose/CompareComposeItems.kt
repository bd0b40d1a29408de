/*
 * Compose building blocks for a side-by-side comparison table: header rows in full and compact
 * forms, category titles, attribute rows and action rows. Each row lays out one equal-width column
 * per compared item through RowScope.TableCell, so cells in different rows line up. Row models
 * flow down into per-cell composables, and clicks flow back up either as the column index or as
 * the clicked ActionValuePageItem. Icons are first looked up locally through findKeyDrawable and
 * IconKey, and only fall back to loading a URL with HzAsyncImage. withTableLines draws the bottom
 * border and the short column separators behind attribute rows.
 */
package com.evtetec.android.feature.compare.feature.compare.presentation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.evtetec.android.core.designsystem.compose.HzAsyncImage
import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.compare.R
import com.evtetec.android.feature.compare.feature.compare.presentation.model.IconKey

import unnamed.ActionRowItem
import unnamed.ActionValuePageItem
import unnamed.AttributeRowItem
import unnamed.AttributeValuePageItem
import unnamed.CategoryItem
import unnamed.ColorIds
import com.evtetec.android.core.designsystem.compose.theme.ComponentSizes
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import unnamed.HeaderRowItem
import unnamed.HeaderValuePageItem
import unnamed.ImageValueModel
import unnamed.ResourceIds
import unnamed.ThemeTypographyStyles
import com.evtetec.android.core.designsystem.compose.theme.horizonShapes

/**
 * Shared by both the local-drawable and the URL branch of CategoryUiItem, so both kinds of icon
 * carry the same description.
 */
private const val CATEGORY_CONTENT_DESCRIPTION = "category icon"

/**
 * Renders the action button for one column and passes the whole item to onActionButtonClick, not
 * just its action type.
 */
@Composable
fun ActionButton(
    actionValuePageItem: ActionValuePageItem,
    modifier: Modifier = Modifier,
    onActionButtonClick: (ActionValuePageItem) -> Unit,
) {
    // Returning early from a composable emits nothing, so an item without an action type leaves
    // its cell empty instead of showing a blank button.
    val buttonActionType = actionValuePageItem.buttonActionType ?: return

    HzButton(
        modifier = modifier,
        iconId = buttonActionType.drawableId,
        onClick = { onActionButtonClick(actionValuePageItem) },
    )
}

/**
 * A null item emits nothing, but the TableCell around it still takes its weight, so the other
 * columns keep their positions.
 */
@Composable
private fun ActionItem(
    actionValuePageItem: ActionValuePageItem?,
    modifier: Modifier = Modifier,
    onActionButtonClick: (ActionValuePageItem) -> Unit,
) {
    if (actionValuePageItem == null) return

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The text column takes weight(1f) and fills the width the button does not need, which
        // pushes the button to the end. Without information values only the button is emitted, and
        // Arrangement.Start places it at the start.
        if (actionValuePageItem.hasInformationValues()) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(end = Dimens.spacingXxs),
                verticalArrangement = Arrangement.spacedBy(Dimens.spacingXxxs),
                horizontalAlignment = Alignment.Start,
            ) {
                // Name and location are each limited to one ellipsized line, and a null value is
                // skipped rather than shown as empty text.
                actionValuePageItem.name?.let {
                    Text(
                        text = it,
                        color = hzColors.textPrimary,
                        style = ThemeTypographyStyles.typographyBodyRegular,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }

                actionValuePageItem.location?.let {
                    Text(
                        text = it,
                        color = hzColors.textSecondary,
                        style = ThemeTypographyStyles.typographyBodyRegular,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
        ActionButton(
            actionValuePageItem = actionValuePageItem,
            onActionButtonClick = onActionButtonClick,
        )
    }
}

/**
 * Emits one TableCell per entry in items, null entries included, so this row has as many columns
 * as the header rows. The minimum height keeps the row as tall as a button even when every cell is
 * empty.
 */
@Composable
fun ActionRow(
    itemData: ActionRowItem,
    modifier: Modifier = Modifier,
    onActionButtonClick: (ActionValuePageItem) -> Unit,
) {
    Row(
        modifier = modifier
            .heightIn(min = ComponentSizes.minimumButtonHeight)
            .padding(top = Dimens.spacingXxs)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacingS),
        verticalAlignment = Alignment.Top,
    ) {
        itemData.items.forEach {
            TableCell {
                ActionItem(
                    actionValuePageItem = it,
                    onActionButtonClick = onActionButtonClick,
                )
            }
        }
    }
}

/**
 * A local drawable from the key wins over the URL. If there is neither a matching key nor a URL,
 * nothing is emitted.
 */
@Composable
private fun AttributeImageValue(
    image: ImageValueModel?,
    isIcon: Boolean,
    modifier: Modifier = Modifier,
) {
    if (image == null) return

    val drawable = findKeyDrawable(key = image.key)

    // tintColor is converted with toInt() and passed to colorResource, so it must hold a color
    // resource id. Without it the drawable is shown untinted.
    if (drawable != null) {
        val tintColor = drawable.tintColor?.let { tint ->
            ColorFilter.tint(colorResource(tint.toInt()))
        }

        HzAsyncImage(
            model = drawable.id,
            contentDescription = null,
            colorFilter = tintColor,
            modifier = modifier.size(
                size = ComponentSizes.defaultIconSize,
            ),
        )
    } else {
        // Only URL images depend on isIcon: icons use the default icon size, other images are 44dp
        // square.
        image.url?.let {
            HzAsyncImage(
                model = it,
                contentDescription = null,
                modifier = modifier.size(
                    size = if (isIcon) ComponentSizes.defaultIconSize else 44.dp,
                ),
            )
        }
    }
}

/**
 * Shows the attribute title above a row holding one value per compared item.
 */
@Composable
fun AttributeRow(
    itemData: AttributeRowItem,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AttributeUiTitle(title = itemData.title)
        itemData.values.let { values ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .withTableLines(
                        rowItemCount = values.size,
                        lineColor = hzColors.borderLight,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment =
                if (values.any(AttributeValuePageItem::shouldBeTopAligned)) {
                    Alignment.Top
                } else {
                    Alignment.Bottom
                },
            ) {
                // forEachIndexed only yields indices below values.size, so every cell except the
                // first (index 0) gets the start padding that moves its content off the separator
                // line. Example: with 3 values, indices 1 and 2 are padded.
                values.forEachIndexed { index, item ->
                    TableCell(
                        hasMiddleLine = (index > 0) && (index < values.size),
                    ) {
                        AttributeUiItem(attributeValue = item)
                    }
                }
            }
        }
    }
}

/**
 * Picks the composable for each value subtype; any other subtype renders nothing and leaves an
 * empty cell. Plain image values pass isIcon = false, so their URL images use the larger 44dp
 * size.
 */
@Composable
private fun AttributeUiItem(attributeValue: AttributeValuePageItem) {
    when (attributeValue) {
        is AttributeValuePageItem.TextImageValue -> TextImageValueUiItem(attributeValue = attributeValue)
        is AttributeValuePageItem.BulletPointValue -> BulletPointUiItem(attributeValue = attributeValue)
        is AttributeValuePageItem.ImageValue -> AttributeImageValue(image = attributeValue.image, isIcon = false)
        else -> Unit
    }
}

@Composable
private fun AttributeUiTitle(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier.padding(
            top = Dimens.spacingS,
            bottom = Dimens.spacingXxxxs,
        ),
        color = hzColors.textSecondary,
        style = ThemeTypographyStyles.typographyBodyRegular,
    )
}

/**
 * Each value becomes its own paragraph that starts with a bullet and two tabs. restLine indents
 * the wrapped lines by 16sp so they sit under the text rather than under the bullet. An empty list
 * still takes up the vertical padding.
 */
@Composable
private fun BulletPointUiItem(
    attributeValue: AttributeValuePageItem.BulletPointValue,
    modifier: Modifier = Modifier,
) {
    val bulletStyle = ParagraphStyle(
        textIndent = TextIndent(restLine = 16.sp),
    )
    Text(
        text = buildAnnotatedString {
            attributeValue.values.forEach { value ->
                withStyle(style = bulletStyle) {
                    append('\u2022')
                    append("\t\t")
                    append(value)
                }
            }
        },
        modifier = modifier
            .padding(vertical = Dimens.spacingXxs)
            .fillMaxWidth(),
        color = hzColors.textPrimary,
        style = ThemeTypographyStyles.typographyBodyRegularStrong,
    )
}

@Composable
fun CategoryRow(itemData: CategoryItem) {
    CategoryUiItem(categoryItem = itemData)
}

/**
 * An icon and its trailing spacer appear only when a local drawable or an image URL exists;
 * otherwise the title starts at the left edge.
 */
@Composable
private fun CategoryUiItem(
    categoryItem: CategoryItem,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(top = Dimens.spacingL),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        val drawable = findKeyDrawable(categoryItem.image?.key)

        if (drawable != null) {
            // Icon returns Unit, which is not null, so the elvis branch runs only when tintColor
            // is null. That branch draws the icon with the default Icon tint.
            drawable.tintColor?.let { tint ->
                Icon(
                    painterResource(drawable.id),
                    contentDescription = CATEGORY_CONTENT_DESCRIPTION,
                    tint = colorResource(tint.toInt()),
                )
            } ?: Icon(
                painterResource(drawable.id),
                contentDescription = CATEGORY_CONTENT_DESCRIPTION,
            )
            Spacer(Modifier.size(Dimens.spacingXxs))
        } else {
            // Remote category images use the inline icon size, smaller than the attribute icons,
            // and the spacer is added only when the image is emitted.
            categoryItem.image?.url?.let { url ->
                HzAsyncImage(
                    model = url,
                    contentDescription = CATEGORY_CONTENT_DESCRIPTION,
                    modifier = Modifier.size(ComponentSizes.inlineIconSize),
                )
                Spacer(Modifier.size(Dimens.spacingXxs))
            }
        }
        Text(
            text = categoryItem.title,
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyLargeStrong,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * The opaque background hides content that scrolls beneath the row, and zIndex 1 draws it above
 * its siblings when shouldBeOnTop is set. onGloballyPositioned reports the measured height in
 * pixels after each layout pass, so the caller can receive the same value more than once.
 */
@Composable
fun CompactHeaderRow(
    itemData: HeaderRowItem,
    shouldBeOnTop: Boolean,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    onHeightChange: (Int) -> Unit,
) {
    Box(
        modifier = modifier
            .heightIn(
                min = 100.dp,
            )
            .fillMaxWidth()
            .background(hzColors.backgroundDefault)
            .zIndex(if (shouldBeOnTop) 1f else 0f)
            .onGloballyPositioned {
                onHeightChange(it.size.height)
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = Dimens.spacingS),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingS),
            verticalAlignment = Alignment.Top,
        ) {
            // The index is the item's position in items, and it is the value passed to onClick
            // when that cell is tapped.
            itemData.items.forEachIndexed { index, headerValue ->
                TableCell {
                    CompactHeaderUiItem(
                        headerValue = headerValue,
                        index = index,
                        onClick = onClick,
                    )
                }
            }
        }
        HzDivider(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = hzColors.borderLight,
        )
    }
}

/**
 * The whole cell is clickable without a ripple. The thumbnail is a fixed 66x44dp, a 3:2 box,
 * clipped to the medium shape, with the price beside it and the ad name below it.
 */
@Composable
private fun CompactHeaderUiItem(
    headerValue: HeaderValuePageItem,
    index: Int,
    modifier: Modifier = Modifier,
    onClick: (Int) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .noRippleClickable {
                onClick(index)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            HzAsyncImage(
                model = headerValue.url,
                contentDescription = "Image",
                modifier = Modifier
                    .size(66.dp, 44.dp)
                    .clip(horizonShapes.medium),
                true,
                placeholder = painterResource(ColorIds.DrawableIds.loading_onwhite),
                error = painterResource(ResourceIds.DrawableIds.no_image_grey_back),
                contentScale = ContentScale.Fit,
            )
            // A null price or ad name becomes empty text, so the cell keeps its layout.
            Text(
                text = headerValue.price.orEmpty(),
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyTitle5,
                modifier = Modifier.padding(
                    start = Dimens.spacingXxs,
                ),
            )
        }
        Text(
            text = headerValue.adName.orEmpty(),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyLarge,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier = Modifier.padding(top = Dimens.spacingXs),
        )
    }
}

/**
 * Allows three lines where the compact header allows two, and it is clickable without a ripple,
 * like the compact cell.
 */
@Composable
private fun FullHeaderAdNameItem(
    adName: String?,
    index: Int,
    modifier: Modifier = Modifier,
    onClick: (Int) -> Unit,
) {
    Text(
        text = adName.orEmpty(),
        color = hzColors.textPrimary,
        style = ThemeTypographyStyles.typographyBodyLarge,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        modifier = modifier
            .padding(top = Dimens.spacingXs)
            .noRippleClickable {
                onClick(index)
            },
    )
}

/**
 * The image fills the cell width at a 1.5 aspect ratio, up to 150dp tall. Example: a cell 120dp
 * wide gets an image 80dp tall. Unlike the name, this click shows a ripple.
 */
@Composable
private fun FullHeaderImageItem(
    url: String?,
    index: Int,
    modifier: Modifier = Modifier,
    onClick: (Int) -> Unit,
) {
    HzAsyncImage(
        model = url,
        contentDescription = "Image",
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = 150.dp)
            .aspectRatio(1.5f, true)
            .clip(horizonShapes.medium)
            .clickable {
                onClick(index)
            },
        true,
        placeholder = painterResource(ColorIds.DrawableIds.loading_onwhite),
        error = painterResource(ResourceIds.DrawableIds.no_image_grey_back),
        contentScale = ContentScale.Fit,
    )
}

@Composable
private fun FullHeaderPriceItem(
    price: String?,
    modifier: Modifier = Modifier,
) {
    Text(
        text = price.orEmpty(),
        color = hzColors.textPrimary,
        style = ThemeTypographyStyles.typographyTitle5,
        modifier = modifier.padding(vertical = Dimens.spacingXxs),
    )
}

/**
 * Splits the items into three parallel lists so that images, names and prices each get their own
 * row. The columns still line up because every row uses the same TableCell weight and spacing. The
 * index comes from the position in items, so the image and the name of one column report the same
 * index, and prices are not clickable.
 */
@Composable
fun FullHeaderRow(
    itemData: HeaderRowItem,
    modifier: Modifier = Modifier,
    onClick: (Int) -> Unit,
) {
    val images = itemData.items.map(HeaderValuePageItem::url)
    val adNames = itemData.items.map(HeaderValuePageItem::adName)
    val prices = itemData.items.map(HeaderValuePageItem::price)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingS),
            verticalAlignment = Alignment.Top,
        ) {
            images.forEachIndexed { index, url ->
                TableCell {
                    FullHeaderImageItem(
                        url = url,
                        index = index,
                        onClick = onClick,
                    )
                }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingS),
            verticalAlignment = Alignment.Top,
        ) {
            adNames.forEachIndexed { index, adName ->
                TableCell {
                    FullHeaderAdNameItem(
                        adName = adName,
                        index = index,
                        onClick = onClick,
                    )
                }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingS),
            verticalAlignment = Alignment.Top,
        ) {
            prices.forEach { price ->
                TableCell {
                    FullHeaderPriceItem(
                        price = price,
                    )
                }
            }
        }
        HzDivider(color = hzColors.borderLight)
    }
}

/**
 * The close button sits at the start and the title is centered across the full width, whatever the
 * size of the button. A null title shows as empty text, and the divider is drawn over the bottom
 * edge.
 */
@Composable
fun HzModalAppBar(
    onNavigationClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    backgroundColor: Color = hzColors.backgroundDefault,
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .fillMaxWidth()
            .height(ComponentSizes.appBarHeight)
            .background(backgroundColor),
    ) {
        IconButton(
            modifier = Modifier.align(Alignment.CenterStart),
            onClick = onNavigationClick,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                tint = hzColors.icon,
                contentDescription = null,
            )
        }
        Text(
            text = title.orEmpty(),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyTitle5,
            modifier = Modifier.align(Alignment.Center),
        )
        HzDivider(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = hzColors.borderLight,
        )
    }
}

/**
 * The modifier takes all available space and then wrapContentSize centers the indicator at its own
 * size, so it appears in the middle of whatever space the caller gives.
 */
@Composable
fun LoadingItem(
    modifier: Modifier = Modifier,
) {
    CircularProgressIndicator(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(all = Dimens.spacingS)
            .wrapContentSize(align = Alignment.Center),
        color = hzColors.signalActionDefault,
    )
}

/**
 * A default weight of 1 gives each cell an equal share of the row width. The start padding for
 * hasMiddleLine is applied inside that share, so column widths do not change.
 */
@Composable
private fun RowScope.TableCell(
    modifier: Modifier = Modifier,
    weight: Float = 1f,
    hasMiddleLine: Boolean = false,
    content: @Composable () -> Unit = {},
) {
    Box(
        modifier = modifier
            .weight(weight)
            .let { box ->
                if (hasMiddleLine) {
                    box.padding(
                        start = Dimens.spacingXxs,
                    )
                } else {
                    box
                }
            },
        contentAlignment = Alignment.TopStart,
        content = { content() },
    )
}

/**
 * With an image, the text and a small icon share one row; without one, only the text is shown.
 */
@Composable
private fun TextImageValueUiItem(
    attributeValue: AttributeValuePageItem.TextImageValue,
    modifier: Modifier = Modifier,
) {
    // Row returns Unit, which is not null, so the elvis fallback runs only when image is null.
    attributeValue.image?.let { image ->
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingXxxs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextImageValueAttributeValueText(attributeValue = attributeValue)
            AttributeImageValue(image = image, isIcon = true)
        }
    } ?: TextImageValueAttributeValueText(attributeValue = attributeValue)
}

@Suppress("FunctionNaming")
@Composable
private fun TextImageValueAttributeValueText(
    attributeValue: AttributeValuePageItem.TextImageValue,
    modifier: Modifier = Modifier,
) {
    Text(
        text = attributeValue.text,
        color = hzColors.textPrimary,
        style = ThemeTypographyStyles.typographyBodyRegularStrong,
        modifier = modifier.padding(vertical = Dimens.spacingXxs),
    )
}

/**
 * Null or blank keys return null before any IconKey lookup. Any other key gets whatever
 * IconKey.findDrawableOrNull returns.
 */
private fun findKeyDrawable(key: String?): IconKey? {
    return if (key.isNullOrBlank()) {
        null
    } else {
        IconKey.findDrawableOrNull(key = key)
    }
}

/**
 * composed is needed so remember can run for each element, keeping one interaction source across
 * recompositions. A null indication removes the ripple.
 */
private fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
    )
}

/**
 * Draws behind the content: a full-width line along the bottom edge, then rowItemCount - 1
 * vertical separators at equal fractions of the width. These match cell boundaries only when the
 * cells have equal weights and no spacing between them, which is how AttributeRow lays them out.
 * Example: width 300px and 3 items give separators at x = 100 and x = 200.
 */
fun Modifier.withTableLines(
    rowItemCount: Int,
    lineColor: Color,
) = drawBehind {
    val hasMiddleLines: Boolean = rowItemCount > 1

    drawLine(
        color = lineColor,
        start = Offset(0f, size.height),
        end = Offset(size.width, size.height),
        strokeWidth = ComponentSizes.borderStandard.value,
    )

    if (hasMiddleLines) {
        // A separator rises from the bottom by 22dp, but never more than half the row height
        // (center.y). Example: in a row 30dp tall, a separator is 15dp tall.
        val lineHeight: Float = 22.dp.toPx()

        repeat(
            times = rowItemCount - 1,
        ) { index ->
            val startX: Float = (size.width * (index.inc())) / rowItemCount

            drawLine(
                color = lineColor,
                start = Offset(x = startX, y = size.height - minOf(center.y, lineHeight)),
                end = Offset(x = startX, y = size.height),
                strokeWidth = ComponentSizes.borderStandard.value,
            )
        }
    }
}
