/*
 * Draws a screen for picking a subcategory: a top bar with a back arrow, a centered title and an
 * erase action, then a list of radio-button rows with optional counts. The caller owns all data.
 * Taps only go back through the callbacks, and a non-blank error is shown in the snackbar until it
 * is dismissed. A loading flag adds a progress bar above the list without hiding it. The list
 * scrolls to the selected row once, as soon as both a selection and a non-empty category list are
 * present.
 */
package nl.brisabex.android.features.searchrefine.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarResult
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.evtetec.android.core.utils.indexOfFirstOrNull
import com.evtetec.core.designsystem.compose.HzRadioButton
import com.evtetec.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.core.designsystem.compose.theme.hzColors
import com.evtetec.core.designsystem.compose.theme.spacingS
import com.evtetec.core.designsystem.compose.theme.spacingXs
import com.evtetec.core.designsystem.compose.theme.typographyBodyRegularStrong

import nl.brisabex.android.R
import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.datamodel.MpCategoryCount

/**
 * Stateless apart from the scaffold and scroll state. categorySelected both decides whether the
 * erase action appears and marks the checked row in SubCategoryList.
 */
@Composable
fun SubCategorySelectionScreen(
    isLoading: Boolean = false,
    title: String,
    error: String? = null,
    categorySelected: MpCategory?,
    categories: List<MpCategoryCount>,
    onBackClicked: () -> Unit,
    onItemClick: (categoryId: Int) -> Unit,
    onEraseClicked: () -> Unit,
    onErrorDismiss: () -> Unit
) {
    // Created here, outside HorizonTheme, so the error effect below and the Scaffold's
    // snackbarHost use the same SnackbarHostState.
    val scaffoldState = rememberScaffoldState()

    // A null or blank error composes no effect, so nothing is shown.
    if (!error.isNullOrBlank()) {
        val snackbarHostState = scaffoldState.snackbarHostState
        // Keyed on the host state and the message, so a new error string restarts the effect and
        // is shown. Clearing the error removes the effect and cancels the snackbar, and then
        // onErrorDismiss is not called.
        LaunchedEffect(snackbarHostState, error) {
            // showSnackbar suspends until the snackbar leaves the screen. onErrorDismiss therefore
            // runs after the message has gone, not when it appears.
            val result = scaffoldState.snackbarHostState.showSnackbar(error)
            when (result) {
                SnackbarResult.Dismissed -> onErrorDismiss()
                SnackbarResult.ActionPerformed -> Unit // Shouldn't happen
            }
        }
    }

    HorizonTheme {
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = {
                TopAppBar(
                    title = {
                        Box(modifier = Modifier.fillMaxSize()) {
                            // The arrow is aligned to the start of a full-size Box, while the
                            // title is centered over that same Box. This keeps the title centered
                            // in the bar whatever the arrow's width.
                            Image(
                                painter = painterResource(id = R.drawable.arrow_left),
                                contentDescription = "",
                                modifier = Modifier
                                    .clickable(
                                        enabled = true,
                                        onClick = onBackClicked
                                    )
                                    .align(Alignment.CenterStart)
                            )
                            Text(
                                color = MaterialTheme.hzColors.textPrimary,
                                modifier = Modifier.align(Alignment.Center),
                                text = title,
                            )
                        }
                    },
                    actions = {
                        if (categorySelected != null && categorySelected.isL1().not()) {

                            // Shown only for a non-null selection whose isL1() returns false. The
                            // two end paddings add up to twice spacingXs, and since clickable
                            // comes after them, that padding lies outside the tap area.
                            Text(
                                color = MaterialTheme.hzColors.signalLinkDefault,
                                style = MaterialTheme.typography.typographyBodyRegularStrong,
                                modifier = Modifier
                                    .padding(end = spacingXs)
                                    .padding(end = spacingXs)
                                    .clickable(onClick = { onEraseClicked() }),
                                text = stringResource(id = R.string.eraseCapital),
                            )
                        }
                    },
                    backgroundColor = MaterialTheme.hzColors.background
                )
            },
            snackbarHost = { SnackbarHost(hostState = it) }
        ) { paddingValues ->
            Box(
                modifier = Modifier.padding(paddingValues),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The bar sits above the list in the Column, so the categories stay visible
                    // and clickable while loading.
                    if (isLoading) {
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }
                    SubCategoryList(categorySelected, categories, onItemClick)
                }
            }
        }
    }
}

@Composable
fun SubCategoryList(
    selected: MpCategory?,
    categories: List<MpCategoryCount>,
    onItemClick: (categoryId: Int) -> Unit
) {
    val listState = rememberLazyListState()

    // Saved with rememberSaveable, so a scroll that has already run is not repeated after the
    // activity is recreated.
    var scrollToSelected by rememberSaveable { mutableStateOf(true) }

    if (scrollToSelected) {
        // Restarts when the selection or the categories change, so a selection or categories that
        // arrive later still lead to the scroll.
        LaunchedEffect(selected, categories) {
            if (selected != null && categories.isNotEmpty()) {
                // For category ids 3, 7 and 9 with a selected categoryId of 7 the index is 1, and
                // the list animates to item 1. If the id is absent, the result is null and no
                // scroll happens.
                val selectedCategoryPos = categories.indexOfFirstOrNull { it.id == selected.categoryId }
                selectedCategoryPos?.let { listState.animateScrollToItem(it) }

                // Cleared even when the id was not found. While there is no selection or no
                // category yet the flag stays true.
                scrollToSelected = false
            }
        }
    }

    LazyColumn (state = listState) {
        // Rows are addressed by position in categories, which is the same index that
        // indexOfFirstOrNull returns for the scroll.
        items(categories.size) { i ->
            val item = categories[i]
            item.apply {
                // item.apply makes name, id and count refer to the MpCategoryCount fields. A null
                // selection leaves every row unchecked, and the tapped row's id is passed
                // unchanged to onItemClick.
                HzRadioButton(
                    label = name,
                    selected = id == selected?.categoryId,
                    onClick = { onItemClick(id) },
                    modifier = Modifier.padding(horizontal = spacingS),
                    count = count?.takeIf { it > 0 }?.toString()
                )
            }
        }
    }
}
