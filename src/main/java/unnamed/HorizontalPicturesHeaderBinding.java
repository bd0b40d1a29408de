/*
 * Binds the header layout, whose root is a single TextView that also serves as the text field, so
 * both fields hold the same view. The inflate overloads create the view unattached, add it to the
 * parent only when asked, and then delegate to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The ViewBinding for the horizontal_pictures_widget_header.xml layout
 */
public final class HorizontalPicturesHeaderBinding implements hkg {
  @NonNull private final TextView rootView;

  @NonNull public final TextView text;

  private HorizontalPicturesHeaderBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalPicturesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalPicturesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_pictures_widget_header, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalPicturesHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the text view; any other root type fails this
    // cast.
    TextView text = (TextView) rootView;

    return new HorizontalPicturesHeaderBinding((TextView) rootView, text);
  }
}
