/*
 * Fills a list with preview cells for RelevantItems, each showing a price and a picture. Recycled
 * rows keep a cache of their child views in the view tag, so each lookup happens once per row
 * view. The items type is stored only so callers can read it back; getView does not use it.
 */
package nl.brisabex.android.activity.vip;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.CapiAd;
import nl.brisabex.android.datamodel.RelevantItem;

public class SellerOtherItemsAdapter extends ArrayAdapter<RelevantItem> {

    private CapiAd.RelevantItemsType itemsType;

    public SellerOtherItemsAdapter(Context context, List<RelevantItem> items, CapiAd.RelevantItemsType relevantItemsType) {
        // Resource id 0 is passed because getView inflates its own layout and never falls back to
        // ArrayAdapter's default view.
        super(context, 0, items);
        itemsType = relevantItemsType;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SellerOtherItemViewCache cache;
        if (convertView==null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.vip_seller_related_item_preview, parent, false);
            cache = new SellerOtherItemViewCache(convertView);
            // Storing the cache as the tag lets a recycled convertView skip the child lookups.
            convertView.setTag(cache);
        } else {
            cache = (SellerOtherItemViewCache) convertView.getTag();
        }


        RelevantItem otherItem = getItem(position);

        // Populate the content.
        cache.getPrice().setText(otherItem.getDisplayPrice());
        
        ImageView previewImage = cache.getImage();
        // An item without a picture gives a null URL. A null or empty URL loads the fixed
        // placeholder through Picasso, and any other URL is loaded in the background with a small
        // default image.
        String imageUrl = otherItem.getPicture() != null ? otherItem.getPicture().getUrlMedium() : null;
        
        if (TextUtils.isEmpty(imageUrl)) {
        	Picasso.with(MpApplication.getAppContext()).load(R.drawable.geenfoto).into(previewImage);
        } else {
            MpApplication.getInstance().getImageManager().loadBitmapInBackground(imageUrl, previewImage, Integer.valueOf(R.drawable.photo_default_small));
        }

        return convertView;
    }

    public CapiAd.RelevantItemsType getItemsType() {
        return itemsType;
    }

    /**
     * Each getter finds its child view on first use and then reuses it.
     */
    private class SellerOtherItemViewCache {

        private final View baseView;
        private ImageView image;
        private TextView price;

        public SellerOtherItemViewCache(View baseView) {
            this.baseView = baseView;
        }

        public ImageView getImage() {
           if(image==null) {
               image = (ImageView) baseView.findViewById(R.id.preview_image);
           }
            return image;
        }

        public TextView getPrice() {
            if(price == null) {
                price = (TextView) baseView.findViewById(R.id.preview_price);
            }
            return price;
        }
    }
}
