/*
 * A frame layout that inflates a heart image as its root and toggles between a filled and an
 * outline heart through isFavoriteEnabled. Every constructor inflates the same binding and
 * attaches it to this view.
 */
package nl.brisabex.android.uielements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import nl.brisabex.android.R
import nl.brisabex.android.databinding.FavoriteButtonBinding

class FavoriteButton : FrameLayout {
    private val binding: FavoriteButtonBinding

    /**
     * Initialising the property to false does not run the setter, so no heart drawable is set in
     * code until the property is first assigned.
     */
    var isFavoriteEnabled: Boolean = false
        set(value) {
            val res = if (value) {
                R.drawable.heart_filled
            } else {
                R.drawable.heart
            }
            binding.root.setImageResource(res)

            field = value
        }

    constructor(context: Context) : super(context) {
        binding = FavoriteButtonBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = FavoriteButtonBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = FavoriteButtonBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
