/*
 * Lazily finds the image, title, price, discount and countdown views inside one deal item view and
 * keeps them, so each findViewById runs only on the first call to its getter. DealsAdapter's
 * holder creates one cache per item view and reads its views through it on every bind.
 */
package nl.brisabex.android.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import nl.brisabex.android.R;

/**
 * Lazily looks up and caches the child views of a deal item view.
 * @see DealsAdapter
 */
public class DealViewCache 
{
    /**
     * Root of the item layout, searched by every getter; it must contain the ids looked up below.
     */
    private final View baseView;
    
    /**
     * Each field starts null and is filled on first access; if an id is not found, the field stays
     * null and the next call searches again.
     */
    private ImageView image;
    private TextView title;
    private TextView fromPrice;
    private TextView toPrice;
    private TextView discount;
    private Chronometer countdown;	
    
    /**
     * Nothing is looked up here, so a cache for a view that is never bound costs nothing.
     */
    public DealViewCache(View baseView) {
        this.baseView = baseView;
    }

    public ImageView getImage() {
        if (image == null) {
            image = (ImageView) baseView.findViewById(R.id.promotionImage);
        }
        return image;
    }

    public TextView getTitle() {
        if (title == null) {
            title = (TextView) baseView.findViewById(R.id.promotionTitle);
        }
        return title;
    }
    
    public TextView getFromPrice() {
        if (fromPrice == null) {
            fromPrice = (TextView) baseView.findViewById(R.id.promotionFromPrice);
        }
        return fromPrice;
    }
    
    public TextView getToPrice() {
        if (toPrice == null) {
            toPrice = (TextView) baseView.findViewById(R.id.promotionToPrice);
        }
        return toPrice;
    }
    
    public TextView getDiscount() {
        if (discount == null) {
            discount = (TextView) baseView.findViewById(R.id.promotionDiscount);
        }
        return discount;
    }
    
    /**
     * Cast to Chronometer, so the layout view with this id must be a Chronometer or the first call
     * throws ClassCastException.
     */
    public Chronometer getCountdown() {
        if (countdown == null) {
            countdown = (Chronometer) baseView.findViewById(R.id.promotionCountdownText);
        }
        return countdown;
    }    
}
