/*
 * Shows a one-time popup below the editBtn view inside tagsInfoWidget. It is guarded by its own
 * MpSettings flag, which is set only when the user taps the close view. Tapping the popup body
 * runs the caller's listener.
 */
package nl.brisabex.android.features.placing.syi.im.widgets;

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

public class ImHowtoPopup extends PopupWindow {

    private final Activity imActivity;
    private View.OnClickListener clickListener;

    private ImHowtoPopup(Activity imActivity, View.OnClickListener clickListener) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.imActivity = imActivity;
        this.clickListener = clickListener;
    }

    private void show() {
        try {
            View popupView = LayoutInflater.from(this.imActivity).inflate(R.layout.saleability_howto_popup, null);
            popupView.setOnClickListener(this.clickListener);
            setContentView(popupView);
            popupView.findViewById(R.id.close).setOnClickListener(v -> dismissForever());
            // If tagsInfoWidget is absent, findViewById returns null and the chained call throws.
            // The catch below logs the error, and the flag stays unset for the next attempt.
            showAsDropDown(this.imActivity.findViewById(R.id.tagsInfoWidget).findViewById(R.id.editBtn));
        } catch (Exception e) {
            Log.e("MpApp", "", e);
            MpCrashAnalytics.logException(e, "Can't show im howto popup");
        }
    }

    @Nullable
    public static ImHowtoPopup showOnce(Activity imActivity, View.OnClickListener clickListener) {
        if (MpSettings.isImHowtoPopupShown()) {
            return null;
        }
        ImHowtoPopup popup = new ImHowtoPopup(imActivity, clickListener);
        popup.show();
        return popup;
    }

    /**
     * The flag is set before dismissing, so showOnce returns null from then on.
     */
    public void dismissForever() {
        MpSettings.setImHowtoPopupShown();
        dismiss();
    }

}
