/*
 * Models one AB test and picks a variant by placing MpSettings' magic number in slices of 0 to
 * 999, each sized by a config's percentage. generateRanges builds the slices lazily on the first
 * getMagicNumberRanges call. getCurrentConfig returns the config whose slice holds the number. Any
 * failure while building sets isDefault.
 */
package nl.brisabex.android.datamodel.abbatesting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.datamodel.MpSettings;

public class AbbaTest implements Serializable {

    public static class AbbaTestConfigRange implements Serializable {
        public AbbaTestConfig config;
        public int rangeStart;
        public int rangeEnd;

        /**
         * Both ends are inclusive, so a 0..499 range matches both 0 and 499.
         */
        public boolean isNumberInRange(int number) {
            return (number >= rangeStart && number <= rangeEnd);
        }
    }

    public String id;
    public String description;
    public List<AbbaTestConfig> configs;
    public Integer customDimension;
    private List<AbbaTestConfigRange> magicNumberRanges;

    // In case something is wrong with the AB test configuration,
    // use the default value
    public boolean isDefault = false;

    public List<AbbaTestConfigRange> getMagicNumberRanges() {
        if (magicNumberRanges == null) {
            generateRanges();
        }

        return magicNumberRanges;
    }

    public AbbaTestConfig getCurrentConfig() {
        if (!isDefault) {
            int magicNumber = MpSettings.getMagicNumber();
            for (AbbaTestConfigRange range : getMagicNumberRanges()) {
                if (range.isNumberInRange(magicNumber)) {
                    return range.config;
                }
            }
        }

        // null means no variant: the test is default, or no slice holds the number.
        return null;
    }

    public void generateRanges() {
        try {
            magicNumberRanges = new ArrayList<>();

            double totalPercentage = getTotalPercentage();
            double current = 0.0;

            for (AbbaTestConfig config : configs) {
                double percentage = Double.parseDouble(config.getSanitizedPercentage());
                // Each config gets its share of 1000 slots. With three "33%" configs, rating is
                // 333.33 and the ranges are 0..332, 333..666 and 667..999; rounding both ends from
                // the running total leaves no gaps or overlaps.
                double rating = 1000.0 * (percentage / totalPercentage);

                AbbaTestConfigRange range = new AbbaTestConfigRange();
                range.config = config;
                range.rangeStart = (int) Math.round(current);
                range.rangeEnd = (int) Math.round(current + rating) - 1;

                magicNumberRanges.add(range);

                current += rating;
            }
        }
        catch (Exception ex) {
            this.isDefault = true;
        }
    }

    private double getTotalPercentage() {
        double totalPercentage = 0.0;

        for (AbbaTestConfig config : configs) {
            double percentage = Double.parseDouble(config.getSanitizedPercentage());
            totalPercentage += percentage;
        }

        return totalPercentage;
    }
}
