/*
 * Purchase kinds, each paired with the string getCapiString returns; UNKNOWN returns null,
 * TRANSACTIONS a fixed identifier.
 */
package nl.brisabex.android.datamodel.buynow;

public enum PurchaseType {
    UNKNOWN(null),
    TRANSACTIONS("TRANSACTION_BIN");

    private final String capiIdentifier;

    PurchaseType(String capiIdentifier) {
        this.capiIdentifier = capiIdentifier;
    }

    public String getCapiString() {
        return capiIdentifier;
    }
}
