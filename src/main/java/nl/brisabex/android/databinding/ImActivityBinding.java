/*
 * Gives typed access to the im_activity layout. Its BorderFrameLayout root contains a scroll view,
 * an outer relative layout, a linear container, a next button, and custom widgets for ads, car
 * details, generic info, image-recognition animation, network, pictures, price, product info and
 * tags. bind checks thirteen child ids in field order, skipping layoutRoot, and builds the binding
 * only when every one resolves. inflate inflates the layout, optionally attaches it, then
 * delegates to bind. The root is exposed twice, through getRoot and through layoutRoot.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.BorderFrameLayout;

import nl.brisabex.android.R;
import nl.brisabex.android.features.placing.syi.im.tags.TagsInfoWidget;
import nl.brisabex.android.features.placing.syi.im.widgets.AdsWidget;
import nl.brisabex.android.features.placing.syi.im.widgets.ImCarDetailsWidget;
import nl.brisabex.android.features.placing.syi.im.widgets.ImGenericInfoWidget;
import nl.brisabex.android.features.placing.syi.im.widgets.ImNetworkWidget;
import nl.brisabex.android.features.placing.syi.im.widgets.ImPicturesWidget;
import nl.brisabex.android.features.placing.syi.im.widgets.ImPriceWidget;
import nl.brisabex.android.features.placing.syi.im.widgets.ImProductInfoWidget;
import nl.brisabex.android.features.placing.syi.im.widgets.ImageRecognitionAnimationWidget;

public final class ImActivityBinding implements ViewBinding {
  @NonNull
  private final BorderFrameLayout rootView;

  @NonNull
  public final AdsWidget adsWidget;

  @NonNull
  public final ImCarDetailsWidget carDetailsWidget;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImGenericInfoWidget genericInfoWidget;

  @NonNull
  public final ImageRecognitionAnimationWidget imageRecognitionAnimationWidget;

  /**
   * Refers to the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final BorderFrameLayout layoutRoot;

  @NonNull
  public final ImNetworkWidget networkWidget;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final RelativeLayout outerLayout;

  @NonNull
  public final ImPicturesWidget picturesWidget;

  @NonNull
  public final ImPriceWidget priceWidget;

  @NonNull
  public final ImProductInfoWidget productInfoWidget;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TagsInfoWidget tagsInfoWidget;

  private ImActivityBinding(@NonNull BorderFrameLayout rootView, @NonNull AdsWidget adsWidget,
      @NonNull ImCarDetailsWidget carDetailsWidget, @NonNull LinearLayout container,
      @NonNull ImGenericInfoWidget genericInfoWidget,
      @NonNull ImageRecognitionAnimationWidget imageRecognitionAnimationWidget,
      @NonNull BorderFrameLayout layoutRoot, @NonNull ImNetworkWidget networkWidget,
      @NonNull TextView nextBtn, @NonNull RelativeLayout outerLayout,
      @NonNull ImPicturesWidget picturesWidget, @NonNull ImPriceWidget priceWidget,
      @NonNull ImProductInfoWidget productInfoWidget, @NonNull NestedScrollView scrollView,
      @NonNull TagsInfoWidget tagsInfoWidget) {
    this.rootView = rootView;
    this.adsWidget = adsWidget;
    this.carDetailsWidget = carDetailsWidget;
    this.container = container;
    this.genericInfoWidget = genericInfoWidget;
    this.imageRecognitionAnimationWidget = imageRecognitionAnimationWidget;
    this.layoutRoot = layoutRoot;
    this.networkWidget = networkWidget;
    this.nextBtn = nextBtn;
    this.outerLayout = outerLayout;
    this.picturesWidget = picturesWidget;
    this.priceWidget = priceWidget;
    this.productInfoWidget = productInfoWidget;
    this.scrollView = scrollView;
    this.tagsInfoWidget = tagsInfoWidget;
  }

  @Override
  @NonNull
  public BorderFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root that gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself rather than the
    // parent. bind below needs that root to search under and to cast.
    View root = inflater.inflate(R.layout.im_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImActivityBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the view that was not found.
    int id;
    // A break from any lookup lands after this block with id set to the failed view. The return at
    // the end of the block runs only when all thirteen lookups succeed.
    missingId: {
      id = R.id.adsWidget;
      AdsWidget adsWidget = ViewBindings.findChildViewById(rootView, id);
      if (adsWidget == null) {
        break missingId;
      }

      id = R.id.carDetailsWidget;
      ImCarDetailsWidget carDetailsWidget = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsWidget == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.genericInfoWidget;
      ImGenericInfoWidget genericInfoWidget = ViewBindings.findChildViewById(rootView, id);
      if (genericInfoWidget == null) {
        break missingId;
      }

      id = R.id.imageRecognitionAnimationWidget;
      ImageRecognitionAnimationWidget imageRecognitionAnimationWidget = ViewBindings.findChildViewById(rootView, id);
      if (imageRecognitionAnimationWidget == null) {
        break missingId;
      }

      // layoutRoot needs no search because it is the root view, cast once and reused as rootView.
      // The cast sits between lookups, so a root that is not a BorderFrameLayout throws
      // ClassCastException only after the first five children are found.
      BorderFrameLayout layoutRoot = (BorderFrameLayout) rootView;

      id = R.id.networkWidget;
      ImNetworkWidget networkWidget = ViewBindings.findChildViewById(rootView, id);
      if (networkWidget == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.outerLayout;
      RelativeLayout outerLayout = ViewBindings.findChildViewById(rootView, id);
      if (outerLayout == null) {
        break missingId;
      }

      id = R.id.picturesWidget;
      ImPicturesWidget picturesWidget = ViewBindings.findChildViewById(rootView, id);
      if (picturesWidget == null) {
        break missingId;
      }

      id = R.id.priceWidget;
      ImPriceWidget priceWidget = ViewBindings.findChildViewById(rootView, id);
      if (priceWidget == null) {
        break missingId;
      }

      id = R.id.productInfoWidget;
      ImProductInfoWidget productInfoWidget = ViewBindings.findChildViewById(rootView, id);
      if (productInfoWidget == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tagsInfoWidget;
      TagsInfoWidget tagsInfoWidget = ViewBindings.findChildViewById(rootView, id);
      if (tagsInfoWidget == null) {
        break missingId;
      }

      // layoutRoot appears twice because it fills both the private rootView and the public
      // layoutRoot field.
      return new ImActivityBinding(layoutRoot, adsWidget, carDetailsWidget,
          container, genericInfoWidget, imageRecognitionAnimationWidget,
          layoutRoot, networkWidget, nextBtn, outerLayout, picturesWidget,
          priceWidget, productInfoWidget, scrollView, tagsInfoWidget);
    }
    // Worked case: if the layout lacks nextBtn, the first five lookups succeed, the cast passes
    // and networkWidget is found. The nextBtn lookup then returns null and breaks with id equal to
    // R.id.nextBtn, so the message names package:id/nextBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
