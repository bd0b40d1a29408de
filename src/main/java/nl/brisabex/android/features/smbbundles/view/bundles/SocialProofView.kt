/*
 * A card that shows an image, a name, a company and a quote, all taken from XML attributes at
 * construction. It inflates its layout into itself and binds to the result. It then copies each
 * attribute into its view and recycles the TypedArray even if a read throws.
 */
package nl.brisabex.android.features.smbbundles.view.bundles

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import nl.brisabex.android.features.smbbundles.R
import nl.brisabex.android.features.smbbundles.databinding.SocialProofBinding

internal class SocialProofView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    init {
        // With this card as root, inflate attaches the layout and returns the card, which the
        // binding then binds to.
        val view = inflate(context, R.layout.view_social_proof, this)

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SocialProofView, 0, 0)
        with(SocialProofBinding.bind(view)) {
            try {
                socialProofImage.setImageDrawable(typedArray.getDrawable(R.styleable.SocialProofView_image))
                socialProofName.text = typedArray.getString(R.styleable.SocialProofView_nameText)
                socialProofCompany.text = typedArray.getString(R.styleable.SocialProofView_companyText)
                socialProofQuote.text = typedArray.getString(R.styleable.SocialProofView_quoteText)
            } finally {
                typedArray.recycle()
            }
        }
    }
}
