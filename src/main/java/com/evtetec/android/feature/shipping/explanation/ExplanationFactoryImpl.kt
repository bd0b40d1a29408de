/*
 * Builds a fixed three-page explanation whose body text depends on whether the spec is for a buyer
 * or a seller. The second page's image also depends on this. Pages one and two show images and use
 * a next step call to action. Page three plays an animation asset and ends with a ready call to
 * action. Every page shares the same title string.
 */
package com.evtetec.android.feature.shipping.explanation

import com.evtetec.android.core.appresources.R
import com.evtetec.android.feature.shipping.R.drawable as shipping

class ExplanationFactoryImpl : ExplanationFactory {
    /**
     * The list order is the page order. For buyer = false, the bodies are the seller step one, two
     * and three strings, and page two uses the seller image. Reordering the list moves each page's
     * text, image and call to action together.
     */
    override fun create(spec: ExplanationSpec): Explanation = Explanation(
        pages = listOf(
            ExplanationPage.WithImage(
                title = ExplanationLine(R.string.shippingExplanationTitle),
                body = ExplanationLine(
                    if (spec.buyer) R.string.shippingExplanationBuyerBodyStepOne
                    else R.string.shippingExplanationSellerBodyStepOne,
                ),
                bodyCallToAction = R.string.nextStep,
                imageRes = shipping.shipping_explanation_step1,
            ),
            ExplanationPage.WithImage(
                title = ExplanationLine(R.string.shippingExplanationTitle),
                body = ExplanationLine(
                    if (spec.buyer) R.string.shippingExplanationBuyerBodyStepTwo
                    else R.string.shippingExplanationSellerBodyStepTwo,
                ),
                bodyCallToAction = R.string.nextStep,
                imageRes = if (spec.buyer) {
                    shipping.shipping_explanation_buyer_step2
                } else {
                    shipping.shipping_explanation_seller_step2
                },
            ),
            ExplanationPage.WithAnimation(
                title = ExplanationLine(R.string.shippingExplanationTitle),
                body = ExplanationLine(
                    if (spec.buyer) R.string.shippingExplanationBuyerBodyStepThree
                    else R.string.shippingExplanationSellerBodyStepThree,
                ),
                bodyCallToAction = R.string.ready,
                animationAsset = "postnl.zip",
            ),
        ),
    )
}
