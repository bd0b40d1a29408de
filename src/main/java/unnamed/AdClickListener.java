/*
 * Click callback taking a position plus an ad and a view, either of which may be null.
 */
package unnamed;

import android.view.View;

import com.evtetec.android.core.datamodel.MpAd;

import org.jetbrains.annotations.Nullable;

public interface AdClickListener {
    void onClicked(int position, @Nullable MpAd mpAd, @Nullable View view);
}
