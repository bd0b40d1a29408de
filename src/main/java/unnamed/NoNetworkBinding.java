/*
 * Binds the no-network layout: a ConstraintLayout root holding a cancel image, an icon and a text
 * view. The inflate overloads create the view unattached, optionally add it to the parent, and
 * then call bind. bind looks up each required child by id and, if any is absent, throws with that
 * child's resource name. The root is stored twice, as rootView and as noNetworkLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/** The ViewBinding for the no_network.xml layout */
public final class NoNetworkBinding implements hkg {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView cancelNoNetworkText;

  @NonNull public final ImageView noNetworkIcon;

  @NonNull public final ConstraintLayout noNetworkLayout;

  @NonNull public final TextView noNetworkText;

  private NoNetworkBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelNoNetworkText,
      @NonNull ImageView noNetworkIcon,
      @NonNull ConstraintLayout noNetworkLayout,
      @NonNull TextView noNetworkText) {
    this.rootView = rootView;
    this.cancelNoNetworkText = cancelNoNetworkText;
    this.noNetworkIcon = noNetworkIcon;
    this.noNetworkLayout = noNetworkLayout;
    this.noNetworkText = noNetworkText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoNetworkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ChatR.layout.no_network, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoNetworkBinding bind(@NonNull View rootView) {
    // id always holds the id most recently looked up, so a break out of the labeled block leaves
    // it naming the missing child.
    int id;
    missingId:
    {
      id = ChatR.id.cancelNoNetworkText;
      // Children are checked in field order; the first one missing stops the lookup, and the later
      // ones are never searched.
      ImageView cancelNoNetworkText = ikg.findChildViewById(rootView, id);
      if (cancelNoNetworkText == null) {
        break missingId;
      }

      id = ChatR.id.noNetworkIcon;
      ImageView noNetworkIcon = ikg.findChildViewById(rootView, id);
      if (noNetworkIcon == null) {
        break missingId;
      }

      // The layout field is the root itself, so it needs no lookup and cannot be missing.
      ConstraintLayout noNetworkLayout = (ConstraintLayout) rootView;

      id = ChatR.id.noNetworkText;
      TextView noNetworkText = ikg.findChildViewById(rootView, id);
      if (noNetworkText == null) {
        break missingId;
      }

      return new NoNetworkBinding(
          (ConstraintLayout) rootView,
          cancelNoNetworkText,
          noNetworkIcon,
          noNetworkLayout,
          noNetworkText);
    }
    // getResourceName turns the numeric id into its readable resource name for the error message;
    // it is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
