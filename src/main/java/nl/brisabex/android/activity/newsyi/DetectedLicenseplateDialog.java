/*
 * Shows a dialog for a detected license plate. It holds the plate in an editable field, a car
 * drawing tinted by the selected colour attribute, and descriptions built from the plate data's
 * category, model, build year and colour. The data travels as a serializable fragment argument,
 * set in newInstance and read back in onCreateDialog. Choosing yes merges the data into the ad in
 * progress and posts a LicensePlateUsageEvent; no and cancel are only tracked as analytics events.
 * Once shown, the dialog plays a circular reveal on first creation and then loops cloud and road
 * animations.
 */
package nl.brisabex.android.activity.newsyi;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.DialogFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.DisplayAttribute;
import nl.brisabex.android.datamodel.LicensePlateData;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.event.app.LicensePlateUsageEvent;
import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * Dialog for detected licenseplate.
 * On confirmation the detected licenseplate is posted with the help of {@link EventBus}
 */
public class DetectedLicenseplateDialog extends DialogFragment {

    public static final String FRAGMENT_TAG_DIALOG_DETECTED_LICENSEPLATE = "DetectedLicenseplateDialog";
    /**
     * Matched against an attribute's display name, not its key, in getCarDescription.
     */
    public static final String MODEL_ATTRIBUTE_NAME = "Model";
    /**
     * Keys into selectedAttributes and syiAttributes; colour ids found under this key are mapped
     * to colours in getColorForAttributeId.
     */
    public static final String CAR_COLOR_KEY = "98";
    public static final String BUILDYEAR_KEY = "1597";
    /**
     * Argument key for the serialized LicensePlateData.
     */
    private static final String DETECTED_PLATE_DATA = "licenseplate";

    /**
     * Returns the first selected id for the key, or "0" when the key has no selection or an empty
     * one. Later entries in the list are ignored.
     */
    private String getAttrIdForKey(LicensePlateData licensePlateData, String key) {
        ArrayList<String> attrsList = licensePlateData.selectedAttributes.get(key);
        if (attrsList == null || attrsList.isEmpty()) {
            return "0";
        }
        return attrsList.get(0);
    }

    /**
     * Finds the attribute with this key and turns its first selected id into the matching
     * supported value's name. Returns "" when the attribute or a matching value is missing; a
     * missing selection is looked up as "0".
     */
    private String getAttrValueForSelectedAttrKey(LicensePlateData licensePlateData, String key) {
        for (DisplayAttribute attribute : licensePlateData.syiAttributes) {
            if (attribute.key.equals(key)) {
                String id = getAttrIdForKey(licensePlateData, key);
                for (DisplayAttribute.Value value : attribute.supportedValues) {
                    if (value.id.equals(id)) {
                        return value.name;
                    }
                }
            }
        }
        return "";
    }

    /**
     * The build year is the raw selected id string, shown as "0" when none is selected.
     */
    private String getBuildYear(LicensePlateData licensePlateData) {
        return getAttrIdForKey(licensePlateData, BUILDYEAR_KEY);
    }

    /**
     * Throws NumberFormatException if the selected id is not numeric. With no selection it yields
     * 0, which getColorForAttributeId maps to its default.
     */
    private int getCarColorFromAttributes(LicensePlateData licensePlateData) {
        return Integer.parseInt(getAttrIdForKey(licensePlateData, CAR_COLOR_KEY));
    }


    /**
     * Returns the category name followed by the first matching model value; e.g. category "A" and
     * model value "B" give "A B". Model attributes with no selection, or whose selected id is not
     * among their values, are skipped; if none match, the category name alone is used. The
     * category must be in the cache, since its name is read without a check.
     */
    private String getCarDescription(LicensePlateData licensePlateData) {
        String description = ""; // fallback description
        String categoryName = MpApplication.categoryCache.getCachedCategory(licensePlateData.categoryId)
                .getName();

        for (DisplayAttribute attribute : licensePlateData.syiAttributes) {
            if (attribute.name.equals(MODEL_ATTRIBUTE_NAME)) {
                ArrayList<String> attrsList = licensePlateData.selectedAttributes.get(attribute.key);
                if (attrsList == null || attrsList.isEmpty()) {
                    continue;
                }
                String id = attrsList.get(0);
                for (DisplayAttribute.Value value : attribute.supportedValues) {
                    if (value.id.equals(id)) {
                        description = categoryName + " " + value.name;
                        return description;
                    }
                }
            }
        }
        if (description.isEmpty()) {
            description = categoryName;
        }
        return description;
    }

