package nl.brisabex.android.activity.vip;

/**
 * Marks the screens (the app's activities and the VIP fragments) that host the views of an ad.
 */
public interface ActivityProvider {
}
