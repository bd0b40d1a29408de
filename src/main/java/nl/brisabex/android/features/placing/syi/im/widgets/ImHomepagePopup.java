/*
 * Shows a popup once, anchored below the hpFabSyi view of the given activity, unless MpSettings
 * says it was already shown. Tapping the popup runs the caller's listener. Its close view calls
 * dismissForever, the only code here that sets the shown flag, so any other dismissal lets the
 * popup appear again on a later call.
 */
package nl.brisabex.android.features.placing.syi.im.widgets;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import com.evtetec.android.core.utils.Utils;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.utils.MpCrashAnalytics;

public class ImHomepagePopup extends PopupWindow {

    private final Activity homepage;
    private View.OnClickListener clickListener;
    private int offsetX;
    private int offsetY;

    private ImHomepagePopup(Activity homepage, View.OnClickListener clickListener) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.homepage = homepage;
        this.clickListener = clickListener;
        // The offsets are converted from dp to pixels: 12 dp to the right and, being negative, 8
        // dp up from the anchor's default drop-down position.
        this.offsetX = Utils.convertDpToPixelInt(12);
        this.offsetY = -Utils.convertDpToPixelInt(8);
    }

    private void show() {
        try {
            View contentView = LayoutInflater.from(this.homepage).inflate(R.layout.saleability_homepage_popup, null);
            contentView.setOnClickListener(this.clickListener);
            contentView.findViewById(R.id.close).setOnClickListener(v -> dismissForever());
            setContentView(contentView);
            showAsDropDown(this.homepage.findViewById(R.id.hpFabSyi), offsetX, offsetY);
        } catch (Exception e) {
            Log.e("MpApp", "", e);
            MpCrashAnalytics.logException(e, "Can't show saleability popup");
        }
    }

    @Nullable
    public static ImHomepagePopup showOnceIfNeeded(Activity homepage, View.OnClickListener clickListener) {
        if (MpSettings.isImHomepagePopupShown()) {
            return null;
        }
        ImHomepagePopup popup = new ImHomepagePopup(homepage, clickListener);
        popup.show();
        return popup;
    }

    public void dismissForever() {
        MpSettings.setImHomepagePopupShown();
        dismiss();
    }

}
