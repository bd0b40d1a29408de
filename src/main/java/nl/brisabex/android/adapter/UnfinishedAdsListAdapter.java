/*
 * Lists PartialSyiAd entries, each with a locally stored photo, a title and a price. Images are
 * loaded from a file in the app's private files. Titles fall back to the cached category name.
 * Tapping the empty state either opens the login dialog or, when logged in, calls
 * SyiWizardController.startSyi.
 */
package nl.brisabex.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.MyMpActivity;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.PartialSyiAdPicture;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.fragment.RecyclerViewItemClickListener;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import nl.brisabex.android.uielements.AdViewCache;

public class UnfinishedAdsListAdapter extends MyMpItemsAdapter<PartialSyiAd> {

    public UnfinishedAdsListAdapter(final Context context, final RecyclerViewItemClickListener itemClickListener, final List<PartialSyiAd> items) {
        super(context, items, itemClickListener);
    }

    private static String getFormattedPriceText(PartialSyiAd partialSyiAd) {
        // Delegates formatting to the ad itself, passing R.string.dummyString as the resource
        // argument.
        return partialSyiAd.getDisplayPrice(R.string.dummyString);
    }

    /**
     * Takes the file name of the ad's first locale picture and resolves it with getFileStreamPath,
     * which points into the app's private files directory. The resulting file URI string goes to
     * the base loader. A missing picture or an empty file name passes null to the base setImage
     * instead.
     */
    public void setImage(final AdViewCache cache, final PartialSyiAd ad) {
        final ImageView imageView = cache.getImage();
        PartialSyiAdPicture pic = ad.firstLocalePicture();
        String filePath = pic == null ? null : pic.fileLocation;
        if (!TextUtils.isEmpty(filePath)) {
            String absoluteFilePath = context.getFileStreamPath(filePath).toURI().toString();
            super.setImage(imageView, absoluteFilePath);
        } else {
            super.setImage(imageView, null);
        }
    }

    @Override
    protected void initEmptyState(MyMpItemViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast runs before the login check, so any tap requires the context to be a
                // MyMpActivity.
                final MyMpActivity loginOptionsActivity = (MyMpActivity) context;
                boolean isLoggedIn = MpDataModel.isUserLoggedIn();
                if (!isLoggedIn) {
                    LoginOptionsDialogFragment.showWithDefaultMessage(loginOptionsActivity.getSupportFragmentManager());
                } else {
                    // Logged-in users go straight to SyiWizardController.startSyi from the
                    // empty-state tap.
                    SyiWizardController.startSyi(loginOptionsActivity);
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.partial_ad_list_item;
    }

    @Override
    protected void displayEmptyState(MyMpItemViewHolder holder) {
        // No loaded flag is checked here, so the loading view is hidden whenever the empty state
        // is bound.
        hideLoadingView(holder);
        boolean isLoggedIn = MpDataModel.isUserLoggedIn();
        if (!isLoggedIn) {
            holder.setNoItemsState(R.string.myMpLoginToPlaceAd, -1, R.drawable.listings);
            holder.setNoItemsButtonText(R.string.login);
        } else {
            holder.setNoItemsState(R.string.myMpNoPartialAds, R.string.myMpNoPartialAdsSubtext, R.drawable.listings);
            holder.setNoItemsButtonText(R.string.myMpNoAdsAction);
        }
    }

    @Override
    protected void displayItem(MyMpItemViewHolder holder, int position) {
        final PartialSyiAd item = getItem(position);
        // The holder is passed where an AdViewCache is expected, so MyMpItemViewHolder must be
        // assignable to AdViewCache for this overload to apply.
        setImage(holder, item);

        final TextView title = holder.getTitle();
        // The title falls back in order: the entry's own title, then the cached category name when
        // the category id is non-null and above zero, else an empty string. For example, an
        // untitled entry with category id 0 shows a blank title, and so does one whose category is
        // not cached.
        if (!TextUtils.isEmpty(item.title)) {
            title.setText(item.title);
        } else if (item.getCategoryId() != null && item.getCategoryId() > 0) {
            final MpCategory category = MpApplication.categoryCache.getCachedCategory(item.getCategoryId());
            if (category != null) {
                title.setText(category.getName());
            } else {
                title.setText("");
            }
        } else {
            title.setText("");
        }
        // The price text is set on every bind, so a reused row never keeps an earlier entry's
        // price.
        holder.getAskingPrice().setText(getFormattedPriceText(item));

        holder.getContentView().setSelected(isSelected(position));
    }
}
