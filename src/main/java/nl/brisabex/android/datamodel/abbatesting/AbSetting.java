package nl.brisabex.android.datamodel.abbatesting;

/**
 * Enum to present the possible settings for an AB test.
 */
public enum AbSetting {
    /**
     * Five settings, while AbbaTestLabels defines group labels only for A to D.
     */
    A, B, C, D, E
}
