/*
 * Renders a service point selection screen from a ServicePointViewState and sends every user input
 * back through the single perform callback. A search box sits on top: edits become
 * SearchQueryChanged actions and the keyboard's search key becomes Search. Below it, the list
 * state decides what is drawn: nothing, an empty-result message, a centered spinner, or a result
 * count over a lazy list whose rows send ServicePointSelected when tapped. The screen keeps no
 * state of its own, so what it shows changes only when the caller passes a new view state. The
 * previews render each list state with fixed sample data.
 */
package com.evtetec.android.feature.shipping.servicepoints

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import unnamed.HzRow
import com.evtetec.android.core.designsystem.compose.HzTextField
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.shipping.servicepoints.ServicePointAction.Search
import com.evtetec.android.feature.shipping.servicepoints.ServicePointAction.SearchQueryChanged
import com.evtetec.android.feature.shipping.servicepoints.ServicePointAction.ServicePointSelected
import com.evtetec.android.feature.shipping.servicepoints.ServicePointListViewState.Empty
import com.evtetec.android.feature.shipping.servicepoints.ServicePointListViewState.Initial
import com.evtetec.android.feature.shipping.servicepoints.ServicePointListViewState.Loading
import com.evtetec.android.feature.shipping.servicepoints.ServicePointListViewState.Results
import unnamed.DrawablesR
import unnamed.ThemeTypographyStyles as HzTypography
import unnamed.R
import unnamed.SearchBoxViewState
import unnamed.ServicePoint
import com.evtetec.android.core.designsystem.compose.theme.Dimens

/**
 * Composable for the service points selection screen.
 */
