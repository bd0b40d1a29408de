/*
 * Binds a grid layout whose root is a MaxWidthLinearLayout holding one ScrollableAdsenseContainer,
 * giving typed access to both. Both inflate overloads end in bind, which looks up the child by ID
 * and fails with the resource name when it is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.android.core.ui.layout.MaxWidthLinearLayout;
import com.evtetec.android.core.ui.layout.ScrollableAdsenseContainer;

@SuppressWarnings("all")
public final class AdsenseWrapperGridBinding implements ViewBinding {
	@NonNull private final MaxWidthLinearLayout rootView;

	@NonNull public final MaxWidthLinearLayout adsenseLayout;

	@NonNull public final ScrollableAdsenseContainer marketingContainer;

	private AdsenseWrapperGridBinding(@NonNull MaxWidthLinearLayout rootView,
			@NonNull MaxWidthLinearLayout adsenseLayout,
			@NonNull ScrollableAdsenseContainer marketingContainer) {
		this.rootView = rootView;
		this.adsenseLayout = adsenseLayout;
		this.marketingContainer = marketingContainer;
	}

	@Override
	@NonNull
	public MaxWidthLinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static AdsenseWrapperGridBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static AdsenseWrapperGridBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable2 ViewGroup parent, boolean attachToParent) {
		// The inflater never attaches here. Parent only supplies layout parameters, and the view
		// is attached afterwards through addView when requested.
		View root = inflater.inflate(ResourceIds2.Layout.adsense_wrapper_grid_view, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static AdsenseWrapperGridBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// The root doubles as adsenseLayout, so a root of another type fails this cast.
			MaxWidthLinearLayout adsenseLayout = (MaxWidthLinearLayout) rootView;
			id = ResourceIds2.Id.marketingContainer;
			ScrollableAdsenseContainer marketingContainer = (ScrollableAdsenseContainer)ViewBindings.findChildViewById(rootView, id);
			if (marketingContainer == null) {
				// Leaving the labelled block skips the return and reaches the throw, with id still
				// holding the missing view's ID.
				break missingId;
			}

			return new AdsenseWrapperGridBinding((MaxWidthLinearLayout) rootView, adsenseLayout,
					marketingContainer);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
