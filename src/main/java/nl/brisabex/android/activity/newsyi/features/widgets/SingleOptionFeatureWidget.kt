/*
 * Renders one purchasable feature from its own layout: an image, a header, a description, a
 * checkbox option and a price. A parent calls setup once to fill the fixed parts and attach a
 * callback, then calls setPrice and setChecked as data arrives. Once setup has run, every checkbox
 * change, whether by the user or by code, reports the feature type and the new state through that
 * callback.
 */
package nl.brisabex.android.activity.newsyi.features.widgets

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.facebook.login.R
import com.evtetec.android.core.datamodel.AdFeatureType
import nl.brisabex.android.utils.FindById
import nl.brisabex.android.utils.PriceUtils

class SingleOptionFeatureWidget : FrameLayout {
    private val imageView: ImageView by FindById.id(R.id.image)
    private val headerView: TextView by FindById.id(nl.brisabex.android.R.id.header)
    private val descriptionView: TextView by FindById.id(nl.brisabex.android.R.id.description)
    private val optionView: CheckBox by FindById.id(nl.brisabex.android.R.id.option)
    private val costView: TextView by FindById.id(nl.brisabex.android.R.id.cost)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, nl.brisabex.android.R.layout.single_option_feature_widget, this)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        View.inflate(context, nl.brisabex.android.R.layout.single_option_feature_widget, this)
    }

    fun setChecked(checked: Boolean) {
        optionView.isChecked = checked
    }

    /**
     * The cents value is formatted by PriceUtils.centsToEuroString; callers pass a Long, so Int
     * fees are widened first.
     */
    fun setPrice(cents: Long) {
        costView.text = PriceUtils.centsToEuroString(cents)
    }

    fun setup(featureType: AdFeatureType,
              imageRes: Int, header: String,
              description: String, optionText: String,
              optionChecked: Boolean,
              listener: (AdFeatureType, Boolean) -> Unit
    ) {
        // The feature type is also kept as this view's tag, alongside its use in the callback.
        this.tag = featureType
        imageView.setImageResource(imageRes)
        headerView.text = header
        descriptionView.text = description
        optionView.text = optionText
        // The checked state is set before the listener is attached, so this initial value never
        // reaches the callback; calling setup again replaces the earlier listener.
        optionView.isChecked = optionChecked
        optionView.setOnCheckedChangeListener { _, isChecked -> listener(featureType, isChecked) }
    }
}
