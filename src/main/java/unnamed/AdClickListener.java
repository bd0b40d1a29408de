package unnamed;

import android.view.View;

import com.evtetec.android.core.datamodel.MpAd;

/**
 * Called when the ad at the given list position is clicked, with its ad and view.
 */
public interface AdClickListener {
    void onClicked(int position, @m6a MpAd mpAd, @m6a View view);
}
