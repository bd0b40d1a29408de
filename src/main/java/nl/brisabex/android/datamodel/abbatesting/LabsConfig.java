/*
 * Holds experiment configuration in public, mutable maps and turns it into lowercase labels for
 * one feature. getExperimentValuesFor reads the feature's experiment names from experimentGroups,
 * then each name's assigned value from abSwitches.
 */
package nl.brisabex.android.datamodel.abbatesting;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.jetbrains.annotations.Nullable;

public class LabsConfig implements Serializable {
    /**
     * Joins experiment name and value in each label built by getExperimentValuesFor.
     */
    private static final char DELIMITER = '_';
    /**
     * Experiment group-data, is a map of feature name to list of experiment names.
     */
    @Nullable
    public HashMap<String, List<String>> experimentGroups;
    /**
     * Maps an experiment name to the value assigned to it, and is read by getExperimentValuesFor.
     */
    @Nullable
    public TreeMap<String, String> abSwitches;
    @Nullable
    public HashMap<String, Boolean> featureSwitches;
    @Nullable
    public String flatLabsConfig;

    /**
     * Every field stays null, so getExperimentValuesFor on this instance returns an empty list.
     */
    public static LabsConfig empty() {
        return new LabsConfig();
    }

    /**
     * Returns list of experiment names
     */
    private List<String> getExperimentsFor(String featureName) {
        if (experimentGroups != null) {
            return experimentGroups.get(featureName);
        }
        // Null means either no groups are loaded or the feature is absent, and the caller below
        // treats both the same.
        return null;
    }

    /**
     * Never returns null, and skips experiments with a missing or empty value; for example, groups
     * {"f": ["ExpA","ExpB"]} with switches {"ExpA": "B"} yield ["expa_b"].
     */
    public List<String> getExperimentValuesFor(String featureName) {
        List<String> experimentsFor = getExperimentsFor(featureName);
        List<String> experimentValues = new ArrayList<>();
        if (experimentsFor != null && abSwitches != null) {
            for (String experimentName : experimentsFor) {
                String value = abSwitches.get(experimentName);
                if (!TextUtils.isEmpty(value)) {
                    experimentValues.add(experimentName.toLowerCase() + DELIMITER + value.toLowerCase());
                }
            }
        }
        return experimentValues;
    }
}
