/*
 * Binds the frankeer_online_block layout, a LinearLayout root with one title TextView, giving
 * typed access to that title. The inflate overloads inflate without attaching, optionally add the
 * view to root, then pass it to bind. bind requires the title child and throws with its resource
 * name when it is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FrankeerOnlineBlockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView vipFrankeerOnlineSectionTitle;

    @NonNull
    public static FrankeerOnlineBlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrankeerOnlineBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        View view = inflater.inflate(ResourceIds2.Layout.frankeer_online_block, root, false);

        if (attachToRoot) {
            root.addView(view);
        }

        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private FrankeerOnlineBlockBinding(@NonNull LinearLayout rootView,
            @NonNull TextView vipFrankeerOnlineSectionTitle) {
        this.rootView = rootView;
        this.vipFrankeerOnlineSectionTitle = vipFrankeerOnlineSectionTitle;
    }

    @NonNull
    public static FrankeerOnlineBlockBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With a single required child, id can only hold this value when the break below is
            // taken, so the error always names this ID.
            id = ResourceIds2.Id.vipFrankeerOnlineSectionTitle;
            TextView vipFrankeerOnlineSectionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (vipFrankeerOnlineSectionTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding any other root type throws
            // ClassCastException.
            return new FrankeerOnlineBlockBinding((LinearLayout) rootView,
                    vipFrankeerOnlineSectionTitle);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
