/*
 * Binds the asq_canned_messages_vip layout: a LinearLayout root with six TextViews, each exposed
 * as a public field. bind looks up the six children by id in a fixed order and builds the binding
 * only once all of them are found; otherwise it throws naming the first missing id. Both inflate
 * methods inflate the layout and then pass its root to bind.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class AsqCannedMessagesVipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Once bind has returned, all six TextViews are non-null, so callers can set text or listeners
     * on them directly.
     */
    @NonNull
    public final TextView helloSellerView;

    @NonNull
    public final TextView isItStillForSaleCannedMessage;

    @NonNull
    public final TextView isThePriceNegotiableCannedMessage;

    @NonNull
    public final TextView iWantItForAskingPrice;

    @NonNull
    public final TextView iWantToButItForCannedMessage;

    @NonNull
    public final TextView typeNewMessage;

    /**
     * Only bind calls this constructor, so every argument has already been checked against null.
     */
    private AsqCannedMessagesVipBinding(@NonNull LinearLayout rootView, @NonNull TextView helloSellerView,
            @NonNull TextView isItStillForSaleCannedMessage, @NonNull TextView isThePriceNegotiableCannedMessage,
            @NonNull TextView iWantItForAskingPrice, @NonNull TextView iWantToButItForCannedMessage,
            @NonNull TextView typeNewMessage) {
        this.rootView = rootView;
        this.helloSellerView = helloSellerView;
        this.isItStillForSaleCannedMessage = isItStillForSaleCannedMessage;
        this.isThePriceNegotiableCannedMessage = isThePriceNegotiableCannedMessage;
        this.iWantItForAskingPrice = iWantItForAskingPrice;
        this.iWantToButItForCannedMessage = iWantToButItForCannedMessage;
        this.typeNewMessage = typeNewMessage;
    }

    @NonNull
    public static AsqCannedMessagesVipBinding bind(@NonNull View view) {
        // Each bound view must be present; a missing one throws with the name of its id.
        int id = R.id.helloSellerView;
        // id is updated before each lookup, so when the nesting falls through it still names the
        // first missing view; for example, if only typeNewMessage is absent, the exception names
        // that id.
        TextView helloSellerView = ViewBindings.findChildViewById(view, id);
        if (helloSellerView != null) {
            id = R.id.isItStillForSaleCannedMessage;
            TextView isItStillForSale = ViewBindings.findChildViewById(view, id);
            if (isItStillForSale != null) {
                id = R.id.isThePriceNegotiableCannedMessage;
                TextView isThePriceNegotiable = ViewBindings.findChildViewById(view, id);
                if (isThePriceNegotiable != null) {
                    id = R.id.iWantItForAskingPrice;
                    TextView iWantItForAskingPrice = ViewBindings.findChildViewById(view, id);
                    if (iWantItForAskingPrice != null) {
                        id = R.id.iWantToButItForCannedMessage;
                        TextView iWantToBuyItFor = ViewBindings.findChildViewById(view, id);
                        if (iWantToBuyItFor != null) {
                            id = R.id.typeNewMessage;
                            TextView typeNewMessage = ViewBindings.findChildViewById(view, id);
                            if (typeNewMessage != null) {
                                // The root is cast to LinearLayout only after all six children
                                // have been found.
                                return new AsqCannedMessagesVipBinding((LinearLayout) view, helloSellerView,
                                        isItStillForSale, isThePriceNegotiable, iWantItForAskingPrice,
                                        iWantToBuyItFor, typeNewMessage);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its full resource name for the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static AsqCannedMessagesVipBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AsqCannedMessagesVipBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only for layout params. The view is attached next, when
        // attachToParent is true, so bind always receives the inflated root rather than the
        // parent.
        View inflate = layoutInflater.inflate(R.layout.asq_canned_messages_vip, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
