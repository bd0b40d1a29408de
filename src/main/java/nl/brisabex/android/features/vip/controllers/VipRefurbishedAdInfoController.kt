/*
 * Fills an ad layout with refurbishment details. It renders the selling points and the definition
 * as themed Compose content inside ComposeViews already in the layout. It then hides views tagged
 * as the divider and gives views tagged as the header a white background. The only public method,
 * setupRefurbishedAdViews, runs these three steps in order. Each step finds its views inside the
 * layout it is given and skips any view id that is not found.
 */
package nl.brisabex.android.features.vip.controllers

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.allViews
import androidx.core.view.isVisible
import com.evtetec.android.core.datamodel.vip.Definition
import com.evtetec.android.core.datamodel.vip.Usp
import com.evtetec.android.core.datamodel.vip.VipRefurbishmentInformation
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import nl.brisabex.android.features.vip.refurbishedadinfo.DefinitionItem
import nl.brisabex.android.features.vip.refurbishedadinfo.UspItems
import unnamed.AppResourceIds
import unnamed.R
import unnamed.VipResourceIds

class VipRefurbishedAdInfoController {
    private fun setRefurbishedAdUspBoxComposeView(
        adViewLayout: View,
        usps: List<Usp>?,
    ) {
        // With a null or empty list the USP ComposeView is left as inflated, and unlike the
        // definition box it is never made visible here.
        if (usps.isNullOrEmpty()) return

        val adUspComposeBoxView: ComposeView? =
            adViewLayout.findViewById(R.ViewIds.refurbishedAdUspBoxCompose)
        adUspComposeBoxView?.setContent {
            HorizonTheme {
                UspItems(usps)
            }
        }
    }

    private fun setRefurbishedAdDefinitionBoxComposeView(
        adViewLayout: View,
        definition: Definition?,
    ) {
        if (definition == null) return

        val adDefinitionBoxComposeView: ComposeView? =
            adViewLayout.findViewById(R.ViewIds.refurbishedAdDefinitionBoxCompose)
        // Visibility is set only when a definition exists, so with null the box keeps whatever
        // visibility the layout gives it.
        adDefinitionBoxComposeView?.visibility = View.VISIBLE
        adDefinitionBoxComposeView?.setContent {
            HorizonTheme {
                DefinitionItem(definition)
            }
        }
    }

    private fun setVipUiChanges(adViewLayout: View) {
        val vipDividerViewTag = adViewLayout.resources.getString(VipResourceIds.StringIds.vipDividerViewTag)
        val vipHeaderViewTag = adViewLayout.resources.getString(VipResourceIds.StringIds.vipHeaderViewTag)

        adViewLayout.updateView(viewTag = vipDividerViewTag) { view -> view.isVisible = false }
        adViewLayout.updateView(viewTag = vipHeaderViewTag) { view ->
            view.background = ContextCompat.getDrawable(view.context, AppResourceIds.ColorIds.white)
        }
    }

    // Applies the block to this view and every descendant whose tag matches.
    private fun View.updateView(viewTag: String, block: (View) -> Unit) {
        // Tags are compared with equals against the resource string, so a tag that is not an equal
        // String never matches.
        allViews.filter { view -> view.tag == viewTag }.forEach { view ->
            block.invoke(view)
        }
    }

    fun setupRefurbishedAdViews(
        adViewLayout: View?,
        refurbishmentInformation: VipRefurbishmentInformation?,
    ) {
        // If either argument is null, nothing changes, including the divider and header views.
        if (adViewLayout == null || refurbishmentInformation == null) return

        setRefurbishedAdUspBoxComposeView(adViewLayout, refurbishmentInformation.usps)
        setRefurbishedAdDefinitionBoxComposeView(adViewLayout, refurbishmentInformation.definition)
        // Runs even when there are no USPs and no definition.
        setVipUiChanges(adViewLayout)
    }
}
