/*
 * Builds one row view per ad attribute for the column layout base class. Each attribute is
 * converted alone into a SyiSelectedAttribute to decide whether it is a delivery attribute that
 * means shipping. Shipping rows use a two-row layout whose lower row shows the shipping cost from
 * the ad's shipping details. All other attributes get a plain key/value row.
 */
package nl.brisabex.android.activity.vip;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.CapiMpAttribute;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.SyiSelectedAttribute;
import nl.brisabex.android.datamodel.convert.CapiMpAttributeToSyiSelectedAttributeConverter;
import nl.brisabex.android.uielements.TextViewUtilsKt;
import nl.brisabex.android.utils.AttributesUtils;
import nl.brisabex.android.utils.MultiScreenHelper;

class VipAttributesAdapter extends AdaptableColumsLayoutAdapter<CapiMpAttribute> {

	private MpAd ad;

	VipAttributesAdapter(View rootView, MpAd ad) {
		super(rootView, ad.getAttributes());
		this.ad = ad;
	}

	@Override
	protected int getContainerLayoutId() {
		return R.layout.attributes_container;
	}

	@Override
	protected View inflateLayoutItem(LayoutInflater inflater, ViewGroup container, CapiMpAttribute attribute) {
		// The converter takes a list, so the single attribute is wrapped in a one-element list.
		List<CapiMpAttribute> list = new ArrayList<CapiMpAttribute>();
		list.add(attribute);

		// A null result from getDeliveryAttribute leads getView to the plain key/value row.
		return getView(inflater, container, attribute, AttributesUtils.getDeliveryAttribute(CapiMpAttributeToSyiSelectedAttributeConverter.convert(list)));

	}

	private View getView(LayoutInflater inflater, ViewGroup parent, CapiMpAttribute attribute, SyiSelectedAttribute selectedAttribute) {
		
		View row = null;
		
		if (selectedAttribute!=null && AttributesUtils.isShipping(selectedAttribute)) {
			row = inflater.inflate(R.layout.vip_key_value_row_postnl, parent, false);
			fillShippingView(row, attribute);
		} else {
			row = inflater.inflate(R.layout.key_value_row_small, parent, false);
			fillView(row, attribute);
		}
		
		return row;
	}

	private void fillShippingView(View rootView, CapiMpAttribute attribute) {
		List<CapiMpAttribute> list = new ArrayList<CapiMpAttribute>();

	    list.add(attribute);
		      
	    List<SyiSelectedAttribute> selectedList = CapiMpAttributeToSyiSelectedAttributeConverter.convert(list);
	    
	    // An empty conversion leaves the inflated shipping row without any text set.
	    if (selectedList == null || selectedList.size() <= 0) return;
	    
	    // A trailing colon is added to the key, so a name "Delivery" shows as "Delivery:".
	    TextViewUtilsKt.setTextViewText(rootView.findViewById(R.id.topRowKeyText), attribute.name + ":");
	    TextViewUtilsKt.setTextViewText(rootView.findViewById(R.id.topRowValueText), attribute.getDisplayLabelFromValues());
	    
	    // The bottom row, with the shipping cost label, price and logo, is filled only when the ad
	    // has shipping details with a non-empty display price. Otherwise it keeps its layout
	    // defaults.
	    if (this.ad == null ||
	            this.ad.getShippingDetails() == null ||
	            this.ad.getShippingDetails().getDisplayPrice() == null)
	        return;

	    String price = this.ad.getShippingDetails().getDisplayPrice();

	    if (TextUtils.isEmpty(price))
	        return;
	    
	    TextViewUtilsKt.setTextViewText(rootView.findViewById(R.id.bottomRowKeyText), R.string.shippingCost);
	    TextViewUtilsKt.setTextViewText(rootView.findViewById(R.id.bottomRowValueText), price);
	    // The logo is made visible only together with a price.
	    MultiScreenHelper.changeVisibility(rootView.findViewById(R.id.bottomRowValueLogo), View.VISIBLE);
	}

	private void fillView(View rootView, CapiMpAttribute attribute) {
		TextViewUtilsKt.setTextViewText(rootView.findViewById(R.id.keyText), attribute.name + ":");
		TextViewUtilsKt.setTextViewText(rootView.findViewById(R.id.valueText), attribute.getDisplayLabelFromValues());
	}

}
