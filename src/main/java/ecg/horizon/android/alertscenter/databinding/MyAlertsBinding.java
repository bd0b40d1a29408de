/*
 * Binds the alerts screen layout, my_alerts, whose root is a FrameLayout, to typed fields: a
 * swipe-to-refresh list, a login-or-empty panel with its text, three decorative images and a
 * loading indicator. Both inflate overloads end in bind, which finds each view by id and throws
 * with the missing id's name if any is absent. The loading indicator is an included layout, so it
 * is held as its own LoadingDotsBinding rather than as a raw View.
 */
package ecg.horizon.android.alertscenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ecg.horizon.android.alertscenter.R;

import nl.brisabex.android.databinding.LoadingDotsBinding;
import nl.brisabex.android.uielements.ImageViewWithAspectRatio;

public final class MyAlertsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageViewWithAspectRatio groundDrawable;

  @NonNull
  public final LoadingDotsBinding loadingDots;

  @NonNull
  public final TextView loginOrEmptyText;

  @NonNull
  public final RelativeLayout loginOrEmptyView;

  @NonNull
  public final LinearLayout loginOrEmptyViewCenter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshing;

  @NonNull
  public final ImageView skyDrawable;

  @NonNull
  public final ImageView sunDrawable;

  /**
   * Private, so instances come only from bind once every view is found.
   */
  private MyAlertsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageViewWithAspectRatio groundDrawable, @NonNull LoadingDotsBinding loadingDots,
      @NonNull TextView loginOrEmptyText, @NonNull RelativeLayout loginOrEmptyView,
      @NonNull LinearLayout loginOrEmptyViewCenter, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshing, @NonNull ImageView skyDrawable,
      @NonNull ImageView sunDrawable) {
    this.rootView = rootView;
    this.groundDrawable = groundDrawable;
    this.loadingDots = loadingDots;
    this.loginOrEmptyText = loginOrEmptyText;
    this.loginOrEmptyView = loginOrEmptyView;
    this.loginOrEmptyViewCenter = loginOrEmptyViewCenter;
    this.recyclerView = recyclerView;
    this.refreshing = refreshing;
    this.skyDrawable = skyDrawable;
    this.sunDrawable = sunDrawable;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAlertsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is done by hand below, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.my_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAlertsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.groundDrawable;
      ImageViewWithAspectRatio groundDrawable = ViewBindings.findChildViewById(rootView, id);
      if (groundDrawable == null) {
        break missingId;
      }

      id = R.id.loadingDots;
      // Looked up as a plain View because the included layout is wrapped by
      // LoadingDotsBinding.bind, and that binding, not this view, is what the constructor
      // receives.
      View loadingDots = ViewBindings.findChildViewById(rootView, id);
      if (loadingDots == null) {
        break missingId;
      }
      LoadingDotsBinding binding_loadingDots = LoadingDotsBinding.bind(loadingDots);

      id = R.id.loginOrEmptyText;
      TextView loginOrEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (loginOrEmptyText == null) {
        break missingId;
      }

      id = R.id.loginOrEmptyView;
      RelativeLayout loginOrEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (loginOrEmptyView == null) {
        break missingId;
      }

      id = R.id.loginOrEmptyViewCenter;
      LinearLayout loginOrEmptyViewCenter = ViewBindings.findChildViewById(rootView, id);
      if (loginOrEmptyViewCenter == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshing;
      SwipeRefreshLayout refreshing = ViewBindings.findChildViewById(rootView, id);
      if (refreshing == null) {
        break missingId;
      }

      id = R.id.skyDrawable;
      ImageView skyDrawable = ViewBindings.findChildViewById(rootView, id);
      if (skyDrawable == null) {
        break missingId;
      }

      id = R.id.sunDrawable;
      ImageView sunDrawable = ViewBindings.findChildViewById(rootView, id);
      if (sunDrawable == null) {
        break missingId;
      }

      // Reached only if all nine lookups succeeded; the cast assumes the layout root is a
      // FrameLayout.
      return new MyAlertsBinding((FrameLayout) rootView, groundDrawable, binding_loadingDots,
          loginOrEmptyText, loginOrEmptyView, loginOrEmptyViewCenter, recyclerView, refreshing,
          skyDrawable, sunDrawable);
    }
    // Resolves the failing id to its resource name so the exception message names the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
