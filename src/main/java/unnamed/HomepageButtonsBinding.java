/*
 * Wraps the homepage_buttons layout: inflate builds the view tree and hands its root to bind,
 * which finds four child views by id and wraps each one in its own HomepageButtonBinding. The
 * result keeps the LinearLayout root together with the four child bindings, which callers reach
 * through the public fields. bind checks the ids one after another and stops at the first one that
 * is absent, so a layout missing any of them fails as a whole instead of producing a half-filled
 * binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.R;

/**
 * Generated class from the homepage_buttons.xml resource file.
 */
public final class HomepageButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HomepageButtonBinding hpFabChat;

  @NonNull
  public final HomepageButtonBinding hpFabMyMp;

  @NonNull
  public final HomepageButtonBinding hpFabNotifications;

  @NonNull
  public final HomepageButtonBinding hpFabSyi;

  private HomepageButtonsBinding(@NonNull LinearLayout rootView, @NonNull HomepageButtonBinding hpFabChat, @NonNull HomepageButtonBinding hpFabMyMp, @NonNull HomepageButtonBinding hpFabNotifications, @NonNull HomepageButtonBinding hpFabSyi) {
    this.rootView = rootView;
    this.hpFabChat = hpFabChat;
    this.hpFabMyMp = hpFabMyMp;
    this.hpFabNotifications = hpFabNotifications;
    this.hpFabSyi = hpFabSyi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated view itself and not
    // the parent, and attaching is done by hand below. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.homepage_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so after break missingId that variable holds
    // the id that was absent. The block is left through return only when all four views were
    // found.
    missingId: {
      id = R.id.hpFabChat;
      View hpFabChatView = ViewBindings.findChildViewById(rootView, id);
      if (hpFabChatView == null) {
        break missingId;
      }
      HomepageButtonBinding binding_hpFabChat = HomepageButtonBinding.bind(hpFabChatView);

      id = R.id.hpFabMyMp;
      View hpFabMyMpView = ViewBindings.findChildViewById(rootView, id);
      if (hpFabMyMpView == null) {
        break missingId;
      }
      HomepageButtonBinding binding_hpFabMyMp = HomepageButtonBinding.bind(hpFabMyMpView);

      id = R.id.hpFabNotifications;
      View hpFabNotificationsView = ViewBindings.findChildViewById(rootView, id);
      if (hpFabNotificationsView == null) {
        break missingId;
      }
      HomepageButtonBinding binding_hpFabNotifications = HomepageButtonBinding.bind(hpFabNotificationsView);

      id = R.id.hpFabSyi;
      View hpFabSyiView = ViewBindings.findChildViewById(rootView, id);
      if (hpFabSyiView == null) {
        break missingId;
      }
      HomepageButtonBinding binding_hpFabSyi = HomepageButtonBinding.bind(hpFabSyiView);

      // The root is cast to LinearLayout, so binding a root of another view type fails here with a
      // ClassCastException.
      return new HomepageButtonsBinding((LinearLayout) rootView, binding_hpFabChat, binding_hpFabMyMp, binding_hpFabNotifications, binding_hpFabSyi);
    }
    // Turns the absent id into its resource name for the message. For example, a layout without
    // hpFabSyi fails after the first three are bound, and the message names hpFabSyi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
