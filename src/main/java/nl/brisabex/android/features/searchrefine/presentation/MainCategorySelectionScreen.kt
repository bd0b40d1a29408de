/*
 * Renders a category picker: a scaffold with a top bar, an optional progress bar, an error
 * snackbar and a scrolling list of categories. MainCategorySelectionScreen holds no category state
 * of its own. It hands the selection and the list to MainCategoryList and sends the close, erase
 * and row clicks back through callbacks, so the caller decides every change. MainCategoryList
 * gives rows a subtitle based on the selected category and its parent, and scrolls once to the
 * parent's row. Two preview functions call the screen with fixed sample data.
 */
package nl.brisabex.android.features.searchrefine.presentation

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
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.evtetec.android.core.utils.indexOfFirstOrNull
import com.evtetec.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.core.designsystem.compose.theme.hzColors
import com.evtetec.core.designsystem.compose.theme.spacingXs
import com.evtetec.core.designsystem.compose.theme.typographyBodyRegularStrong
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.datamodel.iconOrParentIcon
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.CategorySelectionRow

@Composable
fun MainCategoryList(
    selected: MpCategory?,
    categories: List<MpCategory>,
    onItemClick: (MpCategory) -> Unit
) {
    val listState = rememberLazyListState()
    // True means the one-time scroll is still pending. Being saveable, it keeps its value across
    // recreation, unlike a plain remember.
    val scrollToSelectedCategory = rememberSaveable { mutableStateOf(true) }

    //Scroll once to the parent category of the selected item
    if (scrollToSelectedCategory.value) {
        // Restarts when the selection or the categories change, so the scroll still happens once
        // both have arrived. The saveable flag keeps it from running again after recreation once
        // a selection has been scrolled to.
        LaunchedEffect(selected, categories) {
            // Nothing happens until there is both a selection and a non-empty list. Example: the
            // selected parent has id 7 and the row ids are [3, 7, 9]; the match is at index 1, so
            // the list animates to row 1.
            selected?.takeIf { categories.isNotEmpty() }?.let {
                val selectedItemIndex = categories.indexOfFirstOrNull { category ->
                    category.categoryId == selected.parentCategory.categoryId
                }
                // With no matching row the index is null and no scroll happens.
                selectedItemIndex?.let { index -> listState.animateScrollToItem(index) }
                // The flag is cleared even when no row matches, so a missing parent never triggers
                // another attempt. With no selection or no categories it stays true.
                scrollToSelectedCategory.value = false
            }
        }
    }
    LazyColumn(
        state = listState
    ) {
        // Rows are built by position, so each row reads its category from categories at that
        // index.
        items(categories.size) { positionList ->
            val category = categories[positionList]
            // With no selection every subtitle is null. Example: the selected "Bikes" has non-root
            // parent id 5; the row with id 5 shows "Bikes". If Bikes' parent were root, the Bikes
            // row itself would show the "all" text instead. The first branch never gives a root
            // row a subtitle.
            val selectedSubtitle = selected?.let {
                // Displays the name of the selected category as the subtitle,
                // for the given category that equals to the selected category parent category.
                if (!category.isRoot() && category.categoryId == selected.parentCategory.categoryId) {
                    selected.name
                } else if (selected.parentCategory.isRoot() && category.categoryId == selected.categoryId) {
                    // When the selected category's parent is the root, the "all" label
                    // is displayed as the subtitle instead of the category name.
                    stringResource(R.string.all)
                } else {
                    null
                }
            }
            // The click passes this row's category, not the current selection, so the caller
            // decides what choosing it means.
            CategorySelectionRow(
                modifier = Modifier.clickable { onItemClick.invoke(category) },
                text = category.name,
                selectedText = selectedSubtitle,
                iconId = category.iconOrParentIcon
            )
        }
    }
}

/**
 * The title default is read from resources during composition. A null title is drawn as empty text
 * rather than hiding the title.
 */
