/*
 * Wraps an inflated ces_dialog layout in an object that holds its LinearLayout root and thirteen
 * child views found by id. Callers then reach each view through a final field instead of repeated
 * lookups. Both inflate overloads end in bind, which does every lookup once. A binding exists only
 * after all thirteen views were found, so none of its fields holds null. The object keeps no state
 * beyond these references and never reassigns them.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import nl.brisabex.android.R;

/**
 * Binding for ces_dialog.
 */
public final class CesDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed View to LinearLayout, so a root of another class
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emojiContainer;

  @NonNull
  public final TextInputLayout inputCesCommentsView;

  @NonNull
  public final EditText inputCesCommentEditText;

  @NonNull
  public final TextView lowScoreLabelView;

  @NonNull
  public final TextView highScoreLabelView;

  /**
   * Typed as plain View, so bind accepts any view class under this id, and only View methods are
   * available without a cast.
   */
  @NonNull
  public final View emojiPaddingBottomView;

  @NonNull
  public final Button sendScoreBtn;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final Button notNowButton;

  @NonNull
  public final Button thanksCloseBtn;

  @NonNull
  public final LinearLayout scoreContainer;

  @NonNull
  public final LinearLayout thanksContainer;

  @NonNull
  public final TextView cesDescription;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor just stores the references.
   */
  private CesDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emojiContainer, @NonNull TextInputLayout inputCesCommentsView, @NonNull EditText inputCesCommentEditText, @NonNull TextView lowScoreLabelView, @NonNull TextView highScoreLabelView, @NonNull View emojiPaddingBottomView, @NonNull Button sendScoreBtn, @NonNull Button closeBtn, @NonNull Button notNowButton, @NonNull Button thanksCloseBtn, @NonNull LinearLayout scoreContainer, @NonNull LinearLayout thanksContainer, @NonNull TextView cesDescription) {
    this.rootView = rootView;
    this.emojiContainer = emojiContainer;
    this.inputCesCommentsView = inputCesCommentsView;
    this.inputCesCommentEditText = inputCesCommentEditText;
    this.lowScoreLabelView = lowScoreLabelView;
    this.highScoreLabelView = highScoreLabelView;
    this.emojiPaddingBottomView = emojiPaddingBottomView;
    this.sendScoreBtn = sendScoreBtn;
    this.closeBtn = closeBtn;
    this.notNowButton = notNowButton;
    this.thanksCloseBtn = thanksCloseBtn;
    this.scoreContainer = scoreContainer;
    this.thanksContainer = thanksContainer;
    this.cesDescription = cesDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has no container to build layout params from, and
   * the root's XML layout_* attributes are not applied until it is added somewhere.
   */
  @NonNull
  public static CesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the inflated root; with true it would
    // return parent, and bind would search the wrong view. Attaching is done separately below.
    View root = inflater.inflate(R.layout.ces_dialog, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, so callers
    // must pass a parent whenever they ask for attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CesDialogBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names the first view that
    // was not found.
    int id;
    // Labeled block: any failed lookup breaks out to the error code after it, and reaching the
    // return means all thirteen views exist.
    missingId: {
      id = R.id.emojiContainer;
      // ViewBindings.findChildViewById searches the root's descendants and returns null when none
      // has this id. The result is assigned to the declared type unchecked, so a view of another
      // class with this id surfaces as ClassCastException on this line.
      LinearLayout emojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (emojiContainer == null) {
        break missingId;
      }

      id = R.id.inputCesCommentsView;
      TextInputLayout inputCesCommentsView = ViewBindings.findChildViewById(rootView, id);
      if (inputCesCommentsView == null) {
        break missingId;
      }

      id = R.id.inputCesCommentEditText;
      EditText inputCesCommentEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputCesCommentEditText == null) {
        break missingId;
      }

      id = R.id.lowScoreLabelView;
      TextView lowScoreLabelView = ViewBindings.findChildViewById(rootView, id);
      if (lowScoreLabelView == null) {
        break missingId;
      }

      id = R.id.highScoreLabelView;
      TextView highScoreLabelView = ViewBindings.findChildViewById(rootView, id);
      if (highScoreLabelView == null) {
        break missingId;
      }

      id = R.id.emojiPaddingBottomView;
      View emojiPaddingBottomView = ViewBindings.findChildViewById(rootView, id);
      if (emojiPaddingBottomView == null) {
        break missingId;
      }

      id = R.id.sendScoreBtn;
      Button sendScoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendScoreBtn == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.notNowButton;
      Button notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      id = R.id.thanksCloseBtn;
      Button thanksCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (thanksCloseBtn == null) {
        break missingId;
      }

      id = R.id.scoreContainer;
      LinearLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.thanksContainer;
      LinearLayout thanksContainer = ViewBindings.findChildViewById(rootView, id);
      if (thanksContainer == null) {
        break missingId;
      }

      id = R.id.cesDescription;
      TextView cesDescription = ViewBindings.findChildViewById(rootView, id);
      if (cesDescription == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are missing only the earliest one is
      // reported.
      return new CesDialogBinding((LinearLayout) rootView, emojiContainer, inputCesCommentsView, inputCesCommentEditText, lowScoreLabelView, highScoreLabelView, emojiPaddingBottomView, sendScoreBtn, closeBtn, notNowButton, thanksCloseBtn, scoreContainer, thanksContainer, cesDescription);
    }
    // Turns the numeric id into its resource name in the form package:id/name; for example, a
    // missing sendScoreBtn gives a message ending in id/sendScoreBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a partial binding, which keeps the @NonNull promise on every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
