/*
 * Builds a mocked StringProvider whose lookups return their own arguments as text, so tests can
 * check which key and values were passed. Each stub joins the arguments in call order, putting
 * argumentPrefix before format arguments and quantityPrefix before the quantity.
 */
package nl.brisabex.android

import com.evtetec.android.base.StringProvider
import nl.brisabex.android.KMockito.any
import nl.brisabex.android.KMockito.mock
import nl.brisabex.android.KMockito.whenever

fun getSimpleMockStringProvider(
    argumentPrefix: String = "_",
    quantityPrefix: String = "+",
): StringProvider {
    return mock<StringProvider>().apply {
        whenever(getTranslatedString(any())).thenAnswer { "${it.arguments[0]}" }
        whenever(getTranslatedString(any(), any())).thenAnswer {
            it.arguments.iterator().run {
                // The first argument starts the result and each later one follows argumentPrefix,
                // so with the defaults the arguments "k", 1, 2 give "k_1_2".
                val builder = StringBuilder("${next()}")
                forEachRemaining {
                    builder.append("${argumentPrefix}$it")
                }

                builder.toString()
            }
        }
        whenever(getTranslatedQuantityString(any<Int>(), any<Int>())).thenAnswer {
            "${it.arguments[0]}${quantityPrefix}${it.arguments[1]}"
        }
        whenever(getTranslatedQuantityString(any(), any(), any())).thenAnswer {
            it.arguments.iterator().run {
                // The first two arguments are taken here as key and quantity, so "k", 3, "x" gives
                // "k+3_x".
                val builder = StringBuilder("${next()}${quantityPrefix}${next()}")

                forEachRemaining {
                    builder.append("$argumentPrefix$it")
                }

                builder.toString()
            }
        }
        whenever(getTranslatedStringArray(any())).thenAnswer { arrayOf("${it.arguments[0]}") }
        whenever(getTranslatedText(any())).thenAnswer { it.arguments[0].toString() }
    }
}
