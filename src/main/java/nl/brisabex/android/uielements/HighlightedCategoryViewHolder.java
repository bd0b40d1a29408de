/*
 * Holds the title, icon and background views of one highlighted-category tile and lets the adapter
 * set each of them. The views are looked up once in the constructor. The title goes through
 * MultiScreenHelper rather than being set on the view directly, while the icon and background take
 * drawable resource ids.
 */
package nl.brisabex.android.uielements;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import nl.brisabex.android.R;
import com.evtetec.android.core.ui.view.MultiScreenHelper;

/**
 * Viewholder used to display a single highlighted category.
 */
public class HighlightedCategoryViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;
    private final ImageView iconView;
    private final ImageView backgroundView;

    /**
     * The views are found eagerly here, so the inflated item layout must contain the title, icon
     * and background ids.
     */
    public HighlightedCategoryViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.title);
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        backgroundView = (ImageView) itemView.findViewById(R.id.background);
    }

    /**
     * Display the title.
     *
     * @param title The title to display.
     */
    public void displayTitle(String title) {
        MultiScreenHelper.setText(titleView, title);
    }

    public void displayIcon(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    /**
     * The adapter only calls this when the resource id is non-zero.
     */
    public void displayBackground(int backgroundRes) {
        backgroundView.setImageResource(backgroundRes);
    }

}
