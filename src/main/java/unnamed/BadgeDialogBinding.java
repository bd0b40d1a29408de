/*
 * Gives typed access to the views of the badge dialog layout, whose root is a ScrollView. inflate
 * builds the view tree and passes it to bind. bind finds each required child by id and throws as
 * soon as one is missing, so a returned binding always has every field set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BadgeDialogBinding implements hkg {
    /**
     * Refers to the same ScrollView object as rootView, because bind passes the root view for
     * both.
     */
    @NonNull
    public final ScrollView badgeDialogContent;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView line1;
    @NonNull
    public final TextView line2;
    @NonNull
    public final TextView lineTitle;
    @NonNull
    public final TextView slogan;
    @NonNull
    public final TextView upcallButton;
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public static BadgeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BadgeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false here and handled on the next lines. The parent can
        // still supply layout params. If attachToParent is true and parent is null, addView throws
        // a NullPointerException.
        View root = inflater.inflate(R.layout.badge_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    private BadgeDialogBinding(@NonNull ScrollView rootView, @NonNull ScrollView badgeDialogContent,
                               @NonNull ImageView image, @NonNull TextView line1, @NonNull TextView line2,
                               @NonNull TextView lineTitle, @NonNull TextView slogan, @NonNull TextView upcallButton) {
        this.rootView = rootView;
        this.badgeDialogContent = badgeDialogContent;
        this.image = image;
        this.line1 = line1;
        this.line2 = line2;
        this.lineTitle = lineTitle;
        this.slogan = slogan;
        this.upcallButton = upcallButton;
    }

    @NonNull
    public static BadgeDialogBinding bind(@NonNull View view) {
        ScrollView scrollView = (ScrollView)view;
        ScrollView rootView = scrollView;
        // id is updated before each lookup, so when the nested checks fall through it holds the
        // first missing view. For example, if image and line1 are found but line2 is absent, id
        // stays R.id.line2 and that name goes into the exception.
        int id = R.id.image;
        ImageView image = (ImageView)ikg.findChildViewById(view, id);
        if (image != null) {
            id = R.id.line1;
            TextView line1 = (TextView)ikg.findChildViewById(view, id);
            if (line1 != null) {
                id = R.id.line2;
                TextView line2 = (TextView)ikg.findChildViewById(view, id);
                if (line2 != null) {
                    id = R.id.lineTitle;
                    TextView lineTitle = (TextView)ikg.findChildViewById(view, id);
                    if (lineTitle != null) {
                        id = R.id.slogan;
                        TextView slogan = (TextView)ikg.findChildViewById(view, id);
                        if (slogan != null) {
                            id = R.id.upcall_button;
                            TextView upcallButton = (TextView)ikg.findChildViewById(view, id);
                            if (upcallButton != null) {
                                return new BadgeDialogBinding(rootView, scrollView, image, line1, line2, lineTitle, slogan, upcallButton);
                            }
                        }
                    }
                }
            }
        }

        // The resource name makes the error message say which view is absent instead of giving a
        // bare number.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
