/*
 * Shows search suggestions in a popup list anchored to a Column, with one row per suggestion made
 * by SuggestionItem. A remembered flag controls whether anything is drawn. Tapping a row clears
 * that flag, which hides the whole view, and then passes the suggestion to the caller. Tapping a
 * row's refinement arrow sends only the keyword, as a TextFieldValue, and leaves the popup open.
 * getIconResourceId turns the suggestion's icon string into a drawable id, or null when there is
 * none.
 */
package com.evtetec.android.core.ui.scaffold.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import unnamed.Dimens
import com.evtetec.android.core.designsystem.compose.theme.IconSizes
import com.evtetec.android.core.designsystem.compose.theme.AppResourceIds
import unnamed.ThemeTypographyStyles
import com.evtetec.android.core.designsystem.compose.theme.hzColors

@Composable
fun SearchSuggestionResultView(
    suggestions: List<SearchSuggestion>,
    onSuggestionClick: (SearchSuggestion) -> Unit,
    onQueryRefinementClick: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    popUpHeight: Float = 0f,
) {
    // Starts true and only ever becomes false. Once a suggestion is picked, the view stays empty
    // for as long as it remains in the composition, even if new suggestions arrive.
    var openSuggestionListPopup by remember { mutableStateOf(true) }

    if (openSuggestionListPopup) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier,
        ) {
            // Has no height of its own, so it only stretches the Column to full width as the
            // popup's anchor.
            Spacer(
                modifier = Modifier.fillMaxWidth(),
            )

            // Draws in its own window above other content, placed relative to this Column rather
            // than pushing siblings down.
            Popup {
                // The height cap comes from popUpHeight in dp. With the default 0f the list has no
                // visible height; with 300f it stops at 300 dp and scrolls.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = hzColors.backgroundDefault)
                        .padding(Dimens.spacingXxs)
                        .heightIn(min = 0.dp, max = popUpHeight.dp),
                ) {
                    // Each row gets a wrapper that closes the popup before calling
                    // onSuggestionClick. The wrapper is remembered per row and rebuilt only when
                    // that callback changes.
                    items(suggestions) { suggestion ->
                        SuggestionItem(
                            suggestion = suggestion,
                            onQueryRefinementClick = onQueryRefinementClick,
                            onSuggestionClick = remember(onSuggestionClick) {
                                { selectedSuggestion ->
                                    openSuggestionListPopup = false
                                    onSuggestionClick(selectedSuggestion)
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun SuggestionItem(
    suggestion: SearchSuggestion,
    onQueryRefinementClick: (TextFieldValue) -> Unit,
    onSuggestionClick: (SearchSuggestion) -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(bottom = Dimens.spacingXs)
            .clickable {
                // Sends the whole suggestion. From SearchSuggestionResultView this is the wrapper
                // that also hides the popup.
                onSuggestionClick(suggestion)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // No space is reserved when there is no icon id, so the text then starts at the row's
        // edge.
        getIconResourceId(suggestion.suggestionItemIcon)?.let {
            Image(
                painter = painterResource(id = it), // icon resource ID
                contentDescription = "",
                modifier = Modifier.size(IconSizes.defaultIconSize),
            )
        }
        // The weight takes the width left over after the icon, which keeps the refinement arrow at
        // the row's end.
        Column(
            modifier = Modifier
                .padding(start = Dimens.spacingXxs)
                .weight(weight = 1.0f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = suggestion.keyword,
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyLargeStrong
                    .copy(fontWeight = FontWeight.Light),
            )
            // The second line appears only when a category text is present.
            suggestion.categoryTxt?.let { categoryTxt ->
                Text(
                    text = categoryTxt,
                    color = hzColors.t1Text03,
                    style = ThemeTypographyStyles.typographyBodyRegular,
                )
            }
        }

        // The arrow has its own click handler, separate from the row's. It puts the keyword into
        // the query without selecting the suggestion.
        if (suggestion.isRefinementFlag) {
            Image(
                painter = painterResource(id = AppResourceIds.DrawableIds.arrow_tailed_right),
                contentDescription = "",
                modifier = Modifier
                    .padding(Dimens.spacingXs)
                    .size(IconSizes.inlineIconSize)
                    .rotate(220.0f)
                    .clickable {
                        onQueryRefinementClick(TextFieldValue(text = suggestion.keyword))
                    },
                colorFilter = ColorFilter.tint(hzColors.textPrimary),
            )
        }
    }
}

/**
 * Returns null for a null string, an empty string or "0"; any other value is parsed as an Int, so
 * "12" gives 12.
 */
private fun getIconResourceId(suggestionItemIcon: String?): Int? {
    return if (suggestionItemIcon != null && suggestionItemIcon.isNotEmpty() && suggestionItemIcon != "0") {
        suggestionItemIcon.toInt()
    } else null
}
