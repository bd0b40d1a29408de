/*
 * Lays out a modal body as a single column, with the content on the default background color above
 * the footer.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.evtetec.android.core.designsystem.compose.theme.hzColors

internal class HzModalBody(
    private val footer: @Composable () -> Unit,
    private val content: @Composable () -> Unit,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // navigationBarsPadding on the whole column keeps both the content and the footer clear of
        // the system navigation bar.
        Column(
            modifier = Modifier
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives this box all the height the footer leaves free. This pushes the
            // footer to the bottom of the column, and the content area shrinks as the footer
            // grows.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(hzColors.backgroundDefault)
                    .weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                content()
            }

            footer()
        }
    }
}
