/*
 * Binds the shipping_options_radio_button layout, whose root view is itself the RadioButton. bind
 * sets both rootView and value to that same view, so there is no child lookup. Both inflate
 * overloads end in bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.evtetec.android.feature.syi.R;

public final class ShippingOptionRadioButtonBinding implements ViewBinding {
    @NonNull
    private final RadioButton rootView;

    @NonNull
    public final RadioButton value;

    @NonNull
    public static ShippingOptionRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static ShippingOptionRadioButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable2 ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching; with attachToParent true, a null parent makes addView
        // throw.
        View root = inflater.inflate(R.layout.shipping_options_radio_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public RadioButton getRoot() {
        return this.rootView;
    }

    private ShippingOptionRadioButtonBinding(@NonNull RadioButton rootView, @NonNull RadioButton value) {
        this.rootView = rootView;
        this.value = value;
    }

    @NonNull
    public static ShippingOptionRadioButtonBinding bind(@NonNull View rootView) {
        // Throws a NullPointerException named after the argument when no view is given.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            // A root that is not a RadioButton throws a ClassCastException; otherwise value and
            // rootView refer to the same object.
            RadioButton value = (RadioButton)rootView;
            return new ShippingOptionRadioButtonBinding((RadioButton)rootView, value);
        }
    }
}
