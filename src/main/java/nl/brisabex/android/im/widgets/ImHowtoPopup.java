/*
 * Shows a one-time how-to popup anchored below the advertImage view inside navToAdvert, with no
 * offset. Its body click runs the caller's listener, and its close button persists a flag in
 * MpSettings through dismissForever so that later showOnce calls return null.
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
            View popUpView = LayoutInflater.from(imActivity).inflate(R.layout.saleability_howto_popup, null);
            popUpView.setOnClickListener(clickListener);
            setContentView(popUpView);

            View close = popUpView.findViewById(R.id.close);
            close.setOnClickListener(v -> dismissForever());

            // The nested lookup throws if navToAdvert is missing; the catch below turns that into
            // a logged and reported failure with the popup unshown.
            View advert = imActivity.findViewById(R.id.navToAdvert).findViewById(R.id.advertImage);
            showAsDropDown(advert);
        } catch (Exception e) {
            Log.e("MpApp", "", e);
            MpCrashAnalytics.logException(e, "Can't show im howto popup");
        }
    }

    /**
     * Shows this popup unless it has been dismissed for good before.
     */
    @Nullable
    public static ImHowtoPopup showOnce(Activity activity, View.OnClickListener clickListener) {
        // Once dismissForever has stored the flag, this returns null without building a popup, so
        // callers must handle null.
        if (MpSettings.isImHowtoPopupShown()) {
            return null;
        } else {
            ImHowtoPopup popup = new ImHowtoPopup(activity, clickListener);
            popup.show();
            return popup;
        }
    }

    public void dismissForever() {
        // Only this path stores the flag; a plain dismiss() lets a later showOnce show the popup
        // again.
        MpSettings.setImHowtoPopupShown();
        dismiss();
    }

}
