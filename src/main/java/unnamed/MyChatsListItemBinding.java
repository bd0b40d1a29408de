/*
 * Binds the views of one chat list row layout to typed fields. bind() looks up each child view by
 * resource id and either returns a fully populated binding or throws naming the first id it could
 * not find. The inflate overloads inflate the row layout and then pass the new root to bind(), so
 * the binding never holds a partly resolved view set. The root view doubles as the row field, and
 * both must be a MaxWidthLinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.android.core.ui.layout.MaxWidthLinearLayout;
import com.evtetec.android.core.ui.view.ImageViewWithMatchingBackground;

public final class MyChatsListItemBinding implements ViewBinding {
    /**
     * Same object as row; getRoot() returns it.
     */
    @NonNull
    private final MaxWidthLinearLayout rootView;
    @NonNull
    public final ImageView chatRepliedIcon;
    @NonNull
    public final TextView chatTimestamp;
    @NonNull
    public final TextView chatTitle;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final TextView lastMessage;
    @NonNull
    public final ImageView messageReadIndicator;
    @NonNull
    public final ImageView paymentStatusIcon;
    @NonNull
    public final LinearLayout paymentStatusIndicator;
    @NonNull
    public final TextView paymentStatusMessage;
    @NonNull
    public final ImageViewWithMatchingBackground previewImage;
    @NonNull
    public final FrameLayout roundedCorners;
    /**
     * Not looked up by id: it is the root view itself, cast.
     */
    @NonNull
    public final MaxWidthLinearLayout row;
    @NonNull
    public final TextView unreadMessagesCount;

    /**
     * Private so instances come only from bind(), which guarantees every argument is non-null.
     */
    private MyChatsListItemBinding(@NonNull MaxWidthLinearLayout rootView, @NonNull ImageView chatRepliedIcon, @NonNull TextView chatTimestamp, @NonNull TextView chatTitle, @NonNull LinearLayout content, @NonNull TextView lastMessage, @NonNull ImageView messageReadIndicator, @NonNull ImageView paymentStatusIcon, @NonNull LinearLayout paymentStatusIndicator, @NonNull TextView paymentStatusMessage, @NonNull ImageViewWithMatchingBackground previewImage, @NonNull FrameLayout roundedCorners, @NonNull MaxWidthLinearLayout row, @NonNull TextView unreadMessagesCount) {
        this.rootView = rootView;
        this.chatRepliedIcon = chatRepliedIcon;
        this.chatTimestamp = chatTimestamp;
        this.chatTitle = chatTitle;
        this.content = content;
        this.lastMessage = lastMessage;
        this.messageReadIndicator = messageReadIndicator;
        this.paymentStatusIcon = paymentStatusIcon;
        this.paymentStatusIndicator = paymentStatusIndicator;
        this.paymentStatusMessage = paymentStatusMessage;
        this.previewImage = previewImage;
        this.roundedCorners = roundedCorners;
        this.row = row;
        this.unreadMessagesCount = unreadMessagesCount;
    }

    @Override
    @NonNull
    public MaxWidthLinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each cast throws ClassCastException if the layout puts a view of another type under that id;
     * a null lookup ends the nested chain and falls through to the throw at the bottom.
     */
    @NonNull
    public static MyChatsListItemBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so when a lookup fails the error
        // message names exactly the view that was missing.
        int id = AppResourceIds2.Id.chatRepliedIcon;
        ImageView chatRepliedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (chatRepliedIcon != null) {
            id = AppResourceIds2.Id.chatTimestamp;
            TextView chatTimestamp = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (chatTimestamp != null) {
                id = AppResourceIds2.Id.chatTitle;
                TextView chatTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (chatTitle != null) {
                    id = AppResourceIds2.Id.content;
                    LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (content != null) {
                        id = AppResourceIds2.Id.lastMessage;
                        TextView lastMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (lastMessage != null) {
                            id = AppResourceIds2.Id.messageReadIndicator;
                            ImageView messageReadIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (messageReadIndicator != null) {
                                id = AppResourceIds2.Id.paymentStatusIcon;
                                ImageView paymentStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (paymentStatusIcon != null) {
                                    id = AppResourceIds2.Id.paymentStatusIndicator;
                                    LinearLayout paymentStatusIndicator = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (paymentStatusIndicator != null) {
                                        id = AppResourceIds2.Id.paymentStatusMessage;
                                        TextView paymentStatusMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (paymentStatusMessage != null) {
                                            // The field previewImage is bound to the resource id
                                            // preview_image.
                                            id = AppResourceIds2.Id.preview_image;
                                            ImageViewWithMatchingBackground previewImage = (ImageViewWithMatchingBackground) ViewBindings.findChildViewById(rootView, id);
                                            if (previewImage != null) {
                                                id = AppResourceIds2.Id.roundedCorners;
                                                FrameLayout roundedCorners = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (roundedCorners != null) {
                                                    // Cast before the last lookup, so a root of another
                                                    // type fails with ClassCastException even if every
                                                    // child exists.
                                                    MaxWidthLinearLayout row = (MaxWidthLinearLayout) rootView;
                                                    id = AppResourceIds2.Id.unreadMessagesCount;
                                                    TextView unreadMessagesCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (unreadMessagesCount != null) {
                                                        return new MyChatsListItemBinding(
                                                            (MaxWidthLinearLayout) rootView,
                                                            chatRepliedIcon,
                                                            chatTimestamp,
                                                            chatTitle,
                                                            content,
                                                            lastMessage,
                                                            messageReadIndicator,
                                                            paymentStatusIcon,
                                                            paymentStatusIndicator,
                                                            paymentStatusMessage,
                                                            previewImage,
                                                            roundedCorners,
                                                            row,
                                                            unreadMessagesCount
                                                        );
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
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MyChatsListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the layout's root layout parameters are not applied by the inflater, and
        // the view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyChatsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable2 ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false so the returned view is the row itself, not the
        // parent; the parent is still used to build layout parameters.
        View root = inflater.inflate(AppResourceIds2.Layout.my_chats_list_item, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        // bind() runs on the newly inflated root, so a layout missing any required view fails
        // right here.
        return bind(root);
    }
}
