/*
 * Binds the image_message_item_you layout, giving typed access to its image frame, bottom space,
 * send-failure text and CircleImageView avatar under a LinearLayout root. The inflate overloads
 * inflate the layout without attaching it, optionally add it to a parent, and hand it to bind,
 * which resolves the four children by ID in a fixed order.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ImageMessageItemYouBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout imageFrameView;

    @NonNull
    public final Space messageTextBottomSpace;

    @NonNull
    public final TextView sendFailure;

    @NonNull
    public final CircleImageView userAvatarLoggedIn;

    private ImageMessageItemYouBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull Space space, @NonNull TextView textView, @NonNull CircleImageView circleImageView) {
        this.rootView = linearLayout;
        this.imageFrameView = linearLayout2;
        this.messageTextBottomSpace = space;
        this.sendFailure = textView;
        this.userAvatarLoggedIn = circleImageView;
    }

    @NonNull
    public static ImageMessageItemYouBinding bind(@NonNull View view) {
        // i always holds the ID of the lookup in progress and each nested check continues only on
        // success, so the message names the first missing child; for example, a missing
        // sendFailure reports that ID and userAvatarLoggedIn is never searched.
        int i = MessagingR.id.imageFrameView;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = MessagingR.id.messageTextBottomSpace;
            Space space = (Space) ViewBindings.findChildViewById(view, i);
            if (space != null) {
                i = MessagingR.id.sendFailure;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = MessagingR.id.userAvatarLoggedIn;
                    CircleImageView circleImageView = (CircleImageView) ViewBindings.findChildViewById(view, i);
                    if (circleImageView != null) {
                        // The root view is cast to LinearLayout; a root of another type throws
                        // ClassCastException rather than the missing-view exception.
                        return new ImageMessageItemYouBinding((LinearLayout) view, linearLayout, space, textView, circleImageView);
                    }
                }
            }
        }
        // The resource name comes from the view's Resources, so the message shows the ID's name
        // rather than its raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ImageMessageItemYouBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Without a parent, the root is inflated with no layout params from any container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ImageMessageItemYouBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here; attaching is done by addView below so that bind
        // receives the inflated root rather than the parent.
        View inflate = layoutInflater.inflate(MessagingR.layout.image_message_item_you, viewGroup, false);
        // When z is true, viewGroup must be non-null, otherwise addView throws
        // NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // unnamed.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
