/*
 * Gives typed access to the root LinearLayout and eleven child views of the
 * fragment_bottom_sheet_dialog_info_modal layout. Both inflate overloads end in bind, which looks
 * the children up one by one in a fixed order and either returns a fully filled binding or throws
 * naming the first ID it could not find. Once construction succeeds every public field is final
 * and non-null, so callers can use the views without null checks. Only the root stays hidden,
 * reached through getRoot.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;
import nl.brisabex.android.chat.payment.info.ui.InfoModalFooterButtonsWidget;
import nl.brisabex.android.chat.payment.info.ui.InfoModalHeaderWidget;

public final class FragmentBottomSheetDialogInfoModalBinding implements ViewBinding {
  /**
   * Private so the root is read only through getRoot, typed as LinearLayout to match the cast in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final InfoModalFooterButtonsWidget footerButtons;

  @NonNull
  public final InfoModalHeaderWidget headerWidget;

  @NonNull
  public final LinearLayout moreInfoContentsLinearLayout;

  @NonNull
  public final LinearLayout moreInfoLinksLinearLayout;

  @NonNull
  public final LinearLayout moreInfoTitlesLinearLayout;

  @NonNull
  public final TextView readMoreButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleBarText;

  @NonNull
  public final View topDivider;

  /**
   * Private: instances come only from bind, which has already checked every argument for null.
   */
  private FragmentBottomSheetDialogInfoModalBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton closeButton, @NonNull LinearLayout content,
      @NonNull InfoModalFooterButtonsWidget footerButtons,
      @NonNull InfoModalHeaderWidget headerWidget,
      @NonNull LinearLayout moreInfoContentsLinearLayout,
      @NonNull LinearLayout moreInfoLinksLinearLayout,
      @NonNull LinearLayout moreInfoTitlesLinearLayout, @NonNull TextView readMoreButton,
      @NonNull ScrollView scrollView, @NonNull TextView titleBarText, @NonNull View topDivider) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.content = content;
    this.footerButtons = footerButtons;
    this.headerWidget = headerWidget;
    this.moreInfoContentsLinearLayout = moreInfoContentsLinearLayout;
    this.moreInfoLinksLinearLayout = moreInfoLinksLinearLayout;
    this.moreInfoTitlesLinearLayout = moreInfoTitlesLinearLayout;
    this.readMoreButton = readMoreButton;
    this.scrollView = scrollView;
    this.titleBarText = titleBarText;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetDialogInfoModalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container; the root is created without parent layout
    // params and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetDialogInfoModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the modal's own root instead of the parent, and attaching, if
    // asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_dialog_info_modal, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetDialogInfoModalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups run in alphabetical field order, so with several views missing the message names
      // the earliest, for example content is reported before scrollView.
      id = R.id.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.footerButtons;
      InfoModalFooterButtonsWidget footerButtons = ViewBindings.findChildViewById(rootView, id);
      if (footerButtons == null) {
        break missingId;
      }

      id = R.id.headerWidget;
      InfoModalHeaderWidget headerWidget = ViewBindings.findChildViewById(rootView, id);
      if (headerWidget == null) {
        break missingId;
      }

      id = R.id.moreInfoContentsLinearLayout;
      LinearLayout moreInfoContentsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoContentsLinearLayout == null) {
        break missingId;
      }

      // This ID is in snake_case while most siblings are camelCase; the field name is the
      // camelCase form, so renaming the view in the layout means changing this reference, not the
      // field.
      id = R.id.more_info_links_linear_layout;
      LinearLayout moreInfoLinksLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoLinksLinearLayout == null) {
        break missingId;
      }

      id = R.id.moreInfoTitlesLinearLayout;
      LinearLayout moreInfoTitlesLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoTitlesLinearLayout == null) {
        break missingId;
      }

      id = R.id.readMoreButton;
      TextView readMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (readMoreButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleBarText;
      TextView titleBarText = ViewBindings.findChildViewById(rootView, id);
      if (titleBarText == null) {
        break missingId;
      }

      // Like the links layout above, the layout ID top_divider differs in spelling from the
      // topDivider field.
      id = R.id.top_divider;
      // Looked up as a plain View because only its presence and the View API are needed.
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type fails this cast with ClassCastException
      // rather than the missing-view message.
      return new FragmentBottomSheetDialogInfoModalBinding((LinearLayout) rootView, closeButton,
          content, footerButtons, headerWidget, moreInfoContentsLinearLayout,
          moreInfoLinksLinearLayout, moreInfoTitlesLinearLayout, readMoreButton, scrollView,
          titleBarText, topDivider);
    }
    // id still holds the ID of the lookup that returned null, since each break follows its own
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
