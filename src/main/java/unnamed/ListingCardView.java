package unnamed;

import nl.brisabex.android.adapter.MyMpNoItemAction;
import nl.brisabex.android.uielements.LoadingDotsView;

/**
 * The My MP empty state (MyMpNoItemAction) whose loading dots are the animated dots view.
 */
public interface ListingCardView extends MyMpNoItemAction {
    @Override
    LoadingDotsView getLoadingDots();
}
