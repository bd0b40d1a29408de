package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.core.designsystem.view.input.HzEditText;
import com.evtetec.android.feature.seller.profile.R;

import java.util.Objects;

/**
 * The root is the parent passed to inflate, because the layout's views are added straight into it.
 */
public final class BusinessDescriptionWidgetBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView descriptionLabel;

    @NonNull
    public final HzEditText editText;

    private BusinessDescriptionWidgetBinding(@NonNull View view, @NonNull TextView textView, @NonNull HzEditText hzEditText) {
        this.rootView = view;
        this.descriptionLabel = textView;
        this.editText = hzEditText;
    }

    @NonNull
    public static BusinessDescriptionWidgetBinding bind(@NonNull View view) {
        // i tracks the ID being looked up so the exception names the first missing view.
        int i = R.id.descriptionLabel;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.editText;
            HzEditText hzEditText = (HzEditText) ViewBindings.findChildViewById(view, i);
            if (hzEditText != null) {
                return new BusinessDescriptionWidgetBinding(view, textView, hzEditText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static BusinessDescriptionWidgetBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // A parent is required because the layout is attached to it directly. bind then runs on
        // that parent, so getRoot returns the parent.
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.business_description_widget, viewGroup);
        return bind(viewGroup);
    }

    @Override // unnamed.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
