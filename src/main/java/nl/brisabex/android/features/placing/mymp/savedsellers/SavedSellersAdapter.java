/*
 * Binds saved sellers into the shared My-MP list adapter. Each row shows the seller's name, clears
 * the subtitle and mirrors the row's selection state. When the list is empty, the single empty row
 * shows one of three things: a loading view, a login prompt with a login button, or a plain "no
 * favourite sellers" message. Tapping that empty row opens the login options dialog only while no
 * user is logged in.
 */
package nl.brisabex.android.features.placing.mymp.savedsellers;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.ui.adapter.RecyclerViewItemClickListener;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.SellerInformation;
import nl.brisabex.android.features.placing.mymp.core.MyMpItemViewHolder;
import nl.brisabex.android.features.placing.mymp.core.MyMpItemsAdapter;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;

public class SavedSellersAdapter extends MyMpItemsAdapter<SellerInformation> {

    public SavedSellersAdapter(
            final Context context,
            final RecyclerViewItemClickListener itemClickListener,
            final List<SellerInformation> items) {
        super(context, items, itemClickListener);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.favorite_seller_list_item;
    }

    @Override
    protected void displayEmptyState(MyMpItemViewHolder holder) {
        // The loading view is shown until the controller reports its data loaded, so neither
        // empty-state message appears before there is data to judge by.
        if (!MpApplication.getInstance().getMyAdsController().isDataLoaded()) {
            showLoadingView(holder);
        } else {
            hideLoadingView(holder);
            if (!MpDataModel.getInstance().isUserLoggedIn()) {
                // Logged-out users get the login prompt and a login button label. The click that
                // actually opens the login dialog is wired in initEmptyState.
                holder.setNoItemsState(R.string.myMpLoginToSeeFavoriteSellers, -1, R.drawable.home_mymp);
                holder.setNoItemsButtonText(R.string.login);
            } else {
                holder.setNoItemsState(R.string.myMpNoFavoriteSellers, -1, R.drawable.home_mymp);
                holder.setNoItemsButtonText(-1);
            }
        }
    }

    @Override
    protected void displayItem(final MyMpItemViewHolder holder, int position) {
        SellerInformation sellerInformation = getItem(position);
        holder.getTitle().setText(sellerInformation.name);
        // The subtitle is cleared on every bind because view holders are reused across rows.
        holder.setSubtitle("");
        // The selected flag drives the content view's look. The selected positions are also what
        // the fragment passes to deleteItems.
        holder.getContentView().setSelected(isSelected(position));
    }

    @Override
    protected void initEmptyState(final MyMpItemViewHolder holder) {
        holder.itemView.setOnClickListener(view -> {
            // The cast requires the adapter's context to be a FragmentActivity. The fragment
            // creates the adapter with getActivity(), which satisfies this.
            FragmentActivity activity = (FragmentActivity) context;
            if (!MpDataModel.getInstance().isUserLoggedIn()) {
                LoginOptionsDialogFragment.showWithDefaultMessage(activity.getSupportFragmentManager());
            }
        });
    }
}
