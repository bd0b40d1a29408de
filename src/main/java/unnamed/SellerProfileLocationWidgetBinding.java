/*
 * Binds a location widget made of an icon and a text view. The layout is inflated straight into
 * the given parent, which then serves as the binding's root. Because of this, bind searches the
 * parent for both children and throws with the missing resource name if either is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.android.feature.seller.profile.SellerProfileEditState;

@SuppressWarnings("all")
public final class SellerProfileLocationWidgetBinding implements ViewBinding {
	@NonNull private final View rootView;

	@NonNull public final ImageView sellerProfileLocationIcon;

	@NonNull public final TextView sellerProfileLocationText;

	private SellerProfileLocationWidgetBinding(@NonNull View rootView, @NonNull ImageView sellerProfileLocationIcon,
			@NonNull TextView sellerProfileLocationText) {
		this.rootView = rootView;
		this.sellerProfileLocationIcon = sellerProfileLocationIcon;
		this.sellerProfileLocationText = sellerProfileLocationText;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootView;
	}

	@NonNull
	public static SellerProfileLocationWidgetBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// The id is updated before each lookup, so the error message names the view that was
			// not found.
			id = SellerProfileEditState.IdRes.sellerProfileLocationIcon;
			ImageView sellerProfileLocationIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
			if (sellerProfileLocationIcon == null) {
				break missingId;
			}

			id = SellerProfileEditState.IdRes.sellerProfileLocationText;
			TextView sellerProfileLocationText = (TextView)ViewBindings.findChildViewById(rootView, id);
			if (sellerProfileLocationText == null) {
				break missingId;
			}

			// rootView is whatever view was searched, which is the parent when bind is called from
			// inflate.
			return new SellerProfileLocationWidgetBinding((View) rootView, sellerProfileLocationIcon, sellerProfileLocationText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static SellerProfileLocationWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		if (parent == null) throw new NullPointerException("parent");
		// With a non-null parent, this two-argument inflate attaches the inflated views to parent,
		// which is why parent is required.
		inflater.inflate(SellerProfileEditState.LayoutRes.seller_profile_location_widget, parent);
		return bind(parent);
	}
}
