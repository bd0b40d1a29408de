/*
 * Shows a tip popup below the homepage view hpFabSyi until the user closes it for good. showOnce
 * checks a flag persisted in MpSettings, builds the popup and shows it. Tapping the popup body
 * runs the caller's listener, while the close button calls dismissForever, which sets the flag so
 * later showOnce calls return null. Failures while inflating or anchoring are logged and reported
 * instead of thrown.
 */
package nl.brisabex.android.im.widgets;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.utils.MpCrashAnalytics;
import nl.brisabex.android.utils.Utils;

public class ImHomepagePopup extends PopupWindow {

    private final Activity homepage;
    private View.OnClickListener clickListener;
    private int offsetX;
    private int offsetY;

    private ImHomepagePopup(Activity homepage, View.OnClickListener clickListener) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.homepage = homepage;
        this.clickListener = clickListener;
        // Shifts the popup 12 dp right and, through the minus sign, 8 dp up from the anchor's
        // lower left corner, converted to pixels.
        offsetX = Utils.convertDpToPixelInt(12f);
        offsetY = -Utils.convertDpToPixelInt(8f);
    }

    private void show() {
        try {
            View popUpView = LayoutInflater.from(homepage).inflate(R.layout.saleability_homepage_popup, null);
            popUpView.setOnClickListener(clickListener);

            View closeButton = popUpView.findViewById(R.id.close);
            closeButton.setOnClickListener(v -> dismissForever());

            setContentView(popUpView);

            // Show this PopUp below button
            View button = homepage.findViewById(R.id.hpFabSyi);
            showAsDropDown(button, offsetX, offsetY);
        } catch (Exception e) {
            Log.e("MpApp", "", e);
            MpCrashAnalytics.logException(e, "Can't show saleability popup");
        }
    }

    /**
     * Shows this popup unless it has been dismissed for good before.
     */
    @Nullable
    public static ImHomepagePopup showOnce(Activity activity, View.OnClickListener clickListener) {
        if (MpSettings.isImHomepagePopupShown()) {
            return null;
        } else {
            ImHomepagePopup popup = new ImHomepagePopup(activity, clickListener);
            popup.show();
            return popup;
        }
    }

    public void dismissForever() {
        // The flag is written before dismissing; a plain dismiss() leaves it unset, so the popup
        // can appear again.
        MpSettings.setImHomepagePopupShown();
        dismiss();
    }
}
