/*
 * Shows a Compose modal that explains buyer protection: a title, three description paragraphs, and
 * a bold price line. The price line appears only when the launching intent carries a positive
 * amount in cents. The close icon finishes the activity, and the modal has an empty footer and
 * snackbar host.
 */
package com.evtetec.android.feature.p2ppayments.bpinfo

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.evtetec.android.core.designsystem.compose.HzModal
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.ui.activity.MpAppCompatActivity
import nl.brisabex.android.utils.PriceUtils
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import unnamed.FeatureR
import unnamed.ThemeTypographyStyles

/**
 * The buyer protection explained (horizon.action.p2ppayments.bpinfo): what it gives the buyer and, when the caller
 * names it, what it costs him.
 */
class BpInfoModalActivity : MpAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is absent, the value is 0, which hides the price line. For example, an
        // intent carrying 1250 shows PriceUtils.centsToEuroString(1250) below the paragraphs.
        val priceInCent = intent.getLongExtra("horizon.p2ppayments.bpInfo.buyerProtectionPriceInCent", 0L)
        setContent {
            HzModal(
                title = stringResource(FeatureR.string.buyNowCheckoutBuyerProtectionTitle),
                navigationIconType = NavigationIconType.CLOSE,
                onNavigationClick = { finish() },
                snackBarHost = {},
                footer = {},
            ) {
                Column(modifier = Modifier.padding(Dimens.spacingS)) {
                    // The three paragraphs are drawn in this order, one Text each, with the same
                    // colour and style.
                    listOf(
                        FeatureR.string.buyNowCheckoutBuyerProtectionDescription1,
                        FeatureR.string.buyNowCheckoutBuyerProtectionDescription2,
                        FeatureR.string.buyNowCheckoutBuyerProtectionDescription3,
                    ).forEach {
                        Text(stringResource(it), color = hzColors.textPrimary, style = ThemeTypographyStyles.typographyBodyLarge)
                    }
                    // A zero or negative amount shows no price at all.
                    if (priceInCent > 0) {
                        Text(
                            PriceUtils.centsToEuroString(priceInCent),
                            modifier = Modifier.padding(top = Dimens.spacingS),
                            color = hzColors.textPrimary,
                            style = ThemeTypographyStyles.typographyBodyLargeStrong,
                        )
                    }
                }
            }
        }
    }
}
