/*
 * Holds one row of the My-area lists. The same class serves empty-state, item, header, footer and
 * hidden rows. Each child view is looked up on first use and cached in a field, so only views a
 * row actually calls for must exist in its layout. It also implements the no-items contract, where
 * -1 as a resource id hides or empties a part.
 */
package nl.brisabex.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import nl.brisabex.android.R;
import nl.brisabex.android.uielements.AdViewCache;
import nl.brisabex.android.uielements.TextViewUtilsKt;
import com.evtetec.android.core.ui.view.MultiScreenHelper;

public class MyMpItemViewHolder extends AdViewCache implements MyMpNoItemAction {

	private View contentView;
	private View loadingDots;
    private TextView microTipLabel;
	private TextView highestBidLabel;
    private TextView highestBidValue;
	private TextView subtitle;
	private View glasspain;
	private View categoryLabel;

	//No items
    private TextView noItemsButton;
    private TextView noItemsSubtitle;
    private TextView noItemsTitle;
	private ImageView noItemsIcon;
    private ImageView savedSearchIcon;
	private ImageView image;

	public MyMpItemViewHolder(View itemView) {
		super(itemView);
	}

	public void setMicroTipLabel(String text) {
	    // Empty or null text hides the label entirely (GONE), so it takes no space.
	    if(microTipLabel == null) {
	        microTipLabel = itemView.findViewById(R.id.microTip);
        }

        boolean hasText = !TextUtils.isEmpty(text);
        TextViewUtilsKt.setTextViewText(microTipLabel, hasText ? text : "");
        MultiScreenHelper.changeVisibility(microTipLabel, hasText ? View.VISIBLE : View.GONE);
    }

	public TextView getNoItemsButton() {
		if (noItemsButton == null) {
			noItemsButton = (TextView) itemView.findViewById(
					R.id.myMpNoItemsButton);
		}
		return noItemsButton;
	}

	public TextView getNoItemsSubtitle() {
		if (noItemsSubtitle == null) {
			noItemsSubtitle = (TextView) itemView.findViewById(
					R.id.myMpNoItemsSubtitle);
		}
		return noItemsSubtitle;
	}

	public TextView getNoItemsTitle() {
		if (noItemsTitle == null) {
			noItemsTitle = (TextView) itemView.findViewById(R.id.myMpNoItemsTitle);
		}
		return noItemsTitle;
	}

	public ImageView getNoItemsIcon() {
		if (noItemsIcon == null) {
			noItemsIcon = (ImageView) itemView.findViewById(R.id.myMpNoItemsIcon);
		}

		return noItemsIcon;
	}

    public ImageView getSavedSearchIcon() {
        if(savedSearchIcon == null) {
            savedSearchIcon = (ImageView) itemView.findViewById(R.id.savedSearchIcon);
        }
        return savedSearchIcon;
    }

	@Override
	public void setNoItemsState(@StringRes int title, @StringRes int subtitle,
								int icon) {
		// -1 (MyMpNoItemAction's hide signal) leaves the text empty.
		MultiScreenHelper.setText(this.getNoItemsTitle(), title == -1 ? "" : itemView.getContext().getText(title));
		MultiScreenHelper.setText(this.getNoItemsSubtitle(), subtitle == -1 ? "" : itemView.getContext().getText(subtitle));
		getNoItemsIcon().setImageResource(icon);
	}

	@Override
	public void setNoItemsButtonText(@StringRes int text) {
		TextView button = getNoItemsButton();
		// -1 both hides and clears the button, so a later VISIBLE call with new text never shows
		// stale text.
		if (text == -1) {
			button.setVisibility(View.GONE);
			button.setText("");
		} else {
			button.setVisibility(View.VISIBLE);
			button.setText(text);
		}
	}

    public void setHighestBidLabelVisibility(boolean visible) {
        if(highestBidLabel == null) {
            highestBidLabel = itemView.findViewById(R.id.preview_highest_bid_text);
        }
        MultiScreenHelper.changeVisibility(highestBidLabel, visible ? View.VISIBLE : View.GONE);
    }

    public void setHighestBidValueVisibility(boolean visible) {
        if(highestBidValue == null) {
            highestBidValue = itemView.findViewById(R.id.preview_highest_bid);
        }
        MultiScreenHelper.changeVisibility(highestBidValue, visible ? View.VISIBLE : View.GONE);
    }

    public void setHighestBidIcon(int drawableResource) {
        // These methods share one cached lookup of the highest-bid view, so whichever runs first
        // fills it in.
        if(highestBidValue == null) {
            highestBidValue = itemView.findViewById(R.id.preview_highest_bid);
        }
        highestBidValue.setBackgroundResource(drawableResource);
    }

    public void setHighestBidValue(String value) {
        if(highestBidValue == null) {
            highestBidValue = itemView.findViewById(R.id.preview_highest_bid);
        }
        // Null or empty values become empty text rather than being passed through.
        MultiScreenHelper.setText(highestBidValue, TextUtils.isEmpty(value) ? "" : value);
    }

	public void setTitle(String title) {
		MultiScreenHelper.setText(this.getTitle(), title);
	}

	public void setPrice(String price) {
		MultiScreenHelper.setText(this.getAskingPrice(), price);
	}

	public ImageView getImage() {
		if (image == null) {
			image = (ImageView) itemView.findViewById(R.id.preview_image);
		}
		return image;
	}

	public void setGlassPainVisibility(boolean visible) {
		if (glasspain == null) {
			glasspain = itemView.findViewById(R.id.glassPain);
		}

		// The overlay is removed (GONE) rather than made invisible when not needed.
		MultiScreenHelper.changeVisibility(glasspain, visible ? View.VISIBLE : View.GONE);
	}

	public View getLoadingDots() {
		if (loadingDots == null) {
			loadingDots = itemView.findViewById(R.id.loadingDotsLayout);
		}
		return loadingDots;
	}

	public View getContentView() {
		if (contentView == null) {
			contentView = itemView.findViewById(R.id.content);
		}
		return contentView;
	}

	public View getCategoryLabel() {
		if(categoryLabel == null) {
			categoryLabel = itemView.findViewById(R.id.categoryLabel);
		}
		return categoryLabel;
	}

	public void setSubtitle(String subtitleText) {

		if(subtitle == null) {
            subtitle = itemView.findViewById(R.id.preview_subtitle);
        }

        MultiScreenHelper.setText(subtitle, subtitleText);
        // The subtitle takes no space when there is no text.
        MultiScreenHelper.changeVisibility(subtitle,
                TextUtils.isEmpty(subtitleText) ? View.GONE : View.VISIBLE);
    }
}
