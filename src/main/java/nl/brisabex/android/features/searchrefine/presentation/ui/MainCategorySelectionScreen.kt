/*
 * Renders a full-screen picker for a main search category: a top bar with a close image and a
 * title, an optional linear progress bar, and a list of category rows. The public screen owns the
 * scaffold state and shows any non-blank error in a snackbar. It passes the current selection and
 * the categories to a private list composable, which scrolls once to the matching row and labels
 * the selected row. Clicks leave only through the callbacks, so the caller owns the selection,
 * loading and error state. Two previews render the loading state, one of them with an error.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.search.refine.presentation.SearchCategoryUiModel
import com.evtetec.android.feature.search.refine.presentation.ui.widget.CategorySelectionRow
import unnamed.ResourceIds
import unnamed.StringResources
import unnamed.indexOfFirstOrNull

/**
 * Stateless screen; the default title is read from string resources at each composition where the
 * caller passes none.
 */
@Composable
fun MainCategorySelectionScreen(
    mainCategorySelected: SearchCategoryUiModel?,
    categories: List<SearchCategoryUiModel>,
    onBackClick: () -> Unit,
    onItemClick: (SearchCategoryUiModel) -> Unit,
    onErrorDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    title: String = stringResource(StringResources.string.categorySearchTitle),
    error: String? = null,
) {
    val scaffoldState = rememberScaffoldState()
    // The snackbar effect does not restart when the callback changes, so it reads the latest
    // onErrorDismiss through this state rather than the one captured at launch.
    val onErrorDismissState = rememberUpdatedState(onErrorDismiss)

    if (!error.isNullOrBlank()) {
        // Keyed on the host state and the message, so each new non-blank error restarts the
        // effect and is shown.
        LaunchedEffect(scaffoldState.snackbarHostState, error) {
            // showSnackbar suspends until the message goes away. If the error changes first, the
            // effect is cancelled and onErrorDismiss is not called for the old message. An
            // ActionPerformed result is ignored.
            when (scaffoldState.snackbarHostState.showSnackbar(error)) {
                SnackbarResult.Dismissed -> onErrorDismissState.value()
                SnackbarResult.ActionPerformed -> Unit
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
                            // The close image is the only back control here. It has no content
                            // description and calls onBackClick when tapped.
                            Image(
                                painter = painterResource(id = ResourceIds.drawable.close),
                                contentDescription = null,
                                modifier = Modifier
                                    .clickable(onClick = onBackClick)
                                    .align(Alignment.CenterStart),
                            )
                            Text(
                                text = title,
                                modifier = Modifier.align(Alignment.Center),
                                color = hzColors.textPrimary,
                            )
                        }
                    },
                    backgroundColor = hzColors.background,
                )
            },
            snackbarHost = { snackbarHostState -> SnackbarHost(hostState = snackbarHostState) },
            content = { contentPadding ->

                Box(modifier.padding(contentPadding)) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The bar sits above the list instead of replacing it, so rows stay
                        // visible and clickable while loading.
                        if (isLoading) {
                            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                        }
                        MainCategoryList(mainCategorySelected, categories, onItemClick)
                    }
                }
            },
        )
    }
}

/**
 * Lists the categories and labels rows against the current selection. It also scrolls once to the
 * row tied to the selection.
 */
@Composable
private fun MainCategoryList(
    selected: SearchCategoryUiModel?,
    categories: List<SearchCategoryUiModel>,
    onItemClick: (SearchCategoryUiModel) -> Unit,
) {
    val listState = rememberLazyListState()

    // Scrolls to the selected category only once
    val scrollToSelected = rememberSaveable { mutableStateOf(true) }

    if (scrollToSelected.value) {
        // Restarts when the selection or the categories change. It leaves composition once the
        // flag turns false.
        LaunchedEffect(selected, categories) {
            // With no selection or no categories the flag stays true, so the scroll still happens
            // once both arrive.
            selected?.takeIf { categories.isNotEmpty() }?.let {
                // Takes the first category, in list order, whose id equals the selection's
                // parentId or its own id. For example, with a selection of id 7 and parent 3, the
                // rows [3, 7] give index 0.
                val idx = categories.indexOfFirstOrNull { category ->
                    category.id == it.parentId || category.id == it.id
                }
                // A null index, meaning no row matches, skips the scroll.
                if (idx != null) listState.animateScrollToItem(idx)
                // The flag turns off even when no row matched, so later list updates never retry
                // the scroll. Because it is saveable, the scroll is not repeated when the state is
                // restored.
                scrollToSelected.value = false
            }
        }
    }

    LazyColumn(state = listState) {
        // A count of zero or less gives an empty count label.
        items(categories.size) { idx ->
            val category = categories[idx]
            CategorySelectionRow(
                name = category.name,
                modifier = Modifier.clickable { onItemClick(category) },
                count = if (category.count > 0) category.count.toString() else "",
                isCategorySelected = selected?.let { selectedCategory ->
                    when {
                        // A non-root row that is the selection's parent shows the selected name. A
                        // row that is the selection itself shows the "all" string, but only when
                        // the selection's parent is root. Every other row gets null.
                        !category.isRoot && category.id == selectedCategory.parentId -> selectedCategory.name
                        selectedCategory.isParentCategoryRoot && selectedCategory.id == category.id -> {
                            stringResource(StringResources.string.all)
                        }
                        else -> null
                    }
                },
                iconResId = category.iconResId,
            )
        }
    }
}

@Preview(device = "id:pixel_2")
@Composable
private fun PreviewCategorySelectionCompactScreen() {
    // The selection and the single row share id 1, and isLoading shows the progress bar above the
    // list.
    val selectedItem = SearchCategoryUiModel(1, "Category Selected", count = 123)
    val rootCategories = listOf(
        SearchCategoryUiModel(1, "Category Item", count = 232),
    )

    MainCategorySelectionScreen(
        mainCategorySelected = selectedItem,
        categories = rootCategories,
        onBackClick = {},
        onItemClick = {},
        onErrorDismiss = {},
        isLoading = true,
    )
}

@Preview(device = "id:pixel_2")
@Composable
private fun PreviewCategorySelectionCompactScreenError() {
    // Same data as the loading preview, plus a non-blank error, so the snackbar effect runs.
    val selectedItem = SearchCategoryUiModel(1, "Category Selected", count = 123)
    val rootCategories = listOf(
        SearchCategoryUiModel(1, "Category Item", count = 232),
    )

    MainCategorySelectionScreen(
        mainCategorySelected = selectedItem,
        categories = rootCategories,
        onBackClick = {},
        onItemClick = {},
        onErrorDismiss = {},
        isLoading = true,
        error = "Something went wrong",
    )
}