    /**
     * Built as the build-year label, the year, a comma and the colour name. With no colour match
     * the text ends in ", ".
     */
    private String getCarSubDescription(LicensePlateData licensePlateData) {
        return getString(R.string.buildYearColon) + " " + getBuildYear(licensePlateData) + ", "
                + getAttrValueForSelectedAttrKey(licensePlateData, CAR_COLOR_KEY);

    }

    /**
     * The show event is tracked here, when the instance is created, with the plate as its label.
     */
    public static DetectedLicenseplateDialog newInstance(LicensePlateData licensePlateData) {
        DetectedLicenseplateDialog dialog = new DetectedLicenseplateDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DETECTED_PLATE_DATA, licensePlateData);
        dialog.setArguments(bundle);
        MpAnalyticsTracker.trackEvent(GAEventCategory.SYI, "LicenseplateDetection_ShowDialog",
                licensePlateData.licensePlate);
        return dialog;
    }

    /**
     * A method to set animation to the clouds
     *
     * @param view      : item on which animation is to be applied
     * @param width     : width of the parent view
     * @param duration  : duration of the animation
     * @param slowDownBy : the factor by which the animation of the item is to be slowed
     */
    private void setItemAnimation(final View view, final float width, final int duration, float slowDownBy) {
        TranslateAnimation animation;
        // Offsets are relative to the view's laid-out position, and the first pass starts part way
        // in and lasts a fraction of a full cycle. E.g. with parent width 1000, view width 100,
        // duration 32000 and slowDownBy 0.3, it runs from 200 to -100 in 9600 ms, then loops from
        // 1000 to -100 every 32000 ms.
        animation = new TranslateAnimation(width*slowDownBy - view.getWidth(), -view.getWidth(), 0f, 0f);
        animation.setDuration((long) (duration * slowDownBy));
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Every later pass starts from the full parent width and repeats endlessly, ending
                // one view width to the left of the view's place.
                TranslateAnimation animation2 = new TranslateAnimation(width, -view.getWidth(), 0f, 0f);
                animation2.setDuration(duration);
                animation2.setRepeatCount(Animation.INFINITE);
                animation2.setInterpolator(new LinearInterpolator());
                view.startAnimation(animation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * InflateParams is suppressed because the dialog content is inflated with no parent.
     */
    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Read from the argument that newInstance sets.
        final LicensePlateData licensePlateData = (LicensePlateData) bundle.getSerializable(DETECTED_PLATE_DATA);

        final MpAlertDialog.Builder builder = new MpAlertDialog.Builder(getActivity());
        View content = getActivity().getLayoutInflater().inflate(R.layout.detected_licenseplate_frame, null);

        EditText editText = (EditText) content.findViewById(R.id.licensePlateInput);
        editText.setText(licensePlateData.licensePlate);

        // Tints layer 1 of the car body drawable, so the carBody ImageView must hold a
        // LayerDrawable with at least two layers. The colour resource comes from the selected
        // colour id.
        int colorAttrId = getCarColorFromAttributes(licensePlateData);
        LayerDrawable carBody = (LayerDrawable) ((ImageView) content.findViewById(R.id.carBody)).getDrawable();
        Drawable tintOnDrawable = carBody.getDrawable(1);
        DrawableCompat.setTint(
                tintOnDrawable,
                getResources().getColor(getColorForAttributeId(colorAttrId)));

        TextView carMainDescriptionView = (TextView) content.findViewById(R.id.carMainDescription);
        carMainDescriptionView.setText(getCarDescription(licensePlateData));

        TextView carSubDescriptionView = (TextView) content.findViewById(R.id.carSubDescription);
        carSubDescriptionView.setText(getCarSubDescription(licensePlateData));

        builder.setView(content);
        // The negative button and cancel both log the same "DialogNo" event, so dismissing by back
        // or by touching outside counts as a refusal.
        builder.setNegativeButton(R.string.noThankYou, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MpAnalyticsTracker.trackEvent(GAEventCategory.SYI, "LicenseplateDetection_DialogNo",
                                licensePlateData.licensePlate);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        MpAnalyticsTracker.trackEvent(GAEventCategory.SYI, "LicenseplateDetection_DialogNo",
                                licensePlateData.licensePlate);
                    }
                })
                .setPositiveButton(R.string.yesFillItIn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Merges the plate data with the id of the ad being created before
                        // posting, so subscribers receive the merged data.
                        licensePlateData.mergeLicenseplateDataForPartialAdId(MpDataModel.getInstance().getSyiAdInProgress().id);
                        EventBus.getDefault().post(LicensePlateUsageEvent.createFromImage(licensePlateData));

                        MpAnalyticsTracker.trackEvent(GAEventCategory.SYI, "LicenseplateDetection_DialogYes",
                                licensePlateData.licensePlate);
                    }
                });

        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // The reveal runs only on first creation, not when the dialog is restored, and
                // only where circular reveal exists (Lollipop and up).
                if ((savedInstanceState == null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
                    // create clip-animation
                    View myView = alertDialog.findViewById(R.id.licensePlateDetectionFrame);
                    // use the outermost parent view for the reveal
                    while (myView.getParent() != null && myView.getParent() instanceof View) {
                        myView = (View) myView.getParent();
                    }

                    // create the animator for this view (the start radius is zero)
                    Animator anim =
                            ViewAnimationUtils.createCircularReveal(myView, myView.getWidth() / 2, myView.getHeight() / 4, 0, myView.getHeight());
                    // The circle is centred at half the width and a quarter of the height, and
                    // grows to a radius of the full height within this one second.
                    anim.setDuration(1000);
                    anim.start();
                }
                // Content animations start on every show, because they read view widths, and those
                // are 0 before layout.
                startDialogAnimation(alertDialog.findViewById(R.id.licensePlateDetectionFrame));
            }
        });
        return alertDialog;
    }

    /**
     * A method to animate the contents inside the dialog
     *
     * @param view : the parent view containing animatable views
     */
    protected void startDialogAnimation(View view) {

        final View animatedView1 = view.findViewById(R.id.road1);
        final View animatedView2 = view.findViewById(R.id.road2);

        View cloud1 = view.findViewById(R.id.cloud1);
        View cloud2 = view.findViewById(R.id.cloud2);
        // The clouds move against the frame's width: cloud1 starts 0.3 of the way in and cloud2
        // 0.87, each with its own loop length.
        float parentWidth = view.getWidth();
        setItemAnimation(cloud1, parentWidth, 32 * 1000, 0.3f);
        setItemAnimation(cloud2, parentWidth, 27 * 1000, 0.87f);

        // road1 slides from one width right of its place back to it, and road2 from its place to
        // one width left. Both move left at once over 8 s and repeat.
        TranslateAnimation animation1 = new TranslateAnimation(animatedView1.getWidth(), 0, 0.0f, 0.0f);
        animation1.setDuration(8 * 1000);
        animation1.setRepeatCount(Animation.INFINITE);
        animation1.setInterpolator(new LinearInterpolator());
        animatedView1.startAnimation(animation1);

        TranslateAnimation animation2 = new TranslateAnimation(0, -animatedView2.getWidth(), 0.0f, 0.0f);
        animation2.setDuration(8 * 1000);
        animation2.setRepeatCount(Animation.INFINITE);
        animation2.setInterpolator(new LinearInterpolator());
        animatedView2.startAnimation(animation2);
    }

    /**
     * A method to map color attribute id to corresponding color values
     * @param attributeId : id for available colors of cars
     * @return : color respective to parameter passed
     */
    int getColorForAttributeId(int attributeId) {
        // Returns a colour resource id, not a colour value; onCreateDialog resolves it with
        // getResources().getColor.
        switch (attributeId) {
            case 287: // blue
                return R.color.carBlue;
            case 288: // green
                return R.color.carGreen;
            case 290:
                return R.color.black;
            case 465: // red
                return R.color.carRed;
            case 466: // grey
                return R.color.carGrey;
            case 469: // brown
                return R.color.carBrown;
            case 471: // white
                return R.color.white;
            case 486: // beige
                return R.color.carBeige;
            // Unknown ids, including the 0 used for no selection, fall back to white.
            default:
                return R.color.white;
        }
    }
}