@Composable
fun MainCategorySelectionScreen(
    isLoading: Boolean = false,
    title: String? = stringResource(R.string.categorySearchTitle),
    error: String? = null,
    mainCategorySelected: MpCategory?,
    categories: List<MpCategory>,
    onBackClicked: () -> Unit,
    onEraseClicked: () -> Unit,
    onItemClick: (MpCategory) -> Unit,
    onErrorDismiss: () -> Unit
) {
    val scaffoldState = rememberScaffoldState()
    // A null or blank error shows no snackbar.
    error?.takeIf { it.isNotBlank() }?.let { message ->
        // Keyed on the message too, so a new error restarts the effect and is shown.
        LaunchedEffect(scaffoldState.snackbarHostState, message) {
            // The call suspends until the snackbar is gone, and only then is its result checked.
            val result = scaffoldState.snackbarHostState.showSnackbar(message)
            // Only a dismissal reports back. The caller is expected to clear the error then, or
            // the same message keeps the effect from running again.
            if (result == SnackbarResult.Dismissed) {
                onErrorDismiss.invoke()
            }
        }
    }
    // The theme wraps the whole scaffold, so the hzColors and typography read below come from it.
    HorizonTheme {
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = {
                TopAppBar(
                    title = {
                        Box(modifier = Modifier.fillMaxSize()) {
                            // The close icon sits at the start of the same full-size box as the
                            // centred title, so the title stays centred regardless of the icon's
                            // width.
                            Image(
                                painter = painterResource(R.drawable.close),
                                modifier = Modifier
                                    .clickable(
                                        enabled = true,
                                        onClick = onBackClicked
                                    )
                                    .align(Alignment.CenterStart),
                                contentDescription = null
                            )
                            Text(
                                modifier = Modifier.align(Alignment.Center),
                                text = title.orEmpty(),
                                color = MaterialTheme.hzColors.textPrimary
                            )
                        }
                    },
                    backgroundColor = MaterialTheme.hzColors.background,
                    actions = {
                        if (mainCategorySelected != null) {
                            // The erase action appears only while a main category is selected. Its
                            // click is forwarded without arguments.
                            Text(
                                text = stringResource(R.string.eraseCapital),
                                style = MaterialTheme.typography.typographyBodyRegularStrong,
                                color = MaterialTheme.hzColors.signalLinkDefault,
                                modifier = Modifier
                                    .padding(end = spacingXs)
                                    .clickable {
                                        onEraseClicked.invoke()
                                    }
                            )
                        }
                    },
                )
            },
            snackbarHost = { SnackbarHost(it) },
        ) { paddingValues ->
            Box(modifier = Modifier.Companion.padding(paddingValues)) {
                Column(
                    verticalArrangement = Arrangement.Top
                ) {
                    // The progress bar sits above the list and does not replace it, so rows stay
                    // visible and clickable while loading.
                    if (isLoading) {
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }
                    MainCategoryList(
                        mainCategorySelected,
                        categories,
                        onItemClick
                    )
                }
            }
        }
    }
}

/**
 * Shows the screen with loading switched on and a single sample row. The selected category's
 * parent gets categoryId 1 through apply.
 */
@Composable
fun PreviewCategorySelectionCompactScreen() {
    MainCategorySelectionScreen(
        isLoading = true,
        mainCategorySelected = MpCategory(
            "Category Selected",
            1,
            MpCategory().apply {
                this.categoryId = 1
            }
        ),
        categories = listOf(
            MpCategory("Category Item", 1, MpCategory())
        ),
        onBackClicked = {},
        onEraseClicked = {},
        onItemClick = {},
        onErrorDismiss = {}
    )
}

/**
 * Same sample data plus a non-blank error, so the snackbar effect runs in this preview.
 */
@Composable
fun PreviewCategorySelectionCompactScreenError() {
    MainCategorySelectionScreen(
        isLoading = true,
        error = "Something went wrong",
        mainCategorySelected = MpCategory(
            "Category Selected",
            1,
            MpCategory().apply {
                this.categoryId = 1
            }
        ),
        categories = listOf(
            MpCategory("Category Item", 1, MpCategory())
        ),
        onBackClicked = {},
        onEraseClicked = {},
        onItemClick = {},
        onErrorDismiss = {}
    )
}
