/*
 * Typed access to sponsored_search_image. inflate builds the tree and may attach it. bind looks up
 * six required children and one optional infoIcon, and uses the root itself for
 * sponsoredSearchContainerView. A missing required child stops bind with a NullPointerException
 * naming it, while a missing infoIcon is simply stored as null.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;
import nl.brisabex.android.nativead.view.NativeAdContainer;

/**
 * Binding for sponsored_search_image: the sponsored header of the search results, a
 * NativeAdContainer root with the advertiser, the text, the click-out label and the picture or
 * video area.
 */
public final class SponsoredSearchImageBinding implements ViewBinding {
  @NonNull
  private final NativeAdContainer rootView;

  @Nullable
  public final View infoIcon;

  @NonNull
  public final TextView sponsorName;

  @NonNull
  public final TextView sponsoredByLabelStatic;

  @NonNull
  public final TextView sponsoredHeaderBody;

  @NonNull
  public final TextView sponsoredHeaderClickOut;

  @NonNull
  public final ImageView sponsoredHeaderImageView;

  @NonNull
  public final FrameLayout sponsoredMediaView;

  /**
   * Not a child: bind casts the root into this field, so it is the same object getRoot returns.
   */
  @NonNull
  public final NativeAdContainer sponsoredSearchContainerView;

  private SponsoredSearchImageBinding(@NonNull NativeAdContainer rootView, @Nullable View infoIcon,
      @NonNull TextView sponsorName, @NonNull TextView sponsoredByLabelStatic,
      @NonNull TextView sponsoredHeaderBody, @NonNull TextView sponsoredHeaderClickOut,
      @NonNull ImageView sponsoredHeaderImageView, @NonNull FrameLayout sponsoredMediaView,
      @NonNull NativeAdContainer sponsoredSearchContainerView) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.sponsorName = sponsorName;
    this.sponsoredByLabelStatic = sponsoredByLabelStatic;
    this.sponsoredHeaderBody = sponsoredHeaderBody;
    this.sponsoredHeaderClickOut = sponsoredHeaderClickOut;
    this.sponsoredHeaderImageView = sponsoredHeaderImageView;
    this.sponsoredMediaView = sponsoredMediaView;
    this.sponsoredSearchContainerView = sponsoredSearchContainerView;
  }

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsoredSearchImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsoredSearchImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the container itself; the addView below attaches it only when
    // asked, and it needs a non-null parent then.
    View root = inflater.inflate(R.layout.sponsored_search_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SponsoredSearchImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup does not set id, so a missing info icon never raises the missing-ID error and
      // the later checks still run.
      View infoIcon = ViewBindings.findChildViewById(rootView, R.id.infoIcon);

      // From here each required lookup sets id first, so the exception below names the first view
      // that was missing. For example, if sponsoredHeaderBody is absent, the name and the label
      // pass, id is set to the body ID and the message names it.
      id = R.id.sponsorName;
      // The assignment is type-checked at run time, so a view with this ID but another class
      // throws ClassCastException instead.
      TextView sponsorName = ViewBindings.findChildViewById(rootView, id);
      if (sponsorName == null) {
        break missingId;
      }

      id = R.id.sponsoredByLabelStatic;
      TextView sponsoredByLabelStatic = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredByLabelStatic == null) {
        break missingId;
      }

      id = R.id.sponsoredHeaderBody;
      TextView sponsoredHeaderBody = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredHeaderBody == null) {
        break missingId;
      }

      id = R.id.sponsoredHeaderClickOut;
      TextView sponsoredHeaderClickOut = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredHeaderClickOut == null) {
        break missingId;
      }

      id = R.id.sponsoredHeaderImageView;
      ImageView sponsoredHeaderImageView = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredHeaderImageView == null) {
        break missingId;
      }

      id = R.id.sponsoredMediaView;
      FrameLayout sponsoredMediaView = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredMediaView == null) {
        break missingId;
      }

      // The root is cast twice, into this field and into rootView, so a root that is not a
      // NativeAdContainer throws ClassCastException after all lookups have passed.
      NativeAdContainer sponsoredSearchContainerView = (NativeAdContainer) rootView;

      return new SponsoredSearchImageBinding((NativeAdContainer) rootView, infoIcon, sponsorName,
          sponsoredByLabelStatic, sponsoredHeaderBody, sponsoredHeaderClickOut,
          sponsoredHeaderImageView, sponsoredMediaView, sponsoredSearchContainerView);
    }
    // Reached only by break; getResourceName gives id in its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
