package nl.brisabex.android.datamodel;

/**
 * The state of the ad shown on the VIP: being fetched or shown as it is.
 */
public enum VipStatus {
    NORMAL,
    RETREIVING
}
