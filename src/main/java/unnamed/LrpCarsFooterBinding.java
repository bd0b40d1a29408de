/*
 * View binding for a footer layout whose root view is a Lottie animation view. inflate builds the
 * view from the layout resource and optionally adds it to a parent, then bind casts it and wraps
 * it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

public final class LrpCarsFooterBinding implements ViewBindingRoot {

    @NonNullable
    private final LottieAnimationView rootView;

    @NonNullable
    public final LottieAnimationView truckAnimationView;

    @NonNullable
    public static LrpCarsFooterBinding inflate(@NonNullable LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNullable
    public LottieAnimationView getRoot() {
        return this.rootView;
    }

    private LrpCarsFooterBinding(@NonNullable LottieAnimationView lottieAnimationView, @NonNullable LottieAnimationView lottieAnimationView2) {
        this.rootView = lottieAnimationView;
        this.truckAnimationView = lottieAnimationView2;
    }

    @NonNullable
    public static LrpCarsFooterBinding bind(@NonNullable View view) {
        if (view != null) {
            LottieAnimationView lottieAnimationView = (LottieAnimationView) view;
            // The root and truckAnimationView are the same object, because the layout's root is
            // the animation view.
            return new LrpCarsFooterBinding(lottieAnimationView, lottieAnimationView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNullable
    public static LrpCarsFooterBinding inflate(@NonNullable LayoutInflater layoutInflater, @Nullable2 ViewGroup viewGroup, boolean z) {
        // Inflated with attachToRoot false so the parent only supplies layout params. Attaching
        // happens below only when z is true, and then viewGroup must be non-null.
        View inflate = layoutInflater.inflate(ResourceIds2.Layout.lrp_cars_footer, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
