/*
 * Item adapter that turns each view type chosen by MyMpBaseAdapter into a view holder with the
 * right layout. Subclasses supply the item layout and, if they show a header, a header layout. Ad
 * images are loaded through the base setImage, with the picture stored on the image view as a tag.
 */
package nl.brisabex.android.features.placing.mymp.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtetec.android.core.appresources.R;
import com.evtetec.android.core.datamodel.MpPicture;
import com.evtetec.android.core.ui.adapter.RecyclerViewItemClickListener;

import java.util.List;

import nl.brisabex.android.datamodel.PartialAd;

public abstract class MyMpItemsAdapter<T> extends MyMpBaseAdapter<T, MyMpItemViewHolder> {
    public MyMpItemsAdapter(Context context, List<T> items, RecyclerViewItemClickListener<T> clickListener) {
        super(context, items, clickListener);
    }

    /**
     * Returns 0 by default. A subclass whose headerCount() is above zero must override this, or
     * inflating the header fails because resource 0 does not exist.
     */
    protected int getHeaderLayoutId() {
        return 0;
    }

    protected abstract int getItemLayoutId();

    protected void setImageForAd(MyMpItemViewHolder holder, PartialAd ad) {
        // An ad with no picture gives a null URL, which makes setImage show the placeholder.
        MpPicture picture = ad.picture;
        String url = picture != null ? picture.medium : null;
        ImageView imageView = holder.getImageView();
        if (imageView != null) {
            imageView.setTag(R.id.mpImage, ad.picture);
        }

        this.setImage(imageView, url);
    }

    @Override
    public MyMpItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty-state holder is set up once here with initEmptyState; displayEmptyState then
        // fills it on each bind.
        if (viewType == R.id.viewTypeMyMpEmptyView) {
            View view = inflater.inflate(nl.brisabex.android.R.layout.my_mp_empty_state_with_bg, parent, false);
            MyMpItemViewHolder holder = new MyMpItemViewHolder(view);
            initEmptyState(holder);
            return holder;
        }

        // Hidden rows get a bare View, so they take no layout space and hold no content.
        if (viewType == R.id.viewTypeMyMpNullView) {
            return new MyMpItemViewHolder(new View(context));
        }

        if (viewType == R.id.viewTypeMyMpFooterView) {
            View view = inflater.inflate(nl.brisabex.android.R.layout.my_mp_list_footer, parent, false);
            return new MyMpItemViewHolder(view);
        }

        if (viewType == R.id.viewTypeMyMpHeaderView) {
            View view = inflater.inflate(this.getHeaderLayoutId(), parent, false);
            return new MyMpItemViewHolder(view);
        }

        View view = inflater.inflate(this.getItemLayoutId(), parent, false);
        return new MyMpItemViewHolder(view);
    }
}
