/*
 * Binds the contact info form, whose root is a MaxWidthLinearLayout, and exposes its ten children
 * as final fields. These are two SwitchCompat toggles, four EditText fields, two spacer views, a
 * FrameLayout block and a TextView label. Both inflate methods end in bind, and bind can also be
 * called on a view inflated elsewhere. bind looks each child up under the root in declaration
 * order and builds the binding only once every one is found. The first absent child stops the
 * search, and its resource name goes into the thrown exception.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.MaxWidthLinearLayout;

import nl.brisabex.android.R;

public final class NewSyiContactInfoBinding implements ViewBinding {
  /**
   * Typed as MaxWidthLinearLayout so getRoot returns that type directly, without a cast by the
   * caller.
   */
  @NonNull
  private final MaxWidthLinearLayout rootView;

  @NonNull
  public final SwitchCompat callSwitch;

  @NonNull
  public final EditText syiPhonenumber;

  @NonNull
  public final View syiPhonenumberSpacer;

  @NonNull
  public final EditText syiPostcode;

  @NonNull
  public final EditText syiUserName;

  @NonNull
  public final EditText userInfoUrl;

  @NonNull
  public final FrameLayout userInfoUrlBlock;

  @NonNull
  public final View userInfoUrlSpacer;

  @NonNull
  public final TextView websiteLabel;

  @NonNull
  public final SwitchCompat websiteSwitch;

  private NewSyiContactInfoBinding(@NonNull MaxWidthLinearLayout rootView,
      @NonNull SwitchCompat callSwitch, @NonNull EditText syiPhonenumber,
      @NonNull View syiPhonenumberSpacer, @NonNull EditText syiPostcode,
      @NonNull EditText syiUserName, @NonNull EditText userInfoUrl,
      @NonNull FrameLayout userInfoUrlBlock, @NonNull View userInfoUrlSpacer,
      @NonNull TextView websiteLabel, @NonNull SwitchCompat websiteSwitch) {
    this.rootView = rootView;
    this.callSwitch = callSwitch;
    this.syiPhonenumber = syiPhonenumber;
    this.syiPhonenumberSpacer = syiPhonenumberSpacer;
    this.syiPostcode = syiPostcode;
    this.syiUserName = syiUserName;
    this.userInfoUrl = userInfoUrl;
    this.userInfoUrlBlock = userInfoUrlBlock;
    this.userInfoUrlSpacer = userInfoUrlSpacer;
    this.websiteLabel = websiteLabel;
    this.websiteSwitch = websiteSwitch;
  }

  @Override
  @NonNull
  public MaxWidthLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through. Inflating with false keeps the returned view as the
    // layout root, and addView below performs the attach when asked.
    View root = inflater.inflate(R.layout.new_syi_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiContactInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // Storing the id first means that on a break, id names the missing view. If several are
      // absent, only the earliest in this order is reported.
      id = R.id.callSwitch;
      SwitchCompat callSwitch = ViewBindings.findChildViewById(rootView, id);
      if (callSwitch == null) {
        break missingId;
      }

      id = R.id.syiPhonenumber;
      EditText syiPhonenumber = ViewBindings.findChildViewById(rootView, id);
      if (syiPhonenumber == null) {
        break missingId;
      }

      id = R.id.syiPhonenumberSpacer;
      // Spacers are looked up like any other child, so removing one from the layout makes bind
      // throw.
      View syiPhonenumberSpacer = ViewBindings.findChildViewById(rootView, id);
      if (syiPhonenumberSpacer == null) {
        break missingId;
      }

      id = R.id.syiPostcode;
      EditText syiPostcode = ViewBindings.findChildViewById(rootView, id);
      if (syiPostcode == null) {
        break missingId;
      }

      id = R.id.syiUserName;
      EditText syiUserName = ViewBindings.findChildViewById(rootView, id);
      if (syiUserName == null) {
        break missingId;
      }

      id = R.id.userInfoUrl;
      EditText userInfoUrl = ViewBindings.findChildViewById(rootView, id);
      if (userInfoUrl == null) {
        break missingId;
      }

      id = R.id.userInfoUrlBlock;
      FrameLayout userInfoUrlBlock = ViewBindings.findChildViewById(rootView, id);
      if (userInfoUrlBlock == null) {
        break missingId;
      }

      id = R.id.userInfoUrlSpacer;
      View userInfoUrlSpacer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoUrlSpacer == null) {
        break missingId;
      }

      id = R.id.websiteLabel;
      TextView websiteLabel = ViewBindings.findChildViewById(rootView, id);
      if (websiteLabel == null) {
        break missingId;
      }

      id = R.id.websiteSwitch;
      SwitchCompat websiteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (websiteSwitch == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root class surfaces as ClassCastException only when
      // every child was found.
      return new NewSyiContactInfoBinding((MaxWidthLinearLayout) rootView, callSwitch,
          syiPhonenumber, syiPhonenumberSpacer, syiPostcode, syiUserName, userInfoUrl,
          userInfoUrlBlock, userInfoUrlSpacer, websiteLabel, websiteSwitch);
    }
    // getResourceName gives the id's full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
