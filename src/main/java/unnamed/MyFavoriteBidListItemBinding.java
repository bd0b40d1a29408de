/*
 * Holds typed references to the views of the my_favorite_and_bid_list_item layout: a compare
 * checkbox, a content container, the glassPain view, the highest bid texts, a preview image, and
 * the location and place/date texts. inflate creates the view tree and passes its root to bind.
 * bind resolves eight children by id in a fixed order and throws an error naming the first one
 * missing. Unlike the other fields, row is never looked up; it is the root itself, so row and
 * getRoot return the same object. The root must be a MaxWidthLinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.android.core.designsystem.view.input.HzCheckbox;
import com.evtetec.android.core.ui.layout.MaxWidthLinearLayout;
import com.evtetec.android.core.ui.view.ImageViewWithAspectRatio;
import com.evtetec.android.feature.mympvertical.Resources2;

public final class MyFavoriteBidListItemBinding implements ViewBinding {
    @NonNull
    private final MaxWidthLinearLayout rootView;

    @NonNull
    public final HzCheckbox compareCheckbox;

    @NonNull
    public final LinearLayout content;

    /**
     * Plain View: bind does not cast it, so any view class under this id is accepted.
     */
    @NonNull
    public final View glassPain;

    @NonNull
    public final TextView previewHighestBid;

    @NonNull
    public final TextView previewHighestBidText;

    @NonNull
    public final ImageViewWithAspectRatio previewImage;

    @NonNull
    public final TextView previewLocation;

    @NonNull
    public final TextView previewPlaceDate;

    /**
     * Same object as rootView; bind takes it from the root instead of searching for a child.
     */
    @NonNull
    public final MaxWidthLinearLayout row;

    private MyFavoriteBidListItemBinding(@NonNull MaxWidthLinearLayout rootView,
            @NonNull HzCheckbox compareCheckbox, @NonNull LinearLayout content,
            @NonNull View glassPain, @NonNull TextView previewHighestBid,
            @NonNull TextView previewHighestBidText,
            @NonNull ImageViewWithAspectRatio previewImage, @NonNull TextView previewLocation,
            @NonNull TextView previewPlaceDate, @NonNull MaxWidthLinearLayout row) {
        this.rootView = rootView;
        this.compareCheckbox = compareCheckbox;
        this.content = content;
        this.glassPain = glassPain;
        this.previewHighestBid = previewHighestBid;
        this.previewHighestBidText = previewHighestBidText;
        this.previewImage = previewImage;
        this.previewLocation = previewLocation;
        this.previewPlaceDate = previewPlaceDate;
        this.row = row;
    }

    @Override
    @NonNull
    public MaxWidthLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyFavoriteBidListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the result is detached and the inflater has no parent to build the
        // root's layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyFavoriteBidListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable2 ViewGroup parent, boolean attachToParent) {
        // Attach is fixed to false so the parent only provides layout params. The manual addView
        // below means attachToParent true requires a non-null parent.
        View root = inflater.inflate(Resources2.Layout.my_favorite_and_bid_list_item, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the new root either way, so a layout missing a required id fails here too.
        return bind(root);
    }

    @NonNull
    public static MyFavoriteBidListItemBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so a missing view can be reported by name.
        int id;
        // Each lookup records its id first and breaks out on null; code after this block runs only
        // through such a break, since success returns inside it.
        missingId: {
            id = Resources2.Id.compareCheckbox;
            // The cast assumes the layout declares this view as HzCheckbox; another class throws
            // ClassCastException instead of the missing-view error.
            HzCheckbox compareCheckbox = (HzCheckbox) ViewBindings.findChildViewById(rootView, id);
            if (compareCheckbox == null) {
                break missingId;
            }

            id = Resources2.Id.content;
            LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = Resources2.Id.glassPain;
            View glassPain = ViewBindings.findChildViewById(rootView, id);
            if (glassPain == null) {
                break missingId;
            }

            id = Resources2.Id.preview_highest_bid;
            TextView previewHighestBid = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (previewHighestBid == null) {
                break missingId;
            }

            id = Resources2.Id.preview_highest_bid_text;
            TextView previewHighestBidText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (previewHighestBidText == null) {
                break missingId;
            }

            id = Resources2.Id.preview_image;
            ImageViewWithAspectRatio previewImage =
                    (ImageViewWithAspectRatio) ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = Resources2.Id.preview_location;
            TextView previewLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (previewLocation == null) {
                break missingId;
            }

            id = Resources2.Id.preview_place_date;
            TextView previewPlaceDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (previewPlaceDate == null) {
                break missingId;
            }

            // row needs no lookup or null check: it is the root cast, so it cannot be missing,
            // only of the wrong class.
            MaxWidthLinearLayout row = (MaxWidthLinearLayout) rootView;

            // The root is cast twice, once for rootView and once as row, and both refer to bind's
            // argument.
            return new MyFavoriteBidListItemBinding((MaxWidthLinearLayout) rootView, compareCheckbox, content, glassPain, previewHighestBid, previewHighestBidText, previewImage, previewLocation, previewPlaceDate, row);
        }
        // Example: with compareCheckbox and content found but glassPain absent, id holds
        // glassPain's id and the thrown message names it in package:type/entry form. The five
        // later lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
