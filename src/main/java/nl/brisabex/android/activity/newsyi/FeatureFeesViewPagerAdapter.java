/*
 * Supplies one ViewPager page per feature, each with an image, a title and an explanation. For
 * BUMP_UP, when an upcall config is given, upcall text is appended to the explanation and its
 * trigger phrase becomes a tappable span. The items list is the fragment's own activeItems
 * reference, so page positions match the fragment's row order.
 */
package nl.brisabex.android.activity.newsyi;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.FeatureFeesActivity;
import com.evtetec.android.core.datamodel.AdFeatureType;
import nl.brisabex.android.datamodel.app.UpcallConfig;
import nl.brisabex.android.intentdata.UpcallActionData;
import nl.brisabex.android.service.PhoneUpcallController;
import nl.brisabex.android.utils.PriceUtils;

class FeatureFeesViewPagerAdapter extends PagerAdapter {

    private final List<AdFeatureType> items;
    private final LayoutInflater layoutInflater;
    private final UpcallConfig upcallConfig;
    private final UpcallActionData upcallActionData;
    private final Context context;

    /**
     * A null upcall means no upcall text on any page. When upcall data is present, the context
     * must be a FragmentActivity, because the span's click casts it to one.
     */
    FeatureFeesViewPagerAdapter(Context context, List<AdFeatureType> items, UpcallConfig upcall, UpcallActionData upcallData) {
        this.context = context;
        this.items = items;
        this.layoutInflater = LayoutInflater.from(context);
        this.upcallConfig = upcall;
        this.upcallActionData = upcallData;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is its own view, as instantiateItem returns the inflated view.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is inflated, filled, added to the container and returned as its own key.
        View view = layoutInflater.inflate(R.layout.feature_fee_pager_item, container, false);

        AdFeatureType type = this.items.get(position);

        ImageView imageView = (ImageView) view.findViewById(R.id.feature_fee_pager_item_imageview);
        imageView.setImageResource(getFeatureImageResource(type));

        TextView textView = (TextView) view.findViewById(R.id.feature_fee_pager_item_title_textview);
        textView.setText(type.getPrettyProductStringResource());

        TextView descriptionView = (TextView) view.findViewById(R.id.feature_fee_pager_item_description_textview);
        createUpCallSpannableText(type, descriptionView, upcallConfig);
        container.addView(view);

        return view;
    }

    /**
     * Called only with the upcallConfig field, so the null check and the price read use the same
     * config.
     */
    private void createUpCallSpannableText(AdFeatureType type, TextView descriptionView, UpcallConfig config) {
        if (upcallConfig != null && type.equals(AdFeatureType.BUMP_UP)) {
            String text = String.format(context.getResources().getString(R.string.upcall_text), PriceUtils.centsToEuroString(config.getUpcallPriceInCents().longValue()));

            // The upcall text is appended directly to the explanation, with no separator.
            descriptionView.setText(FeatureFeesActivity.getFeatureExplanation(type) + text);
            descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
            Spannable spans = (Spannable) descriptionView.getText();

            // Unlike the single-feature card in the fragment, only this span starts the upcall, so
            // only the trigger phrase responds to taps.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (upcallActionData != null) {
                        PhoneUpcallController.startPhoneUpcallWithPopup((FragmentActivity)context, upcallActionData);
                    }
                }
            };

            String actionTriggerSpannableText = context.getString(R.string.upcall_spannable_text);
            // The position is searched in the trimmed text, and the span covers the trigger
            // phrase's length from there.
            int triggerPos = descriptionView.getText().toString().trim().indexOf(actionTriggerSpannableText);
            spans.setSpan(clickableSpan, triggerPos, triggerPos + actionTriggerSpannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            descriptionView.setText(FeatureFeesActivity.getFeatureExplanation(type));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added for this position.
        container.removeView((View) object);
    }

    /**
     * Maps each of the five known feature types to its drawable, and returns 0 for any other type.
     */
    private int getFeatureImageResource(AdFeatureType featureType) {
        int resourceId;

        switch (featureType) {
            case TOP_AD:
                resourceId = R.drawable.feature_topadvertentie;
                break;
            case DAG_TOPPER:
                resourceId = R.drawable.feature_dagtopper;
                break;
            case DAG_TOPPER_3DAYS:
                resourceId = R.drawable.feature_dagtopper_3days;
                break;
            case BUMP_UP:
                resourceId = R.drawable.feature_omhoogplaatsen;
                break;
            case BLIKVANGER:
                resourceId = R.drawable.feature_homepaginaadvertentie;
                break;
            default:
                resourceId = 0;
        }

        return resourceId;
    }
}
