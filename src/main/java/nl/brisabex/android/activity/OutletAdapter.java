package nl.brisabex.android.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.capi.json.OutletSeller;

/**
 * Provides views for outlets.
 */
public class OutletAdapter extends ArrayAdapter<OutletSeller> {

	/**
	 * Creates and inits the OutletAdapter.
	 * 
	 * @param context
	 *            The context of the Activity that has the GridView
	 * @param listItems
	 *            The items to view.
	 */
	public OutletAdapter(Context context, List<OutletSeller> listItems) {
		// A null list is replaced by an empty one, so the adapter never wraps null. Resource id 0
		// works because getView inflates its own layout.
		super(context, 0, listItems == null ? new ArrayList<OutletSeller>() : listItems);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		// @formatter:off
		// This applies the layout params to the view, but does NOT add it to the parent.
		// @formatter:on
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			view = inflater.inflate(R.layout.outlet_item, parent, false);
		} else {
			view = convertView;
		}

		OutletSeller item = getItem(position);

		TextView outletSlogan = (TextView) view.findViewById(R.id.outletSlogan);
		outletSlogan.setText(item.getSlogan());

		final TextView outletSellerName = (TextView) view.findViewById(R.id.outletName);
		outletSellerName.setText(item.getName());
		outletSellerName.setVisibility(View.VISIBLE);
		
		final ImageView outletLogo = (ImageView) view.findViewById(R.id.outletLogo);
		// A recycled view may carry the previous seller's logo state, so it is reset to
		// name-visible, logo-hidden before each load.
		outletLogo.setVisibility(View.GONE);
		
		MpApplication.appContext.getImageManager().loadBitmapInBackgroundWithoutFit(
				item.getLogoUrl(),
				outletLogo,
				R.drawable.imageloading_onwhite,
				new Callback() {
					
					@Override
					public void onSuccess() {
						// Once the logo has loaded, it replaces the text name.
						outletSellerName.setVisibility(View.GONE);
						outletLogo.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onError() {
						// A failed load falls back to showing the name.
						outletSellerName.setVisibility(View.VISIBLE);
						outletLogo.setVisibility(View.GONE);						
					}
				});
		return view;
	}
}
