/*
 * Renders a full-screen list of sort orders as radio buttons inside a themed scaffold with a
 * back-navigating top bar, and on first appearance scrolls to the selected order. The public
 * screen composable only wires the title, back callback and padding, while the private list
 * composable owns the scroll state and the one-shot scroll flag. Selection is not stored here: the
 * caller passes selected in and receives clicks through onItemClick, so the checked button changes
 * only when the caller recomposes with a new value.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.evtetec.android.core.datamodel.search.SearchParams
import com.evtetec.android.core.designsystem.compose.HzRadioButton
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import unnamed.AppResources.Strings
import unnamed.Dimens
import unnamed.displayString
import unnamed.indexOfFirstOrNull

/**
 * Each preview passes every SortOrder entry and no selection, so no row is checked and no scroll
 * runs.
 */
@Preview(device = Devices.PIXEL_2)
@Composable
private fun SearchRefineSortSelectionSmallPreview() {
    SearchRefineSortSelectionScreen(
        items = SearchParams.SortOrder.entries.toList(),
        onNavigationBackClick = {},
    )
}

@Preview(device = Devices.PIXEL_2_XL)
@Composable
private fun SearchRefineSortSelectionMediumPreview() {
    SearchRefineSortSelectionScreen(
        items = SearchParams.SortOrder.entries.toList(),
        onNavigationBackClick = {},
    )
}

@Preview(device = Devices.PIXEL_C)
@Composable
private fun SearchRefineSortSelectionLargePreview() {
    SearchRefineSortSelectionScreen(
        items = SearchParams.SortOrder.entries.toList(),
        onNavigationBackClick = {},
    )
}

/**
 * Composable that shows a selection list for sort orders.
 *
 * @param items The full list of sort orders.
 * @param onNavigationBackClick Callback that is called when the navigation button is pressed.
 * @param selected The currently selected sort order.
 * @param onItemClick Callback that is called when a sort order is selected.
 */
@Composable
fun SearchRefineSortSelectionScreen(
    items: List<SearchParams.SortOrder>,
    onNavigationBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: SearchParams.SortOrder? = null,
    onItemClick: (SearchParams.SortOrder) -> Unit = { _ -> },
) {
    val scaffoldState = rememberScaffoldState()
    HorizonTheme {
        // The caller's modifier goes to the content box rather than the scaffold, and the
        // scaffold's inner padding is appended to it so the list starts below the top bar.
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = {
                SearchRefineSelectionTopAppBar(
                    title = stringResource(Strings.sort),
                    onNavigationBackClick = onNavigationBackClick,
                )
            },
            content = { padding ->
                Box(
                    modifier = modifier.padding(padding),
                    contentAlignment = Alignment.TopStart,
                ) {
                    SearchRefineSortSelectionList(items, selected, onItemClick)
                }
            },
        )
    }
}

@Composable
private fun SearchRefineSortSelectionList(
    list: List<SearchParams.SortOrder>,
    selected: SearchParams.SortOrder? = null,
    onItemClick: (SearchParams.SortOrder) -> Unit = { _ -> },
) {
    val listState = rememberLazyListState()

    // Saved across configuration changes, so the automatic scroll runs at most once per screen
    // instance and a user who scrolled away is not pulled back after rotation.
    val scrollToSelected = rememberSaveable { mutableStateOf(true) }

    if (scrollToSelected.value) {
        // Restarts when selected or list change, so a selection that arrives later still leads to
        // the scroll.
        LaunchedEffect(selected, list) {
            if (selected != null) {
                // If the selected order is missing from the list, no scroll happens but the flag
                // is still cleared below; if it sits at index 5, item 5 is animated toward the top
                // of the viewport.
                list.indexOfFirstOrNull { it == selected }?.let { index ->
                    listState.animateScrollToItem(index)
                }

                // Prevent initializing multiple times on configuration change
                scrollToSelected.value = false
            }
        }
    }

    LazyColumn(state = listState) {
        // A row is checked by matching ordinals, so with selected null no row is checked, and a
        // click only reports its order to the caller.
        items(list) { sortOrder ->
            HzRadioButton(
                text = sortOrder.displayString,
                selected = (selected?.ordinal == sortOrder.ordinal),
                modifier = Modifier.padding(horizontal = Dimens.spacingS),
                onClick = { onItemClick(sortOrder) },
            )
        }
    }
}
