/*
 * Holds typed references to the views of the ad search result list item layout. inflate creates
 * the layout through a LayoutInflater and passes its root to bind. bind looks up each required
 * child by id, casts it to its widget type and builds the binding through the private constructor.
 * A missing child stops binding with a NullPointerException that names its resource. Callers read
 * the public final fields and getRoot once binding succeeds, and those references never change
 * afterwards.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.android.core.designsystem.utils.TextViewWithSizedDrawable;
import com.evtetec.android.core.designsystem.view.input.HzCheckbox;
import com.evtetec.android.core.ui.layout.MaxWidthLinearLayout;
import com.evtetec.android.core.ui.view.ImageViewWithAspectRatio;

public final class AdSearchResultListItemBinding implements ViewBindingRoot {
	/**
	 * Same object as row, because bind passes the cast root view for both constructor slots, so
	 * getRoot() and row return one layout.
	 */
	@AndroidNonNull
	private final MaxWidthLinearLayout rootView;

	@AndroidNonNull
	public final HzCheckbox compareCheckbox;

	@AndroidNonNull
	public final ImageViewWithAspectRatio multiImage1;

	@AndroidNonNull
	public final ImageViewWithAspectRatio multiImage2;

	@AndroidNonNull
	public final ImageViewWithAspectRatio multiImage3;

	@AndroidNonNull
	public final ImageViewWithAspectRatio multiImage4;

	@AndroidNonNull
	public final LinearLayout multiListerBlock;

	@AndroidNonNull
	public final LinearLayout multiListerImages;

	@AndroidNonNull
	public final TextView multiListerText;

	@AndroidNonNull
	public final TextView previewLocation;

	@AndroidNonNull
	public final TextView previewPlaceDate;

	@AndroidNonNull
	public final TextView rankingLabel;

	@AndroidNonNull
	public final MaxWidthLinearLayout row;

	@AndroidNonNull
	public final TextView sellerNameLink;

	@AndroidNonNull
	public final LinearLayout theSnippet;

	@AndroidNonNull
	public final LinearLayout trustIndicatorsLayout;

	@AndroidNonNull
	public final TextViewWithSizedDrawable verifiedRefurbishedBadge;

	/**
	 * Inflates with no parent, so the root gets no layout params from a container and is not
	 * attached anywhere.
	 */
	@AndroidNonNull
	public static AdSearchResultListItemBinding inflate(@AndroidNonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@AndroidNonNull
	public static AdSearchResultListItemBinding inflate(@AndroidNonNull LayoutInflater inflater, @AndroidNullable ViewGroup parent, boolean attachToParent) {
		// Inflation always passes false so the root can be attached by hand below, while a
		// non-null parent still supplies layout params. When attachToParent is true, parent must
		// be non-null, since addView is called on it.
		View root = inflater.inflate(ResourceIds2.Layout.ad_search_result_list_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		// Binding runs after any attach, so the root is already inside parent when the children
		// are looked up.
		return bind(root);
	}

	@Override
	@AndroidNonNull
	public MaxWidthLinearLayout getRoot() {
		return this.rootView;
	}

	/**
	 * Private, so instances come only from bind, which has already found every view.
	 */
	private AdSearchResultListItemBinding(
			@AndroidNonNull MaxWidthLinearLayout rootView,
			@AndroidNonNull HzCheckbox compareCheckbox,
			@AndroidNonNull ImageViewWithAspectRatio multiImage1,
			@AndroidNonNull ImageViewWithAspectRatio multiImage2,
			@AndroidNonNull ImageViewWithAspectRatio multiImage3,
			@AndroidNonNull ImageViewWithAspectRatio multiImage4,
			@AndroidNonNull LinearLayout multiListerBlock,
			@AndroidNonNull LinearLayout multiListerImages,
			@AndroidNonNull TextView multiListerText,
			@AndroidNonNull TextView previewLocation,
			@AndroidNonNull TextView previewPlaceDate,
			@AndroidNonNull TextView rankingLabel,
			@AndroidNonNull MaxWidthLinearLayout row,
			@AndroidNonNull TextView sellerNameLink,
			@AndroidNonNull LinearLayout theSnippet,
			@AndroidNonNull LinearLayout trustIndicatorsLayout,
			@AndroidNonNull TextViewWithSizedDrawable verifiedRefurbishedBadge
	) {
		this.rootView = rootView;
		this.compareCheckbox = compareCheckbox;
		this.multiImage1 = multiImage1;
		this.multiImage2 = multiImage2;
		this.multiImage3 = multiImage3;
		this.multiImage4 = multiImage4;
		this.multiListerBlock = multiListerBlock;
		this.multiListerImages = multiListerImages;
		this.multiListerText = multiListerText;
		this.previewLocation = previewLocation;
		this.previewPlaceDate = previewPlaceDate;
		this.rankingLabel = rankingLabel;
		this.row = row;
		this.sellerNameLink = sellerNameLink;
		this.theSnippet = theSnippet;
		this.trustIndicatorsLayout = trustIndicatorsLayout;
		this.verifiedRefurbishedBadge = verifiedRefurbishedBadge;
	}

	/**
	 * Works on any inflated view tree whose root is a MaxWidthLinearLayout. The root itself is
	 * cast rather than looked up, and the children are checked in the order below.
	 */
	@AndroidNonNull
	public static AdSearchResultListItemBinding bind(@AndroidNonNull View rootView) {
		// Each required child is looked up in turn; the first missing one is reported by its id.
		int id;
		// Breaking out of this labeled block skips the return and falls through to the exception,
		// with id still holding the lookup that failed.
		missingId: {
			id = ResourceIds2.Id.compareCheckbox;
			HzCheckbox compareCheckbox = (HzCheckbox) ViewBindingLookup.findChildViewById(rootView, id);
			if (compareCheckbox == null) {
				break missingId;
			}

			id = ResourceIds2.Id.multiImage1;
			ImageViewWithAspectRatio multiImage1 = (ImageViewWithAspectRatio) ViewBindingLookup.findChildViewById(rootView, id);
			if (multiImage1 == null) {
				break missingId;
			}

			id = ResourceIds2.Id.multiImage2;
			ImageViewWithAspectRatio multiImage2 = (ImageViewWithAspectRatio) ViewBindingLookup.findChildViewById(rootView, id);
			if (multiImage2 == null) {
				break missingId;
			}

			id = ResourceIds2.Id.multiImage3;
			ImageViewWithAspectRatio multiImage3 = (ImageViewWithAspectRatio) ViewBindingLookup.findChildViewById(rootView, id);
			if (multiImage3 == null) {
				break missingId;
			}

			id = ResourceIds2.Id.multiImage4;
			ImageViewWithAspectRatio multiImage4 = (ImageViewWithAspectRatio) ViewBindingLookup.findChildViewById(rootView, id);
			if (multiImage4 == null) {
				break missingId;
			}

			id = ResourceIds2.Id.multiListerBlock;
			LinearLayout multiListerBlock = (LinearLayout) ViewBindingLookup.findChildViewById(rootView, id);
			if (multiListerBlock == null) {
				break missingId;
			}

			id = ResourceIds2.Id.multiListerImages;
			LinearLayout multiListerImages = (LinearLayout) ViewBindingLookup.findChildViewById(rootView, id);
			if (multiListerImages == null) {
				break missingId;
			}

			id = ResourceIds2.Id.multiListerText;
			TextView multiListerText = (TextView) ViewBindingLookup.findChildViewById(rootView, id);
			if (multiListerText == null) {
				break missingId;
			}

			id = ResourceIds2.Id.preview_location;
			TextView previewLocation = (TextView) ViewBindingLookup.findChildViewById(rootView, id);
			if (previewLocation == null) {
				break missingId;
			}

			id = ResourceIds2.Id.preview_place_date;
			TextView previewPlaceDate = (TextView) ViewBindingLookup.findChildViewById(rootView, id);
			if (previewPlaceDate == null) {
				break missingId;
			}

			id = ResourceIds2.Id.rankingLabel;
			TextView rankingLabel = (TextView) ViewBindingLookup.findChildViewById(rootView, id);
			if (rankingLabel == null) {
				break missingId;
			}

			// The row is the root itself, so no lookup can miss here. A root of another type
			// throws ClassCastException instead.
			MaxWidthLinearLayout row = (MaxWidthLinearLayout) rootView;

			id = ResourceIds2.Id.sellerNameLink;
			TextView sellerNameLink = (TextView) ViewBindingLookup.findChildViewById(rootView, id);
			if (sellerNameLink == null) {
				break missingId;
			}

			id = ResourceIds2.Id.theSnippet;
			LinearLayout theSnippet = (LinearLayout) ViewBindingLookup.findChildViewById(rootView, id);
			if (theSnippet == null) {
				break missingId;
			}

			id = ResourceIds2.Id.trustIndicatorsLayout;
			LinearLayout trustIndicatorsLayout = (LinearLayout) ViewBindingLookup.findChildViewById(rootView, id);
			if (trustIndicatorsLayout == null) {
				break missingId;
			}

			id = ResourceIds2.Id.verifiedRefurbishedBadge;
			TextViewWithSizedDrawable verifiedRefurbishedBadge = (TextViewWithSizedDrawable) ViewBindingLookup.findChildViewById(rootView, id);
			if (verifiedRefurbishedBadge == null) {
				break missingId;
			}

			// row appears twice because it fills both the rootView slot and the row slot.
			return new AdSearchResultListItemBinding(
					row,
					compareCheckbox,
					multiImage1,
					multiImage2,
					multiImage3,
					multiImage4,
					multiListerBlock,
					multiListerImages,
					multiListerText,
					previewLocation,
					previewPlaceDate,
					rankingLabel,
					row,
					sellerNameLink,
					theSnippet,
					trustIndicatorsLayout,
					verifiedRefurbishedBadge
			);
		}
		// For example, if multiImage3 is absent, id was last set to that identifier, so the
		// message names that resource and no later child is looked up.
		String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
