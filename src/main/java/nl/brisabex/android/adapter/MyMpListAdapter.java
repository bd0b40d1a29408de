/*
 * Shared base for list adapters that hold edit and delete flags and a list of selected row
 * positions, and that load ad thumbnails. setImageForAd takes the medium picture URL, tags the
 * image view with the picture object, and hands off to setImage. setImage shows the no-photo
 * drawable for an empty URL, or loads the URL in the background with a small placeholder.
 */
package nl.brisabex.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.uielements.AdViewCache;

/**
 * Base class for list adapters whose items can be selected for edit and delete actions.
 */

public abstract class MyMpListAdapter<T> extends ArrayAdapter<T> {

    public boolean isInDeleteMode = false;
    public boolean isInEditMode = false;

    /**
     * Holds row positions, not items, so a removed or reordered row leaves its old position here.
     */
    public final List<Integer> selectedForAction = new ArrayList<Integer>();

    public MyMpListAdapter(Context activity, List<T> items) {
        // Resource id 0, because subclasses inflate their own rows in getView, as
        // RecentSearchesListAdapter does.
        super(activity, 0, items);
    }

    public abstract void refresh();

    protected void setImageForAd(AdViewCache viewCache, PartialAd partialAd) {
        // A missing picture gives a null URL, which setImage treats as no photo.
        String url = partialAd.picture != null ? partialAd.picture.medium : null;

        ImageView imageView = viewCache.getImage();

        if(imageView != null)
            imageView.setTag(R.id.mpImage, partialAd.picture);

        setImage(imageView, url);
    }

    protected void setImage(ImageView imageView, String url) {
        // Both null and empty strings show the no-photo drawable.
        if(TextUtils.isEmpty(url)) {
            Picasso.with(MpApplication.getAppContext()).load(R.drawable.geenfoto).into(imageView);
        } else {
            MpApplication.appContext.getImageManager().loadBitmapInBackground(url, imageView, Integer.valueOf(R.drawable.photo_default_small));
        }
    }

}
