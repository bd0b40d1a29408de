/*
 * Binds a layout whose root is a single TextView. The root also serves as the trust-indicator text
 * field, so no child lookup takes place. inflate creates the layout unattached, adds it to the
 * parent if asked, and then binds it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TrustIndicatorRowBinding implements ViewBinding {

    @NonNullRef
    public final TextView trustIndicatorItemText;

    @NonNullRef
    private final TextView rootView;

    private TrustIndicatorRowBinding(@NonNullRef TextView rootView, @NonNullRef TextView trustIndicatorItemText) {
        this.rootView = rootView;
        this.trustIndicatorItemText = trustIndicatorItemText;
    }

    @NonNullRef
    public static TrustIndicatorRowBinding bind(@NonNullRef View view) {
        // A null view throws NullPointerException naming rootView; a root that is not a TextView
        // throws ClassCastException at the cast.
        if (view != null) {
            TextView textView = (TextView) view;
            return new TrustIndicatorRowBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNullRef
    public static TrustIndicatorRowBinding inflate(@NonNullRef LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNullRef
    public static TrustIndicatorRowBinding inflate(@NonNullRef LayoutInflater layoutInflater, @NullableRef ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(ResourceIds2.Layout.trust_indicator_row, viewGroup, false);
        // When z is true the view group must be non-null, since addView is called on it.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNullRef
    public TextView getRoot() {
        return this.rootView;
    }
}
