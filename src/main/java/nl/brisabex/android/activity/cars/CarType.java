/*
 * Links each vehicle choice to category ids, a position index and a string resource for its label.
 * All four share main category 91; CAR has subcategory -1, meaning none.
 */
package nl.brisabex.android.activity.cars;

import android.content.Context;

import androidx.annotation.NonNull;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;

/**
 * An enumeration type with the possibilities that the user can choose from when selecting a vehicle for an ad.
 */
public enum CarType {

    CAR(91, -1, 0, R.string.normalCar),                    // auto
    OLD_TIMER(91, 137, 1, R.string.oldTimers),             // oldtimer
    MINI_VAN(91, 95, 2, R.string.transportVans),           // bedrijfswagen
    TRUCK(91, 159, 3, R.string.trucks);                    // vrachtwagen

    private final int mainCategoryId;
    private final int subCategoryId;
    private final int uniqueIndex;
    private final int displayText;

    CarType(int mainCategoryId, int subCategoryId, int uniqueIndex, int displayText) {
        this.mainCategoryId = mainCategoryId;
        this.subCategoryId = subCategoryId;
        this.uniqueIndex = uniqueIndex;
        this.displayText = displayText;
    }

    public int getMainCategoryId() {
        return mainCategoryId;
    }

    /**
     * Prefers the subcategory: TRUCK gives 159, while CAR, having -1, falls back to 91.
     */
    public int getMostDetailedCategoryId() {
        return (getSubCategoryId() != -1) ? getSubCategoryId() : getMainCategoryId();
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    @NonNull
    public static CarType fromSubCategoryId(int subCategoryId) {
        for (CarType type : CarType.values()) {
            if (type.getSubCategoryId() == subCategoryId) {
                return type;
            }
        }
        return CAR;
    }

    public int getUniqueIndex() {
        return uniqueIndex;
    }

    @NonNull
    public int getDisplayText() {
        return displayText;
    }

    @NonNull
    public String getDisplayText(@NonNull Context context) {
        return context.getString(getDisplayText());
    }

    @Override
    @NonNull
    public String toString() {
        // Renders the localized label through the application context instead of the constant
        // name.
        return MpApplication.getAppContext().getString(getDisplayText());
    }
}
