/*
 * Wraps a layout whose LinearLayout root doubles as the setting block, alongside three required
 * children: a label, a tip text and a Switch. inflate delegates to bind, which looks up the three
 * children by ID and reuses the root for the block. As a result, the translationSettingBlock field
 * and getRoot return the same object.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class SyiTranslationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView translationLabel;

  /**
   * Same view as rootView, not a separate child, so changes made through one show on the other.
   */
  @NonNull
  public final LinearLayout translationSettingBlock;

  @NonNull
  public final TextView translationTip;

  @NonNull
  public final Switch translationToggle;

  private SyiTranslationViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView translationLabel, @NonNull LinearLayout translationSettingBlock,
      @NonNull TextView translationTip, @NonNull Switch translationToggle) {
    this.rootView = rootView;
    this.translationLabel = translationLabel;
    this.translationSettingBlock = translationSettingBlock;
    this.translationTip = translationTip;
    this.translationToggle = translationToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyiTranslationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyiTranslationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.syi_translation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyiTranslationViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.translationLabel;
      TextView translationLabel = ViewBindings.findChildViewById(rootView, id);
      if (translationLabel == null) {
        break missingId;
      }

      // The setting block is the root view itself.
      LinearLayout translationSettingBlock = (LinearLayout) rootView;

      // id is not updated for the setting block, since no lookup happens there; it is set again
      // here before the next lookup.
      id = R.id.translationTip;
      TextView translationTip = ViewBindings.findChildViewById(rootView, id);
      if (translationTip == null) {
        break missingId;
      }

      id = R.id.translationToggle;
      Switch translationToggle = ViewBindings.findChildViewById(rootView, id);
      if (translationToggle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout never reaches this line; it fails at the earlier cast
      // with ClassCastException, after translationLabel was found.
      return new SyiTranslationViewBinding((LinearLayout) rootView, translationLabel,
          translationSettingBlock, translationTip, translationToggle);
    }
    // Reports the failed child by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
