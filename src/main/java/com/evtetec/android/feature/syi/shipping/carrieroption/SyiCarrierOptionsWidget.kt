/*
 * Renders a shipping carrier-options card: a title, one icon-and-name row per selected carrier
 * option or a placeholder text when none is selected, and an error line. Callers must register a
 * ClickListener with setListener before calling show, which otherwise throws. The state from the
 * previous show call decides whether show does a full render or a lighter update. The full render
 * also sets the title and wires the container click to the listener. The lighter update only
 * rebuilds rows and visibilities. Rows are Compose views hosted inside the inflated view layout.
 */
package com.evtetec.android.feature.syi.shipping.carrieroption

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.syi.R
import unnamed.CarrierOptionItem
import unnamed.CarrierOptionsWidgetViewState
import unnamed.Dimens
import unnamed.IconSizes
import unnamed.SyiCarrierOptionsWidgetBinding
import unnamed.ThemeTypographyStyles
import unnamed.getString
import unnamed.toVisibility

class SyiCarrierOptionsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Last state passed to show. It is null until the first call and is used only to pick
     * renderView or updateView.
     */
    private var carrierOptionsWidgetViewStateModel: CarrierOptionsWidgetViewState? = null

    private var syiCarrierOptionsWidgetListener: ClickListener? = null

    private val layoutInflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    /**
     * Inflated with attachToRoot true, so the layout becomes this FrameLayout's child. It relies
     * on layoutInflater being declared above it.
     */
    private val binding: SyiCarrierOptionsWidgetBinding = SyiCarrierOptionsWidgetBinding.inflate(layoutInflater, this, true)

    interface ClickListener {
        fun onClicked()
    }

    /**
     * The click handler reads the listener field at tap time, so it forwards to whichever listener
     * is current then.
     */
    private fun renderView(viewStateModel: CarrierOptionsWidgetViewState) {
        with(binding) {
            carrierOptionsWidgetTitle.setText(viewStateModel.title)
            updateView(viewStateModel)
            carrierOptionsContainer.setOnClickListener {
                syiCarrierOptionsWidgetListener?.onClicked()
            }
        }
    }

    /**
     * The passed modifier is applied only to the icon, not to the row or the text.
     */
    private fun toView(
        carrierOption: CarrierOptionItem,
        modifier: Modifier = Modifier,
    ): ComposeView {
        val composeView = ComposeView(context)
        composeView.setContent {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Image(
                    painter = painterResource(carrierOption.iconRes),
                    contentDescription = null,
                    modifier = modifier.size(IconSizes.inlineIconSize),
                )

                Text(
                    text = carrierOption.carrierName,
                    modifier =
                    Modifier.padding(start = Dimens.spacingXxs, end = Dimens.spacingS),
                    color = hzColors.textPrimary,
                    style = ThemeTypographyStyles.typographyBodyRegular,
                )
            }
        }
        return composeView
    }

    private fun updateView(viewStateModel: CarrierOptionsWidgetViewState) {
        with(binding) {
            // Rows are rebuilt from scratch on each call, so repeated calls never stack duplicate
            // rows.
            carrierOptionItemsContainer.removeAllViews()

            this@SyiCarrierOptionsWidget.setVisibility(viewStateModel.isVisible.toVisibility())
            carrierOptionsContainer.setVisibility(viewStateModel.isVisible.toVisibility())

            // Unselected options are dropped; for example, three options with one selected produce
            // a single row.
            val selectedItems = viewStateModel.carrierOptions.filter { it.isSelected }
            if (selectedItems.isEmpty()) {
                // Show a placeholder message when no carrier option is selected
                val noCarrierOptionSelectedLabel =
                    ComposeView(this@SyiCarrierOptionsWidget.context).apply {
                        this.setContent {
                            Text(
                                text = this@apply.getString(R.string.noCarrierOptionsSelectedMessage),
                                color = hzColors.textPrimary,
                                style = ThemeTypographyStyles.typographyBodyLarge,
                            )
                        }
                    }
                carrierOptionItemsContainer.addView(noCarrierOptionSelectedLabel)
            } else {
                selectedItems.forEach {
                    carrierOptionItemsContainer.addView(toView(carrierOption = it))
                }
            }
            errorText.setVisibility(viewStateModel.showError.toVisibility())
        }
    }

    fun setListener(syiCarrierOptionsWidgetListener: ClickListener) {
        this.syiCarrierOptionsWidgetListener = syiCarrierOptionsWidgetListener
    }

    fun show(viewStateModel: CarrierOptionsWidgetViewState) {
        // Fails before any view changes when setListener has not been called.
        syiCarrierOptionsWidgetListener ?: throw IllegalStateException(
            "Please initialise CarrierOptionsWidgetListener",
        )

        // Title and click handler are set only when there was no previous state or it had no
        // options. Otherwise only rows, visibility and the error line are refreshed, so a changed
        // title is not applied.
        if (carrierOptionsWidgetViewStateModel?.carrierOptions?.isNotEmpty() == true) {
            updateView(viewStateModel)
        } else {
            renderView(viewStateModel)
        }

        // Stored after rendering, so the check above always compares against the previously shown
        // state.
        carrierOptionsWidgetViewStateModel = viewStateModel
    }
}
