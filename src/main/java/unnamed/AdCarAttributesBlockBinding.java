/*
 * Binds the views of the ad_car_attributes_block layout, a LinearLayout root holding a ComposeView
 * and a section-head TextView, so callers get typed references without repeated lookups. Both
 * inflate overloads inflate the layout unattached and pass the result to bind, which looks up each
 * child by ID in order and throws on the first one absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

public final class AdCarAttributesBlockBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ComposeView carAttributesSectionView;

    @NonNull
    public final TextView vipAttributesSectionHead;

    private AdCarAttributesBlockBinding(@NonNull LinearLayout linearLayout, @NonNull ComposeView composeView, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.carAttributesSectionView = composeView;
        this.vipAttributesSectionHead = textView;
    }

    @NonNull
    public static AdCarAttributesBlockBinding bind(@NonNull View view) {
        // i holds the ID currently being looked up, so the exception at the end names whichever
        // child was missing first; if the ComposeView lookup fails, the head TextView is never
        // searched.
        int i = VipR.id.carAttributesSectionView;
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, i);
        if (composeView != null) {
            i = VipR.id.vipAttributesSectionHead;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                // The root is cast to LinearLayout without a check, so binding a view whose root
                // is another type throws ClassCastException instead of the missing-view exception.
                return new AdCarAttributesBlockBinding((LinearLayout) view, composeView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static AdCarAttributesBlockBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent and no attach, the root gets no layout params from any container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AdCarAttributesBlockBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false so that bind receives the inflated root rather than the
        // parent; attaching is done by addView below, and when z is true a null viewGroup throws
        // NullPointerException there.
        View inflate = layoutInflater.inflate(VipR.layout.ad_car_attributes_block, viewGroup, false);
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
