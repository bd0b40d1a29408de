/*
 * Renders a multi-select photo gallery from a view-model ViewState, showing a spinner, an
 * empty-result message or an image grid. MultiselectGalleryView picks one branch on each
 * recomposition and passes the three callbacks unchanged to ContentView. ContentView stacks an
 * optional limit notice, a weighted grid of GalleryItemView tiles and an optional ButtonBar. Tiles
 * report clicks with their GalleryImageData and draw their selection badge from selectedOrdinal,
 * so selection state comes from the ViewState and none is kept in these composables.
 */
package com.evtetec.android.core.ui.gallery.select

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtetec.android.core.designsystem.compose.HzAsyncImage
import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.FeedbackInline
import com.evtetec.android.core.designsystem.compose.TypeButton
import com.evtetec.android.core.designsystem.compose.TypeInline
import com.evtetec.android.core.designsystem.compose.theme.hzColors

import unnamed.ComponentDimens
import unnamed.Dimens
import unnamed.GalleryImageData
import unnamed.ResourceIds.DrawableIds
import unnamed.ResourceIds.StringIds
import unnamed.ThemeTypographyStyles
import unnamed.painterResource
import unnamed.stringResource

/**
 * `loading` is checked before `showEmptyView`, so when both are true the spinner wins; the grid
 * appears only when neither flag is set.
 */
@Composable
fun MultiselectGalleryView(
    viewState: MultiselectGalleryViewModel.ViewState,
    onImageClick: (GalleryImageData) -> Unit,
    onClearClick: () -> Unit,
    onSubmitClick: () -> Unit,
) = when {
    viewState.loading -> LoadingView()
    viewState.showEmptyView -> EmptyView()
    else -> ContentView(viewState, onImageClick, onClearClick, onSubmitClick)
}

@Composable
private fun LoadingView(modifier: Modifier = Modifier) {
    // fillMaxWidth and fillMaxHeight stretch the indicator's bounds over the whole area, then
    // wrapContentSize(Center) shrinks the drawn indicator back to its own size, centred inside the
    // padded bounds.
    CircularProgressIndicator(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(Dimens.spacingS)
            .wrapContentSize(Alignment.Center),
        color = hzColors.signalActionDefault,
    )
}

@Preview
@Composable
private fun EmptyViewPreview() = EmptyView()

@Composable
private fun EmptyView(modifier: Modifier = Modifier) = Box(modifier = modifier.fillMaxSize()) {
    Text(
        text = stringResource(StringIds.galleryNothingFound),
        modifier = Modifier.align(Alignment.Center),
        style = ThemeTypographyStyles.typographyBodyRegularStrong,
    )
}

/**
 * The `modifier` parameter is applied only to the grid Row, not to the outer Column.
 */
@Composable
private fun ContentView(
    viewState: MultiselectGalleryViewModel.ViewState,
    onImageClick: (GalleryImageData) -> Unit,
    onClearClick: () -> Unit,
    onSubmitClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The grid state is remembered here, outside the grid, so the scroll position survives
    // recomposition each time a new ViewState arrives, for example after a tile is tapped.
    val state = rememberLazyGridState()

    Column {
        if (viewState.showSelectionLimitMessage) {
            FeedbackInline(
                message = stringResource(StringIds.syiPhotoSelectionLimitReached),
                type = TypeInline.HELPER,
            )
        }
        // weight(1f) gives the grid whatever height the notice and button bar leave, so a long
        // grid scrolls inside that space and the button bar stays on screen below it.
        Row(modifier = modifier.weight(1f)) {
            // Adaptive fits as many columns of at least 120 dp as the width allows and shares out
            // the remainder, e.g. 360 dp gives 3 columns of 120 dp and 400 dp gives 3 columns of
            // about 133 dp.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(120.dp),
                state = state,
            ) {
                // The click lambda is remembered with onImageClick and imageData as keys, so it is
                // rebuilt only when either changes and otherwise keeps the same instance across
                // recompositions.
                items(
                    items = viewState.selectableImages,
                ) { imageData ->
                    GalleryItemView(
                        imageData = imageData,
                        onClick = remember(onImageClick, imageData) { { onImageClick(imageData.data) } },
                    )
                }
            }
        }
        if (viewState.showButtonBar) {
            ButtonBar(
                onSecondaryClick = onClearClick,
                onPrimaryClick = onSubmitClick,
            )
        }
    }
}

@Preview
@Composable
private fun GalleryItemPreview() = GalleryItemView(
    imageData = MultiselectGalleryViewModel.SelectableImage(
        data = GalleryImageData("", 1, 1L),
        selectedOrdinal = 5,
    ),
    onClick = {},
)

/**
 * aspectRatio(1f) makes each tile a square sized by the grid cell width, and unselected tiles get
 * a zero-width border so the same modifier chain draws no outline.
 */
@Composable
private fun GalleryItemView(
    imageData: MultiselectGalleryViewModel.SelectableImage,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = Box(
    modifier = modifier
        .aspectRatio(1f)
        .padding(Dimens.spacingXxxs)
        .border(
            border = BorderStroke(
                width = if (imageData.selectedOrdinal != null) ComponentDimens.borderLarge else 0.dp,
                color = hzColors.signalActionDefault,
            ),
        )
        .clickable(onClick = onClick),
) {
    // Crop scales the image to cover the square tile and trims the overflow, and the placeholder
    // drawable is passed for display while the image path loads.
    HzAsyncImage(
        model = imageData.data.imagePath,
        contentDescription = "Image",
        modifier = Modifier.fillMaxSize(),
        placeholder = painterResource(id = DrawableIds.photo_default_small),
        contentScale = ContentScale.Crop,
    )

    if (imageData.selectedOrdinal != null) {
        Box(
            modifier = Modifier
                .background(hzColors.signalActionDefault)
                .size(ComponentDimens.inlineIconSize)
                .aspectRatio(1f)
                .align(Alignment.TopEnd),
        ) {
            // selectedOrdinal is treated as zero-based and shown one higher, so the preview's
            // ordinal 5 displays "6".
            Text(
                text = (imageData.selectedOrdinal + 1).toString(),
                modifier = Modifier.align(Alignment.Center),
                color = hzColors.textPrimaryInverse,
                style = ThemeTypographyStyles.typographyBodySmall,
            )
        }
    }
}

@Preview
@Composable
private fun ButtonBarPreview() = ButtonBar()

/**
 * The empty-lambda defaults let ButtonBarPreview call this with no arguments.
 */
@Composable
private fun ButtonBar(
    modifier: Modifier = Modifier,
    onSecondaryClick: () -> Unit = {},
    onPrimaryClick: () -> Unit = {},
) {
    Column(modifier = modifier) {
        HzDivider(modifier = Modifier.padding(top = Dimens.spacingXxxs), color = hzColors.borderLight)
        Row(verticalAlignment = Alignment.Top) {
            // Both buttons share this modifier, and weight(1f) on each splits the row into two
            // equal halves, with the secondary button on the left.
            val buttonModifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = Dimens.spacingXxs, vertical = Dimens.spacingXxxs)
            HzButton(
                modifier = buttonModifier,
                text = stringResource(StringIds.clearSelection),
                type = TypeButton.SECONDARY,
                onClick = onSecondaryClick,
            )
            HzButton(
                modifier = buttonModifier,
                text = stringResource(StringIds.acceptSelection),
                type = TypeButton.PRIMARY,
                onClick = onPrimaryClick,
            )
        }
    }
}
