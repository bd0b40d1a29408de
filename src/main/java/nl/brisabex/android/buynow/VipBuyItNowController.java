/*
 * Holds one ad and toggles buy-now views from it. The item page section needs buy-now enabled plus
 * transaction buy-now info, while the swipe badge needs only the enabled flag. updateAd swaps the
 * ad, and the show methods then read the new one.
 */
package nl.brisabex.android.buynow;

import android.view.View;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.buynow.PurchaseType;
import com.evtetec.android.core.ui.view.MultiScreenHelper;

/**
 * Controller class to manage visibility and behavior of buy it now information in
 * view item page and BIN option in swipe ad list
 */
public class VipBuyItNowController {

    private MpAd ad;

    public VipBuyItNowController(MpAd ad) {
        setAd(ad);
    }

    public void updateAd(MpAd mpAd) {
        setAd(mpAd);
    }

    public void ifAllowedShowBuyNowBlockIn(View viewItemPageLayout) {
        if (shouldShowBuyNowOptionOnVip()) {
            MultiScreenHelper.changeVisibility(viewItemPageLayout.findViewById(R.id.vipBinSection), View.VISIBLE);
        } else {
            MultiScreenHelper.changeVisibility(viewItemPageLayout.findViewById(R.id.vipBinSection), View.GONE);
        }
    }

    /**
     * Never hides the badge, so a layout that once showed it keeps it visible until
     * hideBuyNowAvailableOnSwip is called.
     */
    public void ifAllowedShowBuyNowAvailableOnSwip(View swipAdPageLayout) {
        if (shouldShowBuyNowOptionOnSwip()) {
            MultiScreenHelper.changeVisibility(swipAdPageLayout.findViewById(R.id.swipBuyNowEnabled), View.VISIBLE);
        }
    }

    public void hideBuyNowAvailableOnSwip(View swipAdPageLayout) {
        MultiScreenHelper.changeVisibility(swipAdPageLayout.findViewById(R.id.swipBuyNowEnabled), View.GONE);
    }


    public boolean shouldShowBuyNowOptionOnVip() {
        // Requires a non-null ad; a null ad throws NullPointerException here and in the swipe
        // check.
        return ad.isBuyNowEnabled() && ad.getBuyNowInfo(PurchaseType.TRANSACTIONS) != null;
    }

    public boolean shouldShowBuyNowOptionOnSwip() {
        return ad.isBuyNowEnabled();
    }


    private void setAd(MpAd mpAd) {
        this.ad = mpAd;
    }
}
