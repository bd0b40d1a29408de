/*
 * Binds a listing card's child views. Each view is looked up with findViewById the first time it
 * is used and then kept in a field, so later calls skip the search. Setters write text, images,
 * checked state and visibility through the ViewUtils and TextViewUtils helpers. Besides the normal
 * card content, it exposes an empty-state group (title, subtitle, icon, action button, loading
 * dots) that is used through the ListingCardView interface. Fields stay null until the matching
 * method runs, so code should use these methods rather than the fields.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.android.core.designsystem.view.input.HzCheckbox;
import com.evtetec.android.core.ui.view.LoadingDotsView;
import com.evtetec.android.feature.mympvertical.R;

public class ListingCardViewHolder extends ViewHolderBase implements ListingCardView {

    /**
     * Each field caches a child view, and null means it has not been looked up yet. A view missing
     * from the layout stays null, so it is searched again on every call.
     */
    private View categoryLabel;
    private View contentView;
    private ImageView image;
    private TextView subtitle;
    /**
     * highestBidValue is shared by three setters: the icon, the text and the visibility all act on
     * the same preview_highest_bid view.
     */
    private TextView highestBidLabel;
    private TextView highestBidValue;
    private HzCheckbox compareCheck;
    private View loadingDots;
    private ImageView noItemsIcon;

    private TextView noItemsTitle;
    private TextView noItemsButton;
    private TextView noItemsSubtitle;
    private TextView microTipLabel;

    private View glasspain;

    private ImageView savedSearchIcon;

    public ListingCardViewHolder(View view) {
        super(view);
    }

    public View getCategoryLabel() {
        if (categoryLabel == null) {
            categoryLabel = itemView.findViewById(R.id.categoryLabel);
        }
        return categoryLabel;
    }

    public View getContentView() {
        if (contentView == null) {
            contentView = itemView.findViewById(ListingResourceIds.Id.content);
        }
        return contentView;
    }

    @Override
    public ImageView getImageView() {
        if (image == null) {
            image = itemView.findViewById(ListingResourceIds.Id.preview_image);
        }
        return image;
    }

    @Override
    public LoadingDotsView getLoadingDots() {
        if (loadingDots == null) {
            loadingDots = itemView.findViewById(R.id.noDataLoadingDotsView);
        }
        // The view is stored as a plain View and cast on every return. If the layout's view is not
        // a LoadingDotsView, this throws ClassCastException.
        return (LoadingDotsView) loadingDots;
    }

    @Override
    public TextView getNoItemsButton() {
        if (noItemsButton == null) {
            noItemsButton = itemView.findViewById(R.id.noDataActionButton);
        }
        return noItemsButton;
    }

    @Override
    public ImageView getNoItemsIcon() {
        if (noItemsIcon == null) {
            noItemsIcon = itemView.findViewById(R.id.noDataIcon);
        }
        return noItemsIcon;
    }

    @Override
    public TextView getNoItemsSubtitle() {
        if (noItemsSubtitle == null) {
            noItemsSubtitle = itemView.findViewById(R.id.noDataSubtitle);
        }
        return noItemsSubtitle;
    }

    @Override
    public TextView getNoItemsTitle() {
        if (noItemsTitle == null) {
            noItemsTitle = itemView.findViewById(R.id.noDataTitle);
        }
        return noItemsTitle;
    }

    public ImageView getSavedSearchIcon() {
        if (savedSearchIcon == null) {
            savedSearchIcon = itemView.findViewById(R.id.savedSearchIcon);
        }
        return savedSearchIcon;
    }

    public void setCarCompare(boolean addToCompare,boolean compare, boolean show) {
        if (compareCheck == null) {
            compareCheck = itemView.findViewById(ListingResourceIds.Id.compareCheckbox);
        }
        // When show is false, the checkbox is hidden whatever the other flags say, and its checked
        // state is left untouched.
        if(!show){
            ViewUtils.changeVisibility(compareCheck,View.GONE);
            return;
        }
        // When shown, the checkbox is visible only if addToCompare is true, but its checked state
        // is always set. So (false, true, true) leaves it hidden and checked.
        ViewUtils.changeVisibility(compareCheck,addToCompare?View.VISIBLE:View.GONE);
        compareCheck.setChecked(compare);
    }

    public void setGlassPainVisibility(boolean showGlassPain) {
        if (glasspain == null) {
            glasspain = itemView.findViewById(R.id.glassPain);
        }
        ViewUtils.changeVisibility(glasspain,showGlassPain? View.VISIBLE : View.GONE);
    }

    public void setHighestBidIcon(int resId) {
        if (highestBidValue == null) {
            highestBidValue = itemView.findViewById(R.id.preview_highest_bid);
        }
        // The icon is set as the background of the bid value text view, not on a separate
        // ImageView.
        highestBidValue.setBackgroundResource(resId);
    }

    public void setHighestBidLabelVisibility(boolean visible) {
        if (highestBidLabel == null) {
            highestBidLabel = itemView.findViewById(R.id.preview_highest_bid_text);
        }
        ViewUtils.changeVisibility(highestBidLabel, visible ? View.VISIBLE : View.GONE);
    }

    public void setHighestBidValue(final String s) {
        if (highestBidValue == null) {
            highestBidValue = itemView.findViewById(R.id.preview_highest_bid);
        }
        // A null or empty value becomes "", so the view is never given null.
        ViewUtils.setText(highestBidValue, TextUtils.isEmpty(s) ? "" : s);
    }

    public void setHighestBidValueVisibility(boolean visible) {
        if (highestBidValue == null) {
            highestBidValue = itemView.findViewById(R.id.preview_highest_bid);
        }
        ViewUtils.changeVisibility(highestBidValue, visible ? View.VISIBLE : View.GONE);
    }

    public void setMicroTipLabel(final String s) {
        if (microTipLabel == null) {
            microTipLabel = itemView.findViewById(ListingResourceIds.Id.microTip);
        }
        // Null and empty text both count as nothing to show. The text is cleared and the label
        // hidden, so a reused holder does not keep an old tip.
        final boolean anythingToShow = !TextUtils.isEmpty(s);
        TextViewUtils.setTextViewText(microTipLabel, anythingToShow ? s : "");
        ViewUtils.changeVisibility(microTipLabel, anythingToShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNoItemsButtonText(@StringResId final int textId) {
        final TextView button = getNoItemsButton();
        // The EMPTY_STRING_ID marker hides the button and clears its text. Any other id shows the
        // button with that string resource.
        if(textId == ViewUtils.EMPTY_STRING_ID){
            button.setVisibility(View.GONE);
            button.setText("");
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(textId);
        }
    }

    @Override
    public void setNoItemsState(@StringResId int titleId, @StringResId int subtitleId, int iconRes) {
        // Only text and icon are set here. The visibility of these views is not changed.
        ViewUtils.setText(getNoItemsTitle(), titleId);
        ViewUtils.setText(getNoItemsSubtitle(), subtitleId);
        getNoItemsIcon().setImageResource(iconRes);
    }

    public void setPrice(String price) {
        ViewUtils.setText(getAskingPrice(), price);
    }

    public void setSubtitle(final String s) {
        if (subtitle == null) {
            subtitle = itemView.findViewById(R.id.preview_subtitle);
        }
        // The text is written even when it is empty, and then the view is hidden. Any non-empty
        // string makes it visible again.
        ViewUtils.setText(subtitle, s);
        ViewUtils.changeVisibility(subtitle,TextUtils.isEmpty(s)?View.GONE:View.VISIBLE);
    }

    public void setTitle(final String title) {
        ViewUtils.setText(getTitle(), title);
    }
}
