package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

final class ListItemViewHolder extends RecyclerView.ViewHolder {

    @y3a
    private final TextView numberCountView;

    @y3a
    private final TextView listItemTitleView;

    @y3a
    private final TextView listItemBodyView;

    /**
     * Looks up the three child views once, so later binding can reuse them without repeated
     * findViewById calls.
     */
    public ListItemViewHolder(@y3a View itemView) {
        ms6.checkNotNullParameter(itemView, "itemView");
        super(itemView);
        View findViewById = itemView.findViewById(R.id.numberCountView);
        // Fails here if the item layout lacks one of these IDs, instead of storing a null view.
        ms6.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.numberCountView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.listItemTitleView);
        ms6.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.listItemTitleView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.listItemBodyView);
        ms6.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.listItemBodyView = (TextView) findViewById3;
    }

    @y3a
    public final TextView getListItemBodyView() {
        return this.listItemBodyView;
    }

    @y3a
    public final TextView getListItemTitleView() {
        return this.listItemTitleView;
    }

    @y3a
    public final TextView getNumberCountView() {
        return this.numberCountView;
    }
}
