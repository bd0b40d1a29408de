/*
 * Wraps one list row view and caches its three TextViews so a RecyclerView adapter can fill them
 * without looking them up again. Each lookup runs once, in the constructor, and the getters return
 * those fixed references.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

final class ListItemViewHolder extends RecyclerView.ViewHolder {

    @NotNull
    private final TextView numberCountView;

    @NotNull
    private final TextView listItemTitleView;

    @NotNull
    private final TextView listItemBodyView;

    public ListItemViewHolder(@NotNull View itemView) {
        super(itemView);
        // Each findViewById result goes through ms6.checkNotNullExpressionValue before its cast. A
        // layout that lacks one of the IDs is met here, at construction, instead of when a row is
        // bound.
        ms6.checkNotNullParameter(itemView, "itemView");
        View findViewById = itemView.findViewById(R.id.numberCountView);
        ms6.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.numberCountView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.listItemTitleView);
        ms6.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.listItemTitleView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.listItemBodyView);
        ms6.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.listItemBodyView = (TextView) findViewById3;
    }

    @NotNull
    public final TextView getListItemBodyView() {
        return this.listItemBodyView;
    }

    @NotNull
    public final TextView getListItemTitleView() {
        return this.listItemTitleView;
    }

    @NotNull
    public final TextView getNumberCountView() {
        return this.numberCountView;
    }
}
