package nl.brisabex.android.fragment;

import nl.brisabex.android.datamodel.PartialAd;

/**
 * Callbacks for actions on the user's own ads. delete and reserve take int ids, while extend and
 * ryi take String ids.
 */
public interface MyAdOptionsListener {

    /**
     * @param adId The ad id of the ad to delete
     */
    void delete(final int adId);

    /**
     * @param adId The adId to extend
     * @param budgetAmount the budget amount
     */
    void extend(final String adId, int budgetAmount);

    /**
     * Reserve this ad
     */
    void reserve(final int adId);

    /**
     * @param adId the id of the ad
     * @param relist indicate whether the ad must be relisted.
     * @param amount the budget amount
     */
    void ryi(final String adId, boolean relist, int amount);

    /**
     * @param ad the ad to show the PostNL dialog for
     */
    void showPostNlDialog(PartialAd ad);

}
