/*
 * Shows two feature offers, urgency and homepage placement. Each is a SingleOptionFeatureWidget in
 * one inflated layout, and their checkbox changes go to one outside Listener. Both constructors
 * inflate the layout, then give each child a fixed image, texts and an unchecked option. They pass
 * listenerWrapper, so every toggle reaches whatever listener is set at that moment. setFeatures
 * then hides offers that are not for sale and fills in the price and checked state for the rest.
 */
package nl.brisabex.android.activity.newsyi.features.widgets

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import nl.brisabex.android.R
import com.evtetec.android.core.datamodel.AdFeatureType
import nl.brisabex.android.datamodel.Features
import nl.brisabex.android.utils.FindById

class ExtraFeaturesFullWidget: FrameLayout {
    interface Listener {
        fun onFeatureSelected(type: AdFeatureType, selected: Boolean)
    }

    private val urgencyView: SingleOptionFeatureWidget by FindById.id(R.id.feature1)
    private val homepageView: SingleOptionFeatureWidget by FindById.id(R.id.feature2)

    /**
     * Reads listener at each call rather than capturing it, so a listener set or replaced after
     * construction still receives toggles; while listener is null, toggles are dropped.
     */
    private val listenerWrapper: (AdFeatureType, Boolean) -> Unit = { type: AdFeatureType, selected: Boolean ->
        listener?.onFeatureSelected(type, selected)
    }

    var listener: Listener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflating must come before setup, because setup reaches the child views that live in this
     * layout; the four-argument constructor repeats the same steps.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.extra_features_full_widget, this)

        urgencyView.setup(
                featureType = AdFeatureType.URGENCY,
                imageRes = R.drawable.feature_offering_urgentad,
                header = resources.getString(R.string.featureOfferingUrgentAdTitle),
                description = resources.getString(R.string.featureOfferingUrgentAdSubtitle),
                optionText = resources.getString(R.string.featureOfferingDuration7Days),
                optionChecked = false,
                listener = listenerWrapper)

        homepageView.setup(
                featureType = AdFeatureType.BLIKVANGER,
                imageRes = R.drawable.feature_offering_homepage,
                header = resources.getString(R.string.featureOfferingHomepageTitle),
                description = resources.getString(R.string.featureOfferingHomepageSubtitle),
                optionText = resources.getString(R.string.featureOfferingDuration3Days),
                optionChecked = false,
                listener = listenerWrapper)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        View.inflate(context, R.layout.extra_features_full_widget, this)

        urgencyView.setup(
                featureType = AdFeatureType.URGENCY,
                imageRes = R.drawable.feature_offering_urgentad,
                header = resources.getString(R.string.featureOfferingUrgentAdTitle),
                description = resources.getString(R.string.featureOfferingUrgentAdSubtitle),
                optionText = resources.getString(R.string.featureOfferingDuration7Days),
                optionChecked = false,
                listener = listenerWrapper)

        homepageView.setup(
                featureType = AdFeatureType.BLIKVANGER,
                imageRes = R.drawable.feature_offering_homepage,
                header = resources.getString(R.string.featureOfferingHomepageTitle),
                description = resources.getString(R.string.featureOfferingHomepageSubtitle),
                optionText = resources.getString(R.string.featureOfferingDuration3Days),
                optionChecked = false,
                listener = listenerWrapper)
    }

    /**
     * A null features returns at once and leaves both children as they were, visibility included.
     * A null selectedFeatures counts as nothing selected. A CheckBox fires its change listener
     * when setChecked changes its state, so this method can send onFeatureSelected events to
     * listener.
     */
    fun setFeatures(features: Features?, selectedFeatures: List<AdFeatureType>?) {
        if (features == null) {
            return
        }

        // Only an explicit true shows the offer; false or a null featuresForSale hides it with
        // GONE so it takes no space.
        if (features.featuresForSale?.urgency == true) {
            urgencyView.visibility = View.VISIBLE
            // A missing fee shows as 0 cents; for example, urgencyFeeInCents 250 becomes
            // setPrice(250L).
            urgencyView.setPrice(((features.featureFees?.urgencyFeeInCents ?: 0)).toLong())
            urgencyView.setChecked((selectedFeatures ?: emptyList()).contains(AdFeatureType.URGENCY))
        } else {
            urgencyView.visibility = View.GONE
        }

        if (features.featuresForSale?.blikvanger == true) {
            homepageView.visibility = View.VISIBLE
            homepageView.setPrice(((features.featureFees?.blikvangerFeeInCents ?: 0)).toLong())
            homepageView.setChecked((selectedFeatures ?: emptyList()).contains(AdFeatureType.BLIKVANGER))
        } else {
            homepageView.visibility = View.GONE
        }
    }
}
