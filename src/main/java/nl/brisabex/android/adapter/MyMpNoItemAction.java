package nl.brisabex.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * Empty-state contract for MyMp view holders, which the adapters use for the loading and no-items
 * states. Callers also pass -1 as title or subtitle.
 */
public interface MyMpNoItemAction {
    /**
     * Sets the text on the button for no ad item. In certain cases, such as for example while data is
     * loading, the button has to be hidden. This is done with passing -1 into as parameter.
     *
     * @param text String resource id. This is -1 if button has to be hidden.
     */
    void setNoItemsButtonText(@StringRes int text);

    /**
     * Sets the texts and the icon for no item.
     *
     * @param title    Title. "No bids", "No favorites" etc.
     * @param subtitle Description.
     * @param icon     Drawable resource for the icon.
     */
    void setNoItemsState(@StringRes int title, @StringRes int subtitle, @DrawableRes int icon);

    TextView getNoItemsButton();

    /**
     * The adapters toggle and animate this view while data is loading.
     */
    View getLoadingDots();

    ImageView getNoItemsIcon();

    TextView getNoItemsSubtitle();

    TextView getNoItemsTitle();
}
