/*
 * Wraps a layout rooted in a RelativeLayout in seventeen typed child references: ten ImageViews, a
 * CroppableImageView, a TableLayout, a TableRow, a FrameLayout, a ProgressBar, a SeekBar and a
 * TextView. Callers either call inflate, which hands the new tree to bind, or pass an existing
 * tree to bind themselves. bind checks each id in alphabetical order of resource name and returns
 * an instance only when all seventeen are present. Otherwise it throws a NullPointerException
 * naming the first absent id. Every field is set once in the private constructor and never
 * reassigned.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ebay.fw.modules.imagepicker.cropimage.CroppableImageView;

import nl.brisabex.android.R;

public final class EbayFwModImagepickerEditBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to RelativeLayout, so it must be given
   * the layout's root, not one of its children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBrightness;

  @NonNull
  public final ImageView buttonCancelBrightness;

  @NonNull
  public final ImageView buttonCancelCrop;

  @NonNull
  public final ImageView buttonCrop;

  @NonNull
  public final ImageView buttonDelete;

  @NonNull
  public final ImageView buttonRotateLeft;

  @NonNull
  public final ImageView buttonRotateRight;

  @NonNull
  public final ImageView buttonSaveBrightness;

  @NonNull
  public final ImageView buttonSaveCrop;

  @NonNull
  public final ImageView buttonToggleCircle;

  /**
   * The lookup casts to CroppableImageView, so a plain ImageView under R.id.cropimageview makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final CroppableImageView cropimageview;

  /**
   * The lookup casts to TableLayout, so the view carrying this id must be a TableLayout or a
   * subclass of it.
   */
  @NonNull
  public final TableLayout ebayFwModImagepickerLinearlayoutEditBar;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SeekBar seekbarBrightness;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TextView textviewBrightness;

  /**
   * Only bind calls this; it stores each reference unchanged and relies on bind having rejected
   * nulls.
   */
  private EbayFwModImagepickerEditBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBrightness, @NonNull ImageView buttonCancelBrightness,
      @NonNull ImageView buttonCancelCrop, @NonNull ImageView buttonCrop,
      @NonNull ImageView buttonDelete, @NonNull ImageView buttonRotateLeft,
      @NonNull ImageView buttonRotateRight, @NonNull ImageView buttonSaveBrightness,
      @NonNull ImageView buttonSaveCrop, @NonNull ImageView buttonToggleCircle,
      @NonNull CroppableImageView cropimageview,
      @NonNull TableLayout ebayFwModImagepickerLinearlayoutEditBar,
      @NonNull FrameLayout framelayout, @NonNull ProgressBar progressBar,
      @NonNull SeekBar seekbarBrightness, @NonNull TableRow tableRow1,
      @NonNull TextView textviewBrightness) {
    this.rootView = rootView;
    this.buttonBrightness = buttonBrightness;
    this.buttonCancelBrightness = buttonCancelBrightness;
    this.buttonCancelCrop = buttonCancelCrop;
    this.buttonCrop = buttonCrop;
    this.buttonDelete = buttonDelete;
    this.buttonRotateLeft = buttonRotateLeft;
    this.buttonRotateRight = buttonRotateRight;
    this.buttonSaveBrightness = buttonSaveBrightness;
    this.buttonSaveCrop = buttonSaveCrop;
    this.buttonToggleCircle = buttonToggleCircle;
    this.cropimageview = cropimageview;
    this.ebayFwModImagepickerLinearlayoutEditBar = ebayFwModImagepickerLinearlayoutEditBar;
    this.framelayout = framelayout;
    this.progressBar = progressBar;
    this.seekbarBrightness = seekbarBrightness;
    this.tableRow1 = tableRow1;
    this.textviewBrightness = textviewBrightness;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbayFwModImagepickerEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no LayoutParams can be derived from a container, so the layout_ attributes
    // on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbayFwModImagepickerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater uses parent only for
    // LayoutParams and the addView below does the attaching; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ebay_fw_mod_imagepicker_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required id is absent, bind throws after the root may already have been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static EbayFwModImagepickerEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Falling out of this block is the only route to the throw, and id then holds the first id
    // whose lookup returned null. For example, if button_crop and progress_bar are both absent,
    // the search stops at button_crop, the fourth lookup, and progress_bar is never checked.
    missingId: {
      id = R.id.button_brightness;
      // findChildViewById searches rootView's descendants at any depth, but not rootView itself,
      // and returns null when none carries the id. A view of another class under the id throws
      // ClassCastException at this assignment.
      ImageView buttonBrightness = ViewBindings.findChildViewById(rootView, id);
      if (buttonBrightness == null) {
        break missingId;
      }

      id = R.id.button_cancel_brightness;
      ImageView buttonCancelBrightness = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelBrightness == null) {
        break missingId;
      }

      id = R.id.button_cancel_crop;
      ImageView buttonCancelCrop = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelCrop == null) {
        break missingId;
      }

      id = R.id.button_crop;
      ImageView buttonCrop = ViewBindings.findChildViewById(rootView, id);
      if (buttonCrop == null) {
        break missingId;
      }

      id = R.id.button_delete;
      ImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_rotate_left;
      ImageView buttonRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonRotateLeft == null) {
        break missingId;
      }

      id = R.id.button_rotate_right;
      ImageView buttonRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRotateRight == null) {
        break missingId;
      }

      id = R.id.button_save_brightness;
      ImageView buttonSaveBrightness = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveBrightness == null) {
        break missingId;
      }

      id = R.id.button_save_crop;
      ImageView buttonSaveCrop = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveCrop == null) {
        break missingId;
      }

      id = R.id.button_toggle_circle;
      ImageView buttonToggleCircle = ViewBindings.findChildViewById(rootView, id);
      if (buttonToggleCircle == null) {
        break missingId;
      }

      id = R.id.cropimageview;
      CroppableImageView cropimageview = ViewBindings.findChildViewById(rootView, id);
      if (cropimageview == null) {
        break missingId;
      }

      id = R.id.ebay_fw_mod_imagepicker_linearlayout_edit_bar;
      TableLayout ebayFwModImagepickerLinearlayoutEditBar = ViewBindings.findChildViewById(rootView, id);
      if (ebayFwModImagepickerLinearlayoutEditBar == null) {
        break missingId;
      }

      id = R.id.framelayout;
      FrameLayout framelayout = ViewBindings.findChildViewById(rootView, id);
      if (framelayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seekbar_brightness;
      SeekBar seekbarBrightness = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBrightness == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      id = R.id.textview_brightness;
      TextView textviewBrightness = ViewBindings.findChildViewById(rootView, id);
      if (textviewBrightness == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new EbayFwModImagepickerEditBinding((RelativeLayout) rootView, buttonBrightness,
          buttonCancelBrightness, buttonCancelCrop, buttonCrop, buttonDelete, buttonRotateLeft,
          buttonRotateRight, buttonSaveBrightness, buttonSaveCrop, buttonToggleCircle, cropimageview,
          ebayFwModImagepickerLinearlayoutEditBar, framelayout, progressBar, seekbarBrightness,
          tableRow1, textviewBrightness);
    }
    // For example, this yields "nl.brisabex.android:id/progress_bar" if the progress bar is
    // absent. The message then reads "Missing required view with ID:
    // nl.brisabex.android:id/progress_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
