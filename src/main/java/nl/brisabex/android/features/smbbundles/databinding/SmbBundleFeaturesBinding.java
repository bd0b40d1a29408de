/*
 * Holds the two child views of the bundle features layout, found once by id. inflate builds
 * fragment_smb_bundle_features and passes its root to bind. bind looks up the recycler view, then
 * the title, and throws, naming the id, when either is missing. The root must be a LinearLayout,
 * as bind casts it.
 */
package nl.brisabex.android.features.smbbundles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

/**
 * The features screen of a bundle: its title and the list of the bundle's features.
 */
public final class SmbBundleFeaturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final RecyclerView smbBundleFeaturesRecyclerView;
  @NonNull
  public final TextView smbBundleFeaturesTitle;

  private SmbBundleFeaturesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView smbBundleFeaturesRecyclerView, @NonNull TextView smbBundleFeaturesTitle) {
    this.rootView = rootView;
    this.smbBundleFeaturesRecyclerView = smbBundleFeaturesRecyclerView;
    this.smbBundleFeaturesTitle = smbBundleFeaturesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmbBundleFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the inflater returns the layout root, which bind needs; attaching is
    // done separately when asked.
    View root = inflater.inflate(R.layout.fragment_smb_bundle_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmbBundleFeaturesBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the failed lookup. The recycler view is checked first, so it is the
    // one named when both are missing.
    missingId: {
      id = R.id.smbBundleFeaturesRecyclerView;
      RecyclerView smbBundleFeaturesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (smbBundleFeaturesRecyclerView == null) {
        break missingId;
      }
      id = R.id.smbBundleFeaturesTitle;
      TextView smbBundleFeaturesTitle = ViewBindings.findChildViewById(rootView, id);
      if (smbBundleFeaturesTitle == null) {
        break missingId;
      }
      return new SmbBundleFeaturesBinding((LinearLayout) rootView, smbBundleFeaturesRecyclerView,
          smbBundleFeaturesTitle);
    }
    // Builds the message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
