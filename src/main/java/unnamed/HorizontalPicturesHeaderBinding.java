package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The ViewBinding for the horizontal_pictures_widget_header.xml layout
 */
public final class HorizontalPicturesHeaderBinding implements hkg {
  @n2a private final TextView rootView;

  @n2a public final TextView text;

  private HorizontalPicturesHeaderBinding(@n2a TextView rootView, @n2a TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @n2a
  public TextView getRoot() {
    return rootView;
  }

  @n2a
  public static HorizontalPicturesHeaderBinding inflate(@n2a LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n2a
  public static HorizontalPicturesHeaderBinding inflate(@n2a LayoutInflater inflater,
      @n6a ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the TextView root itself. Attaching happens afterwards and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.horizontal_pictures_widget_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n2a
  public static HorizontalPicturesHeaderBinding bind(@n2a View rootView) {
    // Without this check, a null would pass silently through the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout consists only of this TextView, so text and root are the same view.
    TextView text = (TextView) rootView;

    return new HorizontalPicturesHeaderBinding((TextView) rootView, text);
  }
}
