/*
 * Sets up the seller website parts of an ad detail screen. showSellerWebsite first hides the
 * header, footer, web button and description block. Then, when the ad has a URL and the screen is
 * not a comparison, it shows the parts that fit the ad kind and the device. Ads where isAdmarktAd
 * is true get the URL text filled in plus a footer, or a description block on tablets; other ads
 * get a visit-website header. The web button's label, icon and colours are then set according to
 * whether the ad's parent category id is 167 and whether a car call button is showing.
 */
package nl.brisabex.android.uielements.vip;

import static nl.brisabex.android.uielements.TextViewUtilsKt.setTextViewText;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtetec.android.core.utils.BrowserUtils;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.features.vip.VipUtils;
import nl.brisabex.android.utils.MultiScreenHelper;

public class VipSellerWebsiteController {

	private MpAd ad;
	private boolean isPreview;
	private boolean isComparison;
	private boolean isTabletVip;

	public VipSellerWebsiteController(MpAd ad, boolean isPreview, boolean isComparison, boolean isTabletVip) {
		this.ad = ad;
		this.isPreview = isPreview;
		this.isComparison = isComparison;
		this.isTabletVip = isTabletVip;
	}

	private void changeContactBarWebsiteViewBasedOnAdType(View view, View websiteView) {
		// Requires the ad's category and its parent category to be non-null.
		boolean vacatureAd = ad.getAdCategory().getParentCategory().getCategoryId() == 167;

		if (vacatureAd) {
			// A null websiteView passes through the cast; setWebsiteButtonTextAndIcon skips the
			// icon and colour styling in that case.
			setWebsiteButtonTextAndIcon(view, (TextView) websiteView, R.drawable.solliciteer_white, R.drawable.solliciteer_navy,
					R.string.applyToJob);
		} else {
			setWebsiteButtonTextAndIcon(view, (TextView) websiteView, R.drawable.vip_actionbar_website_icon_white,
					R.drawable.vip_actionbar_website_icon, R.string.website);
		}
	}

	private String fetchUrlFromAd() {
		// Prefers the vanity URL, falling back to the plain URL when the vanity URL is null or
		// empty; the http prefix is then trimmed for display.
		String url = TextUtils.isEmpty(ad.getVanityUrl()) ? ad.getUrl() : ad.getVanityUrl();
		return BrowserUtils.trimHttpFromUrl(url);
	}

	private void setWebsiteButtonTextAndIcon(View view,
											 TextView websiteView,
											 int preferredStateIcon,
											 int stateIcon,
											 int websiteByRes) {

		Button callButtonLayout = (Button) view.findViewById(R.id.vipCallButtonForCar);
		final String websiteString = MpApplication.getAppContext().getString(websiteByRes);
		MultiScreenHelper.setText(websiteView, websiteString);
		if (websiteView != null) {
			// The inverse colours and CTA background apply only when isAdmarktAd is true and
			// either the car call button is missing or not visible, or showCallOptionForCar
			// returns false. For example, such an ad whose call button is VISIBLE and for which
			// showCallOptionForCar returns true gets the plain white style.
			if (ad.isAdmarktAd() &&
					(callButtonLayout == null ||
							callButtonLayout.getVisibility() != View.VISIBLE ||
							!VipUtils.showCallOptionForCar(ad, isPreview, ad.isBin()))) {
				websiteView.setCompoundDrawablesWithIntrinsicBounds(0, preferredStateIcon, 0, 0);
				websiteView.setTextColor(ContextCompat.getColor(MpApplication.getAppContext(), R.color.textAndIconsInverse));
				websiteView.setBackgroundResource(R.drawable.vip_cta_action_with_feedback);
			} else {
				websiteView.setCompoundDrawablesWithIntrinsicBounds(0, stateIcon, 0, 0);
				websiteView.setTextColor(ContextCompat.getColor(MpApplication.getAppContext(), R.color.textAndIcons));
				websiteView.setBackgroundResource(R.drawable.white_with_feedback);
			}
		}
	}

	private void showSellerWebsiteUrl(View view) {
		String url = fetchUrlFromAd();
		setTextViewText(view.findViewById(R.id.sellerWebsiteUrl), url);
		setTextViewText(view.findViewById(R.id.sellerWebsiteUrlBottom), url);
		setTextViewText(view.findViewById(R.id.vipDescriptionUrl), url);
	}

	public void showSellerWebsite(View view) {
		View sellerWebsiteHeader = view.findViewById(R.id.sellerWebsiteTop);
		View sellerWebsiteFooter = view.findViewById(R.id.sellerWebsiteBottom);
		View vipWebButton = view.findViewById(R.id.vipWebButton);
		View vipDescriptionWebsiteBlock = view.findViewById(R.id.vipDescriptionWebsiteBlock);

		// Everything starts hidden, so the early return below leaves all four views hidden.
		MultiScreenHelper.changeVisibility(sellerWebsiteHeader, View.GONE);
		MultiScreenHelper.changeVisibility(sellerWebsiteFooter, View.GONE);
		MultiScreenHelper.changeVisibility(vipWebButton, View.GONE);
		MultiScreenHelper.changeVisibility(vipDescriptionWebsiteBlock, View.GONE);

		// With no URL, or on a comparison screen, the method stops here and the web button's label
		// and icon are not updated.
		if (TextUtils.isEmpty(ad.getUrl()) || isComparison) return;

		if (ad.isAdmarktAd()) {
			showSellerWebsiteUrl(view);
			if (isTabletVip) {
				MultiScreenHelper.changeVisibility(vipDescriptionWebsiteBlock, View.VISIBLE);
			} else {
				MultiScreenHelper.changeVisibility(sellerWebsiteFooter, View.VISIBLE);
			}
			MultiScreenHelper.changeVisibility(vipWebButton, View.VISIBLE);
		} else {
			setTextViewText(sellerWebsiteHeader, R.string.visitWebsite);
			MultiScreenHelper.changeVisibility(sellerWebsiteHeader, View.VISIBLE);

			// For ads where isAdmarktAd is false, the owner of the ad does not get the web button,
			// only the header.
			if (!VipUtils.userIsOwner(ad)) {
				MultiScreenHelper.changeVisibility(vipWebButton, View.VISIBLE);
			}
		}

		changeContactBarWebsiteViewBasedOnAdType(view, vipWebButton);

	}

}