@Composable
@Suppress("LongMethod")
public fun SelectServicePointScreen(
    viewState: ServicePointViewState,
    modifier: Modifier = Modifier,
    perform: (ServicePointAction) -> Unit = {},
) {
    // The search box always comes first. Each list-state branch below is measured after it, so a
    // fillMaxSize child takes only the height left under the box.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The box only receives its own slice of the state. The lambdas wrap raw text and key
        // events into actions, so SearchBox never needs to know about ServicePointAction.
        SearchBox(
            viewState = viewState.searchBoxViewState,
            onQueryChange = { perform(SearchQueryChanged(it)) },
            onSearch = { perform(Search) },
        )

        // Binding the state to a local lets the Results branch smart-cast and read servicePoints
        // without a second cast.
        when (val listViewState = viewState.listViewState) {
            // Before any search, nothing is drawn under the search box.
            Initial -> {}
            Empty -> Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The empty case still shows the count header, passing 0 so the plural resource
                // picks the zero form for the current locale.
                ResultCount(0)
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(Dimens.spacingL),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = painterResource(DrawablesR.drawable.service_point_empty),
                        contentDescription = "",
                    )

                    Spacer(modifier = Modifier.size(Dimens.spacingM))

                    Text(
                        text = stringResource(R.string.servicePointSelectionEmptyTitle),
                        textAlign = TextAlign.Center,
                        style = HzTypography.typographyTitle5,
                        color = hzColors.textPrimary,
                    )

                    Spacer(modifier = Modifier.size(Dimens.spacingXxs))

                    Text(
                        text = stringResource(R.string.servicePointSelectionEmptyBody),
                        textAlign = TextAlign.Center,
                        style = HzTypography.typographyBodyRegular,
                        color = hzColors.textSecondary,
                    )
                }
            }
            // The light background matches the ResultCount header's background and fills the whole
            // list area while the spinner sits in its center.
            Loading -> Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(hzColors.backgroundLight),
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                )
            }
            is Results -> {
                // The header count comes from the same list the LazyColumn renders, so it always
                // equals the number of rows.
                ResultCount(listViewState.servicePoints.size)
                val servicePoints = listViewState.servicePoints
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // The index is ignored. Each row's onClick captures its own servicePoint, so a
                    // tap reports exactly the item in that row.
                    itemsIndexed(servicePoints) { _, servicePoint ->
                        ServicePointRow(
                            company = servicePoint.name,
                            address = servicePoint.address,
                            distance = servicePoint.distance,
                            onClick = { perform(ServicePointSelected(servicePoint)) },
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun SearchBox(
    viewState: SearchBoxViewState,
    onQueryChange: (String) -> Unit,
    onSearch: () -> Unit,
) {
    // The current text input service can be null, which is why the keyboard is hidden through a
    // safe call below.
    val keyboardController = LocalTextInputService.current

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The title string doubles as the field's hint. The query shown comes from the view state,
        // and edits go straight out through onQueryChange; the field keeps no text of its own.
        HzTextField(
            textFieldTitle = stringResource(R.string.servicePointSelectionSearchHint),
            modifier = Modifier.padding(Dimens.spacingS),
            text = viewState.query,
            errorText = if (viewState.valid || !viewState.showErrors) {
                ""
            } else {
                // The error appears only when both showErrors is true and valid is false. For
                // example, valid=false with showErrors=false still yields an empty errorText.
                stringResource(R.string.servicePointSelectionSearchError)
            },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Search,
            ),
            keyboardActions = KeyboardActions(onSearch = {
                onSearch()
                keyboardController?.hideSoftwareKeyboard()
            }),
            onValueChange = onQueryChange,
        )
    }
}

@Composable
private fun ResultCount(count: Int) {
    // The count is passed twice: once to choose the plural form and once as the format argument.
    // With count 2, the "other" form is picked and 2 is substituted into it.
    Text(
        text = pluralStringResource(R.plurals.servicePointSelectionNumberOfResults, count, count),
        style = HzTypography.typographyBodyRegularStrong,
        color = hzColors.textSecondary,
        modifier = Modifier
            .background(hzColors.backgroundLight)
            .fillMaxWidth()
            .padding(
                horizontal = Dimens.spacingS,
                vertical = Dimens.spacingXxs,
            ),
    )
}

/**
 * Draws one list entry with the name as title and the address as description. The leading slot is
 * left empty. The distance appears as trailing text only when it is non-null, so a missing
 * distance leaves that slot blank rather than showing placeholder text.
 */
@Composable
internal fun ServicePointRow(
    company: String,
    address: String,
    distance: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    HzRow(
        modifier = modifier,
        text = company,
        description = address,
        onClick = onClick,
        leadingContent = {},
        trailingContent = {
            if (distance != null) {
                Text(
                    text = distance,
                    style = HzTypography.typographyBodyRegular,
                    color = hzColors.textSecondary,
                    modifier = Modifier.padding(Dimens.spacingXxxs),
                )
            }
        },
    )
}

/**
 * Each preview uses the same carrier and query and changes only listViewState, so they differ
 * solely in the area below the search box.
 */
@Preview(name = "Initial")
@Composable
private fun InitialPreview() {
    SelectServicePointScreen(
        ServicePointViewState(
            carrier = "dhl-nl",
            listViewState = Initial,
            searchBoxViewState = SearchBoxViewState(
                query = "1234AB",
            ),
        ),
    )
}

@Preview
@Composable
private fun EmptyPreview() {
    SelectServicePointScreen(
        ServicePointViewState(
            carrier = "dhl-nl",
            listViewState = Empty,
            searchBoxViewState = SearchBoxViewState(
                query = "1234AB",
            ),
        ),
    )
}

@Preview(name = "Loading")
@Composable
private fun LoadingPreview() {
    SelectServicePointScreen(
        ServicePointViewState(
            carrier = "dhl-nl",
            listViewState = Loading,
            searchBoxViewState = SearchBoxViewState(
                query = "1234AB",
            ),
        ),
    )
}

/**
 * Two sample points with distances exercise the count header's plural form for 2 and the trailing
 * distance text on each row.
 */
@Preview
@Composable
private fun ListPreview() {
    SelectServicePointScreen(
        ServicePointViewState(
            carrier = "dhl-nl",
            listViewState = Results(
                listOf(
                    ServicePoint(
                        id = "xxx",
                        name = "Company1",
                        address = "Examplestraat 1, 1234AB Exampletown",
                        distance = "0,3km",
                    ),
                    ServicePoint(
                        id = "xyz",
                        name = "Company2",
                        address = "Examplestraat 2, 1234AB Exampletown",
                        distance = "0,5km",
                    ),
                ),
            ),
            searchBoxViewState = SearchBoxViewState(
                query = "1234AB",
            ),
        ),
    )
}
