/*
 * Binds the upload_dialog layout's root LinearLayout, ProgressBar and TextView. Callers either
 * inflate, which builds the view and then calls bind, or call bind on a view they already have.
 * bind looks up both child views and builds the binding only when both are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.android.feature.syi.R;

public final class UploadDialogBinding implements hkg {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView text;

    private UploadDialogBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress, @NonNull TextView text) {
        this.rootView = rootView;
        this.progress = progress;
        this.text = text;
    }

    @NonNull
    public static UploadDialogBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so the exception message names the
        // view that failed. If progress is found but text is missing, id is R.id.text.
        int id = R.id.progress;
        ProgressBar progressBar = (ProgressBar) ikg.findChildViewById(rootView, id);
        if (progressBar != null) {
            id = R.id.text;
            TextView textView = (TextView) ikg.findChildViewById(rootView, id);
            if (textView != null) {
                // The root must itself be a LinearLayout, or this cast throws ClassCastException.
                return new UploadDialogBinding((LinearLayout) rootView, progressBar, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static UploadDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UploadDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false here so the parent only supplies layout params, then attaches the view by
        // hand below. A true attachToParent needs a non-null parent.
        View view = inflater.inflate(R.layout.upload_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
