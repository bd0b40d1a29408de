/*
 * Shows a full-screen subcategory picker: a top bar with a back arrow, a title and an optional
 * erase action, a snackbar for errors, a progress bar while loading, and a radio-button list of
 * categories. All data and events pass through parameters, so the caller owns the selection,
 * loading and error state. The list scrolls to the selected category once, and clicks report
 * category ids back to the caller.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarResult
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.evtetec.android.core.datamodel.MpCategoryCount
import com.evtetec.android.core.designsystem.compose.HzRadioButton
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.search.refine.presentation.SearchCategoryUiModel

import unnamed.Dimens
import unnamed.DrawableR
import unnamed.StringR
import unnamed.TextStyles

/**
 * The caller must keep error set until onErrorDismiss runs. onItemClick receives the clicked
 * category's id, not its position in the list.
 */
@Composable
internal fun SubCategorySelectionScreen(
    title: String,
    categorySelected: SearchCategoryUiModel?,
    categories: List<MpCategoryCount>,
    onBackClick: () -> Unit,
    onItemClick: (Int) -> Unit,
    onEraseClick: () -> Unit,
    onErrorDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    error: String? = null,
) {
    // The effect below and the Scaffold use this same state, so messages shown through its
    // snackbar host appear in this screen's SnackbarHost.
    val scaffoldState = rememberScaffoldState()

    // Lets the running effect call the newest callback without restarting, since the callback is
    // not one of its keys.
    val latestOnErrorDismiss by rememberUpdatedState(newValue = onErrorDismiss)

    // With a null or blank error no effect is composed. If a message is showing when that happens,
    // its coroutine is cancelled.
    error?.let {
        if (it.isNotBlank()) {
            // Keyed on the host state and the message, so the snackbar is shown once for each new
            // non-blank error, not on every
            // recomposition.
            LaunchedEffect(key1 = scaffoldState.snackbarHostState, key2 = it) {
                // Suspends until the snackbar closes. If the error changes or leaves composition
                // first, the coroutine is cancelled and the dismiss callback never runs.
                val result = scaffoldState.snackbarHostState.showSnackbar(message = it)
                if (result == SnackbarResult.Dismissed) {
                    latestOnErrorDismiss()
                }
            }
        }
    }

    HorizonTheme {
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = {
                TopAppBar(
                    title = {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // Tapping the arrow calls onBackClick.
                            Image(
                                painter = painterResource(DrawableR.drawable.arrow_left),
                                contentDescription = "",
                                modifier = Modifier
                                    .clickable(onClick = onBackClick)
                                    .align(Alignment.CenterStart),
                            )

                            Text(
                                modifier = Modifier.align(Alignment.Center),
                                text = title,
                                color = hzColors.textPrimary,
                            )
                        }
                    },
                    actions = {
                        categorySelected?.let {
                            // The erase action appears only when a category is selected and isL1()
                            // returns false. A null selection shows no action.
                            if (!it.isL1()) {
                                Text(
                                    text = stringResource(StringR.string.eraseCapital),
                                    modifier = Modifier
                                        .padding(end = Dimens.spacingXs)
                                        .padding(end = Dimens.spacingXs)
                                        .clickable(onClick = { onEraseClick() }),
                                    color = hzColors.signalLinkDefault,
                                    style = TextStyles.typographyBodyRegularStrong,
                                )
                            }
                        }
                    },
                    backgroundColor = hzColors.background,
                )
            },
            snackbarHost = { SnackbarHost(hostState = it) },
        ) { contentPadding ->
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = modifier.padding(contentPadding),
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The bar sits above the list, which keeps showing the current categories
                    // while loading.
                    if (isLoading) {
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }
                    SubCategoryList(
                        selected = categorySelected,
                        categories = categories,
                        onItemClick = onItemClick,
                    )
                }
            }
        }
    }
}

/**
 * Renders one radio row per category and marks the row whose id equals the selected id.
 */
@Composable
private fun SubCategoryList(
    selected: SearchCategoryUiModel?,
    categories: List<MpCategoryCount>,
    onItemClick: (Int) -> Unit,
) {
    // The scroll effect and the LazyColumn share this state, so animateScrollToItem moves the list
    // that is displayed.
    val listState = rememberLazyListState()
    // Scrolls to the selected category only once, also across recreation.
    val scrollToSelected: MutableState<Boolean> = rememberSaveable { mutableStateOf(true) }

    if (scrollToSelected.value) {
        // Restarts when the selection or the categories change, while the flag is true.
        LaunchedEffect(selected, categories) {
            // With no selection or no categories the flag stays true, so the scroll still happens
            // once both arrive.
            selected?.takeIf { categories.isNotEmpty() }?.let { current ->
                val index = categories.indexOfFirst { it.id == current.id }
                // For ids [4, 7, 9] and selected id 9, index is 2 and the third row scrolls into
                // view. For selected id 5, index is -1 and the list does not move.
                if (index >= 0) {
                    listState.animateScrollToItem(index)
                }
                // Cleared once a selection and categories exist, even if it is not in the list.
                scrollToSelected.value = false
            }
        }
    }

    LazyColumn(state = listState) {
        // Rows are built by position with no keys, so the category at each index is read fresh on
        // every recomposition.
        items(categories.size) { index ->
            val category = categories[index]
            // Rows compare by id, so no row is marked when nothing is selected. The count label
            // appears only for counts above zero; zero or negative counts pass null and show no
            // count.
            HzRadioButton(
                label = category.name,
                selected = selected?.let { category.id == it.id } ?: false,
                onClick = { onItemClick(category.id) },
                modifier = Modifier.padding(horizontal = Dimens.spacingS),
                count = category.count.takeIf { it > 0 }?.toString(),
            )
        }
    }
}
