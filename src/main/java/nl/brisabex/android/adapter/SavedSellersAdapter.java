/*
 * Lists favorite sellers by name, with an empty state that depends on a loaded flag and on login
 * status. While the flag is false, only the loading view shows. After that, logged-out users get a
 * login message with a login button text, and tapping the empty state opens the login options
 * dialog. Logged-in users get a no-favorites message and a -1 button text.
 */
package nl.brisabex.android.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.MyMpActivity;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.SellerInformation;
import nl.brisabex.android.fragment.RecyclerViewItemClickListener;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;

public class SavedSellersAdapter extends MyMpItemsAdapter<SellerInformation> {
    public SavedSellersAdapter(final Context context, final RecyclerViewItemClickListener itemClickListener, final List<SellerInformation> items) {
        super(context, items, itemClickListener);
    }

    @Override
    protected void displayEmptyState(MyMpItemViewHolder holder) {
        // The readiness check reads the My Ads controller's isDataLoaded flag, so the loading view
        // stays until that controller reports loaded.
        final boolean myAdsDataLoaded = MpApplication.getInstance().getMyAdsController().isDataLoaded();
        if (!myAdsDataLoaded) {
            showLoadingView(holder);
        } else {
            hideLoadingView(holder);

            boolean isLoggedIn = MpDataModel.isUserLoggedIn();
            if (!isLoggedIn) {
                holder.setNoItemsState(R.string.myMpLoginToSeeFavoriteSellers, -1, R.drawable.home_mymp);
                holder.setNoItemsButtonText(R.string.login);
            } else {
                holder.setNoItemsState(R.string.myMpNoFavoriteSellers, -1, R.drawable.home_mymp);
                holder.setNoItemsButtonText(-1);
            }
        }
    }

    @Override
    protected void displayItem(MyMpItemViewHolder holder, int position) {
        final SellerInformation item = getItem(position);
        holder.getTitle().setText(item.name);
        // Cleared on every bind, so a reused row shows no leftover subtitle.
        holder.setSubtitle("");

        holder.getContentView().setSelected(isSelected(position));
    }

    @Override
    protected void initEmptyState(MyMpItemViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the adapter's context to be a MyMpActivity. The cast runs before the
                // login check, so any other context throws ClassCastException on the first tap,
                // even when logged in.
                final MyMpActivity loginOptionsActivity = (MyMpActivity) context;
                boolean isLoggedIn = MpDataModel.isUserLoggedIn();
                // Logged-in taps do nothing, in line with the -1 button text bound for them.
                if (!isLoggedIn) {
                    LoginOptionsDialogFragment.showWithDefaultMessage(loginOptionsActivity.getSupportFragmentManager());
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.favorite_seller_list_item;
    }
}
