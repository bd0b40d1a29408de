/*
 * Holds typed references to the views of the declaration sheet layout, so callers need no lookups
 * by id. inflate builds the view tree from the layout resource, attaches it to the parent only on
 * request, and hands the root to bind. bind finds each required child by id, wraps the footer and
 * header subtrees in their own bindings, and builds the instance from them. If any view is absent,
 * bind throws an exception naming that id's resource. The root must be a LinearLayout, because
 * bind casts it to one.
 */
package com.evtetec.android.feature.ndfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;
import nl.brisabex.android.databinding.InfoModalHeaderWidgetBinding;
import unnamed.NdfcInfoModalButtonsBinding;

/**
 * View binding for the ndfc_info_modal_activity layout (the seller declaration sheet): its header, the fold-out
 * explanation and the two seller buttons.
 */
public final class NdfcInfoModalActivityBinding implements ViewBinding {
  /**
   * This is what getRoot returns. bind casts any root it is given to LinearLayout, so a root of
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final FrameLayout expandViewContainer;

  @NonNull
  public final ImageView expandViewIcon;

  @NonNull
  public final TextView firstDescriptionParagraph;

  /**
   * This and headerWidget are bindings of included layouts rather than views. Their children are
   * reached through their own fields.
   */
  @NonNull
  public final NdfcInfoModalButtonsBinding footerButtons;

  @NonNull
  public final InfoModalHeaderWidgetBinding headerWidget;

  @NonNull
  public final TextView readMoreLinkTextView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView secondDescriptionParagraph;

  private NdfcInfoModalActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton,
      @NonNull FrameLayout expandViewContainer, @NonNull ImageView expandViewIcon,
      @NonNull TextView firstDescriptionParagraph, @NonNull NdfcInfoModalButtonsBinding footerButtons,
      @NonNull InfoModalHeaderWidgetBinding headerWidget, @NonNull TextView readMoreLinkTextView,
      @NonNull ScrollView scrollView, @NonNull TextView secondDescriptionParagraph) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.expandViewContainer = expandViewContainer;
    this.expandViewIcon = expandViewIcon;
    this.firstDescriptionParagraph = firstDescriptionParagraph;
    this.footerButtons = footerButtons;
    this.headerWidget = headerWidget;
    this.readMoreLinkTextView = readMoreLinkTextView;
    this.scrollView = scrollView;
    this.secondDescriptionParagraph = secondDescriptionParagraph;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NdfcInfoModalActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the parent's layout params are applied without attaching
    // the view. Attaching happens only through addView below, and only when attachToParent is
    // true. In that case parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.ndfc_info_modal_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NdfcInfoModalActivityBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break the exception below names the view
    // that was missing.
    int id;
    // Every missing view breaks out of this labelled block, and success returns from inside it.
    // The code after the block therefore runs only when a view was not found.
    missingId: {
      id = R.id.closeButton;
      // The id is looked up among the root's descendants. Null means the layout does not contain
      // it.
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.expandViewContainer;
      FrameLayout expandViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandViewContainer == null) {
        break missingId;
      }

      id = R.id.expandViewIcon;
      ImageView expandViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandViewIcon == null) {
        break missingId;
      }

      id = R.id.firstDescriptionParagraph;
      TextView firstDescriptionParagraph = ViewBindings.findChildViewById(rootView, id);
      if (firstDescriptionParagraph == null) {
        break missingId;
      }

      id = R.id.footerButtons;
      View footerButtons = ViewBindings.findChildViewById(rootView, id);
      if (footerButtons == null) {
        break missingId;
      }
      // The footer's own bind checks its children first and may throw its own missing-view error
      // before the header is checked at all.
      NdfcInfoModalButtonsBinding binding_footerButtons = NdfcInfoModalButtonsBinding.bind(footerButtons);

      id = R.id.headerWidget;
      View headerWidget = ViewBindings.findChildViewById(rootView, id);
      if (headerWidget == null) {
        break missingId;
      }
      InfoModalHeaderWidgetBinding binding_headerWidget = InfoModalHeaderWidgetBinding.bind(headerWidget);

      id = R.id.readMoreLinkTextView;
      TextView readMoreLinkTextView = ViewBindings.findChildViewById(rootView, id);
      if (readMoreLinkTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secondDescriptionParagraph;
      TextView secondDescriptionParagraph = ViewBindings.findChildViewById(rootView, id);
      if (secondDescriptionParagraph == null) {
        break missingId;
      }

      return new NdfcInfoModalActivityBinding((LinearLayout) rootView, closeButton, expandViewContainer,
          expandViewIcon, firstDescriptionParagraph, binding_footerButtons, binding_headerWidget,
          readMoreLinkTextView, scrollView, secondDescriptionParagraph);
    }
    // getResourceName gives the full package:type/entry name of the id, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
