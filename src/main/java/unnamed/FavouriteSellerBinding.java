/*
 * Holds typed references to the views of the item_favourite_seller layout, so callers reach them
 * without repeated lookups. inflate creates that layout, attaches it to a parent if asked, and
 * passes the layout root to bind. bind looks up each child by id in a fixed order. Only when all
 * fourteen are present does it build the binding around the root, which must be a
 * ConstraintLayout. The first missing child stops the search and raises a NullPointerException
 * naming its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.evtetec.android.core.designsystem.utils.TextViewWithSizedDrawable;
import com.evtetec.android.feature.mympvertical.Resources2;

public final class FavouriteSellerBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the view handed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * First of four listing image views; like every public field here it is final, assigned once
     * by the constructor, and non-null once bind succeeds, so callers need no null checks.
     */
    @NonNull
    public final ImageView listingImage1;

    @NonNull
    public final ImageView listingImage2;

    @NonNull
    public final ImageView listingImage3;

    @NonNull
    public final ImageView listingImage4;

    /**
     * Found under the listingImages id as a CardView; any other view class under that id makes the
     * cast in bind throw ClassCastException.
     */
    @NonNull
    public final CardView listingImages;

    @NonNull
    public final Space listingImagesEndSpacing;

    /**
     * location, numberOfAds and verifiedSellerBadge share the TextViewWithSizedDrawable type, and
     * bind casts each of those lookups to it.
     */
    @NonNull
    public final TextViewWithSizedDrawable location;

    /**
     * moreActions is the fifth ImageView passed to the constructor; its place in that argument
     * list, not its name, decides which field it fills.
     */
    @NonNull
    public final ImageView moreActions;

    @NonNull
    public final TextViewWithSizedDrawable numberOfAds;

    @NonNull
    public final ImageView sellerLogo;

    @NonNull
    public final Space sellerLogoEndSpacing;

    /**
     * A ConstraintLayout Group refers to other views by id, and visibility set on the Group is
     * applied to every view it refers to.
     */
    @NonNull
    public final Group sellerLogoVisibilityGroup;

    @NonNull
    public final TextView sellerName;

    @NonNull
    public final TextViewWithSizedDrawable verifiedSellerBadge;

    /**
     * Only bind calls this, after every lookup has succeeded. Arguments are matched by position,
     * so the order of imageView5 and imageView6 must stay in step with bind; swapping them would
     * put the sellerLogo view into moreActions.
     */
    private FavouriteSellerBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull ImageView imageView,
            @NonNull ImageView imageView2,
            @NonNull ImageView imageView3,
            @NonNull ImageView imageView4,
            @NonNull CardView cardView,
            @NonNull Space space,
            @NonNull TextViewWithSizedDrawable textViewWithSizedDrawable,
            @NonNull ImageView imageView5,
            @NonNull TextViewWithSizedDrawable textViewWithSizedDrawable2,
            @NonNull ImageView imageView6,
            @NonNull Space space2,
            @NonNull Group group,
            @NonNull TextView textView,
            @NonNull TextViewWithSizedDrawable textViewWithSizedDrawable3) {
        this.rootView = constraintLayout;
        this.listingImage1 = imageView;
        this.listingImage2 = imageView2;
        this.listingImage3 = imageView3;
        this.listingImage4 = imageView4;
        this.listingImages = cardView;
        this.listingImagesEndSpacing = space;
        this.location = textViewWithSizedDrawable;
        this.moreActions = imageView5;
        this.numberOfAds = textViewWithSizedDrawable2;
        this.sellerLogo = imageView6;
        this.sellerLogoEndSpacing = space2;
        this.sellerLogoVisibilityGroup = group;
        this.sellerName = textView;
        this.verifiedSellerBadge = textViewWithSizedDrawable3;
    }

    /**
     * Returns the layout root given to bind; the root is final, so every call returns the same
     * object.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so layout parameters declared on the XML root are not resolved
     * against a parent and the result is not attached anywhere.
     */
    @NonNull
    public static FavouriteSellerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup may be null only when attachToParent is false, since attaching dereferences it;
     * when present it also supplies layout parameters for the inflated root.
     */
    @NonNull
    public static FavouriteSellerBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching, so the call returns the layout root
        // rather than the parent, which is what bind needs; attaching is then done explicitly with
        // addView.
        View root = layoutInflater.inflate(Resources2.Layouts.item_favourite_seller, viewGroup, false);
        
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavouriteSellerBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so after the first null result it still holds the
        // id that failed, and the message reports it; the fourteen checks run in field order.
        int id = Resources2.Ids.listingImage1;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = Resources2.Ids.listingImage2;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = Resources2.Ids.listingImage3;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView3 != null) {
                    id = Resources2.Ids.listingImage4;
                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView4 != null) {
                        id = Resources2.Ids.listingImages;
                        CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
                        if (cardView != null) {
                            id = Resources2.Ids.listingImagesEndSpacing;
                            Space space = (Space) ViewBindings.findChildViewById(view, id);
                            if (space != null) {
                                id = Resources2.Ids.location;
                                TextViewWithSizedDrawable textViewWithSizedDrawable = (TextViewWithSizedDrawable) ViewBindings.findChildViewById(view, id);
                                if (textViewWithSizedDrawable != null) {
                                    id = Resources2.Ids.moreActions;
                                    ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (imageView5 != null) {
                                        id = Resources2.Ids.numberOfAds;
                                        TextViewWithSizedDrawable textViewWithSizedDrawable2 = (TextViewWithSizedDrawable) ViewBindings.findChildViewById(view, id);
                                        if (textViewWithSizedDrawable2 != null) {
                                            id = Resources2.Ids.sellerLogo;
                                            ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, id);
                                            if (imageView6 != null) {
                                                id = Resources2.Ids.sellerLogoEndSpacing;
                                                Space space2 = (Space) ViewBindings.findChildViewById(view, id);
                                                if (space2 != null) {
                                                    id = Resources2.Ids.sellerLogoVisibilityGroup;
                                                    Group group = (Group) ViewBindings.findChildViewById(view, id);
                                                    if (group != null) {
                                                        id = Resources2.Ids.sellerName;
                                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (textView != null) {
                                                            id = Resources2.Ids.verifiedSellerBadge;
                                                            TextViewWithSizedDrawable textViewWithSizedDrawable3 = (TextViewWithSizedDrawable) ViewBindings.findChildViewById(view, id);
                                                            if (textViewWithSizedDrawable3 != null) {
                                                                // The outer view is cast to ConstraintLayout only
                                                                // here, after all fourteen children were found, so a
                                                                // layout with another root type throws
                                                                // ClassCastException at this point.
                                                                return new FavouriteSellerBinding((ConstraintLayout) view,
                                                                        imageView,
                                                                        imageView2,
                                                                        imageView3,
                                                                        imageView4,
                                                                        cardView,
                                                                        space,
                                                                        textViewWithSizedDrawable,
                                                                        imageView5,
                                                                        textViewWithSizedDrawable2,
                                                                        imageView6,
                                                                        space2,
                                                                        group,
                                                                        textView,
                                                                        textViewWithSizedDrawable3);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. If sellerName is missing, the twelve lookups
        // before it succeed and id holds the sellerName id; getResourceName turns that id into its
        // full resource name for the message.
        String str = "Missing required view with ID: ";
        throw new NullPointerException(str.concat(view.getResources().getResourceName(id)));
    }
}
