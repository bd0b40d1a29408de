/*
 * Binds the business description widget, whose layout content is attached directly into a
 * caller-supplied parent. inflate adds the layout's children to that parent, and bind then finds
 * the label TextView and the HzEditText among the parent's children. The parent itself becomes the
 * binding's root, so the root is whatever ViewGroup the caller passed in.
 */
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

public final class BusinessDescriptionWidgetBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView descriptionLabel;

    @NonNull
    public final HzEditText editText;

    private BusinessDescriptionWidgetBinding(@NonNull View rootView, @NonNull TextView descriptionLabel, @NonNull HzEditText editText) {
        this.rootView = rootView;
        this.descriptionLabel = descriptionLabel;
        this.editText = editText;
    }

    @NonNull
    public static BusinessDescriptionWidgetBinding bind(@NonNull View view) {
        // id tracks the ID being looked up so the exception names the first missing view.
        int id = R.id.descriptionLabel;
        TextView descriptionLabel = (TextView) ViewBindings.findChildViewById(view, id);
        if (descriptionLabel != null) {
            id = R.id.editText;
            HzEditText editText = (HzEditText) ViewBindings.findChildViewById(view, id);
            if (editText != null) {
                // The view passed to bind is kept as the root with no cast, so any View type is
                // accepted as long as both children are found.
                return new BusinessDescriptionWidgetBinding(view, descriptionLabel, editText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BusinessDescriptionWidgetBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The parent is required because the content is attached to it and it becomes the root; a
        // null parent fails here with the message "parent".
        Objects.requireNonNull(viewGroup, "parent");
        // The two-argument inflate attaches to a non-null parent, so the children land in
        // viewGroup and the returned view is not needed.
        layoutInflater.inflate(R.layout.business_description_widget, viewGroup);
        return bind(viewGroup);
    }

    @Override // unnamed.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
