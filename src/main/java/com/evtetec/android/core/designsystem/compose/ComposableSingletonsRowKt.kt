/*
 * Holds four fixed composable lambdas in two identical pairs. lambda-1 and lambda-3 draw an Icon
 * from the delivery drawable, and lambda-2 and lambda-4 draw a Text with a fixed literal.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.evtetec.android.core.designsystemtokens.R as ColorIds

internal object ComposableSingletonsRowKt {
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
        // painterResource loads the drawable through the ColorIds alias of the tokens module's R
        // class. "cat" is the icon's content description, read by accessibility services.
        Icon(painterResource(ColorIds.drawable.delivery), "cat")
    }

    internal val `lambda-2`: @Composable () -> Unit = @Composable {
        Text(text = "dupsko")
    }

    internal val `lambda-3`: @Composable () -> Unit = @Composable {
        Icon(painterResource(ColorIds.drawable.delivery), "cat")
    }

    internal val `lambda-4`: @Composable () -> Unit = @Composable {
        Text(text = "dupsko")
    }
}
