/*
 * Creates the view holders for the My-area lists, choosing a layout from the row type given by the
 * base adapter. Subclasses supply the item layout and may supply a header layout. It also binds an
 * ad's medium-size picture into a row's image view.
 */
package nl.brisabex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import nl.brisabex.android.R;
import com.evtetec.android.core.datamodel.MpPicture;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.fragment.RecyclerViewItemClickListener;

public abstract class MyMpItemsAdapter<T> extends MyMpBaseAdapter<T, MyMpItemViewHolder> {

    public MyMpItemsAdapter(Context context, List<T> items, RecyclerViewItemClickListener<T> clickListener) {
        super(context, items, clickListener);
    }

    @Override
    public MyMpItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        MyMpItemViewHolder holder;
        View itemvView;

        switch (type) {
            case R.id.viewTypeMyMpEmptyView:
                itemvView = inflater.inflate(R.layout.my_mp_empty_state, viewGroup, false);
                holder = new MyMpItemViewHolder(itemvView);
                // The empty-state row is set up once here at creation. Its per-bind content is set
                // later by displayEmptyState.
                initEmptyState(holder);
                break;
            case R.id.viewTypeMyMpFooterView:
                itemvView = inflater.inflate(R.layout.footer, viewGroup, false);
                holder = new MyMpItemViewHolder(itemvView);
                break;
            case R.id.viewTypeMyMpHeaderView:
                itemvView = inflater.inflate(getHeaderLayoutId(), viewGroup, false);
                holder = new MyMpItemViewHolder(itemvView);
                break;
            case R.id.viewTypeMyMpNullView:
                // Hidden rows get a bare View with no layout, so they take up no visible space.
                itemvView = new View(context);
                holder = new MyMpItemViewHolder(itemvView);
                break;
            default:
                // Every type not matched above, including normal item rows, uses the subclass's
                // item layout.
                itemvView = inflater.inflate(getItemLayoutId(), viewGroup, false);
                holder = new MyMpItemViewHolder(itemvView);
        }
        return holder;

    }

    protected int getHeaderLayoutId() {
        // A subclass that reports headers must override this, since inflating resource id 0 fails.
        return 0;
    }

    protected abstract int getItemLayoutId();

    protected void setImageForAd(MyMpItemViewHolder holder, PartialAd item) {
        MpPicture picture = item.picture;
        // A missing picture gives a null URL, which setImage turns into the placeholder.
        String mediumPicture = picture != null ? picture.medium : null;
        ImageView imView = holder.getImage();

        if(imView != null) {
            // The whole picture object is tagged on the view, not just the medium URL.
            imView.setTag(R.id.mpImage, item.picture);
        }
        setImage(imView, mediumPicture);
    }
}
