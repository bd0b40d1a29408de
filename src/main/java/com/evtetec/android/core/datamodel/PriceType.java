package com.evtetec.android.core.datamodel;

/**
 * The price type of an ad, with the id the backend and the local database store. Ids 9 and 10 came later and stand last;
 * LocalFavoritesDAO stores the ordinal, so the order of the constants stays as it is.
 */
public enum PriceType {
    FIXED(0),
    FAST_BID(1),
    NOTK(2),
    ON_REQUEST(3),
    SEE_DESCRIPTION(4),
    EXCHANGE(5),
    FREE(6),
    MIN_BID(7),
    RESERVED(8),
    BUY_IT_NOW(11),
    FREE_BID(9),
    NVT(10);

    private final int id;

    PriceType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * True for the types that carry an asking price that ads can be sorted on.
     */
    public boolean hasSortablePrice() {
        return this == FIXED || this == FAST_BID || this == MIN_BID || this == BUY_IT_NOW;
    }

    /**
     * An unknown id gives FIXED.
     */
    public static PriceType fromId(Integer id) {
        for (PriceType type : values()) {
            if (id != null && type.id == id) {
                return type;
            }
        }
        return FIXED;
    }
}
