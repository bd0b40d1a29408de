/*
 * Binds each draft to a row with its first local picture, a title that falls back to the category
 * name, and its display price, and highlights selected rows. With no items the row shows an empty
 * state whose text and click action depend on login status: logged-out users get a login prompt,
 * logged-in users a button that starts placing a new ad. Positions from this adapter are the ones
 * the fragment stores and later passes to getItem.
 */
package nl.brisabex.android.features.placing.mymp.myads;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.ui.adapter.RecyclerViewItemClickListener;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.PartialSyiAdPicture;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.features.placing.mymp.core.MyMpItemViewHolder;
import nl.brisabex.android.features.placing.mymp.core.MyMpItemsAdapter;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import nl.brisabex.android.uielements.AdViewCache;

public class UnfinishedAdsListAdapter extends MyMpItemsAdapter<PartialSyiAd> {

    public UnfinishedAdsListAdapter(final Context context,
                                    RecyclerViewItemClickListener listener,
                                    List<PartialSyiAd> items) {
        super(context, items, listener);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.partial_ad_list_item;
    }

    @Override
    protected void displayEmptyState(MyMpItemViewHolder holder) {
        hideLoadingView(holder);
        if (!MpDataModel.getInstance().isUserLoggedIn()) {
            // The logged-out state passes -1 where the logged-in state passes a subtext string
            // resource.
            holder.setNoItemsState(R.string.myMpLoginToPlaceAd, -1, R.drawable.listings);
            holder.setNoItemsButtonText(R.string.login);
        } else {
            holder.setNoItemsState(R.string.myMpNoPartialAds, R.string.myMpNoPartialAdsSubtext, R.drawable.listings);
            holder.setNoItemsButtonText(R.string.myMpNoAdsAction);
        }
    }

    @Override
    protected void initEmptyState(MyMpItemViewHolder holder) {
        // Login status is checked again when the row is clicked, not when it is bound, so a login
        // in between changes the action.
        holder.itemView.setOnClickListener(view -> {
            // The cast requires the adapter's context to be a FragmentActivity; the fragment
            // passes getActivity().
            FragmentActivity activity = (FragmentActivity) context;
            if (!MpDataModel.getInstance().isUserLoggedIn()) {
                LoginOptionsDialogFragment.showWithDefaultMessage(activity.getSupportFragmentManager());
            } else {
                SyiWizardController.startIm(activity);
            }
        });
    }

    /**
     * Returns the display price of the partial ad.
     */
    private static String getFormattedPriceText(PartialSyiAd partialSyiAd) {
        return partialSyiAd.getDisplayPrice(R.string.dummyString);
    }

    public void setImage(AdViewCache adViewCache, PartialSyiAd item) {
        ImageView imageView = adViewCache.getImageView();
        // Only the first local picture is used. If there is none, or its fileLocation is empty,
        // null is passed to the base setImage.
        PartialSyiAdPicture picture = item.firstLocalePicture();
        String imageUrl = picture == null ? null : picture.fileLocation;
        // fileLocation is resolved as a file name in the app's private files directory with
        // getFileStreamPath and turned into a file: URI string.
        super.setImage(imageView, !TextUtils.isEmpty(imageUrl) ? context.getFileStreamPath(imageUrl).toURI().toString() : null);
    }

    @Override
    protected void displayItem(MyMpItemViewHolder holder, int position) {
        PartialSyiAd item = getItem(position);
        // The holder is passed where an AdViewCache is expected, which setImage uses to get the
        // row's ImageView.
        setImage(holder, item);
        TextView title = holder.getTitle();

        // The title falls back in order: the draft's own title, then the cached category name for
        // a positive category id, then blank.
        if (!TextUtils.isEmpty(item.getTitle())) {
            title.setText(item.getTitle());
        } else if (item.getCategoryId() != null && item.getCategoryId() > 0) {
            MpCategory cat = MpApplication.categoryCache.getCachedCategory(item.getCategoryId());
            // A category id that is missing from the cache also leaves the title blank.
            title.setText(cat != null ? cat.getName() : "");
        } else {
            title.setText("");
        }
        holder.getAskingPrice().setText(getFormattedPriceText(item));
        // Selection is set on every bind, so a recycled row never keeps a stale highlight.
        holder.getContentView().setSelected(isSelected(position));
    }
}
