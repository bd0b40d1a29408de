/*
 * Kinds of deferred user action a BaseActionData bundle can carry; UNKNOWN marks unrecognised
 * bundles.
 */
package nl.brisabex.android.intentdata;

import java.io.Serializable;

public enum ActionTag implements Serializable {
    PLACE_BID,
    TIPPING,
    UPCALL,
    UNKNOWN,
    EXTEND_AD,
    BUY_FEATURES,
    START_ASQ,
    START_BIN,
    REVEAL_PHONE_NUMBER,
    NAV_DRAWER_LOG_IN
}
