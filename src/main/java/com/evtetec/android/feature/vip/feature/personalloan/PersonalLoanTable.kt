/*
 * Renders a loan table as a vertical stack: a shaded title band, a grid built from the rows of a
 * PersonalLoanData, and a disclaimer beneath. PersonalLoanTable walks each row and hands every
 * string cell, together with that row's index, to TableCell, which draws a fixed-width bordered
 * box. The row index is the only value passed between the two, and it decides cell height: the
 * first row gets 48 dp and every later row 36 dp. A null title or disclaimer is shown as empty
 * text.
 */
package com.evtetec.android.feature.vip.feature.personalloan

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evtetec.android.core.designsystem.compose.theme.hzColors

import unnamed.Dimens
import unnamed.PersonalLoanData
import unnamed.ThemeTypographyStyles

@Composable
fun PersonalLoanTable(
    data: PersonalLoanData = PersonalLoanData(),
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .background(hzColors.t1Background03, RectangleShape),
            contentAlignment = Alignment.TopStart
        ) {
            // A null title becomes an empty string, but the Text keeps its fixed 54 dp height, so
            // the shaded band stays the same size with or without a title.
            Text(
                text = data.title.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp)
                    .padding(Dimens.spacingS, Dimens.spacingS, Dimens.spacingXxs, Dimens.spacingXxs),
                color = hzColors.t1Text02,
                style = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Default,
                ),
            )
        }

        // wrapContentWidth with horizontalScroll lets a row wider than the screen scroll sideways.
        // For example, four cells at 110 dp each give 440 dp plus the horizontal padding.
        LazyColumn(
            modifier = Modifier
                .wrapContentWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = Dimens.spacingS, vertical = Dimens.spacingS),
        ) {
            // Each row becomes its own lazy item. The index is the row's position, not the cell's,
            // so every cell in row 0 gets the taller height.
            data.rows.forEachIndexed { index, row ->
                item {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Cells are placed left to right in list order. Rows with fewer cells end
                        // early, since no filler cells are added.
                        row.forEach { cell ->
                            TableCell(text = cell, index)
                        }
                    }
                }
            }
        }

        // The disclaimer sits below the grid. A null value becomes an empty string.
        Text(
            text = data.disclaimer.orEmpty(),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(Dimens.spacingS, Dimens.spacingXs, Dimens.spacingS, Dimens.spacingXs),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyRegular
        )
    }
}

@Preview
@Composable
private fun PersonalLoanTablePreview() {
    // The preview relies entirely on the default PersonalLoanData().
    PersonalLoanTable()
}


/**
 * Every column is 110 dp wide whatever its content, which keeps columns lined up across rows. Text
 * that does not fit the box is cut with an ellipsis.
 */
@Composable
fun TableCell(text: String, index: Int) {
    Row(
        Modifier
            .width(110.dp)
            .height(if (index == 0) 48.dp else 36.dp)
            .border(.5.dp, Color.Gray), horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(Dimens.spacingXxs),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodySmall,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
