/*
 * Describes one AB test variant; getSanitizedPercentage turns text like " 12,5% " into "12.5" for
 * parsing, and keeps null as null.
 */
package nl.brisabex.android.datamodel.abbatesting;

import java.io.Serializable;

public class AbbaTestConfig implements Serializable {

    private static class AbbaTestConfigData implements Serializable {
    }

    public String id;
    public String description;
    public String percentage;
    public AbbaTestConfigData data;

    public String getSanitizedPercentage() {
        return percentage != null ? percentage.replace("%", "").replace(",", ".").trim() : percentage;
    }
}
