/*
 * Holds a list of TargetingConfiguration objects under a public field named
 * targetingConfigurations.
 */
package nl.brisabex.android.capi.json;

import nl.brisabex.android.capi.json.TargetingConfiguration;

import java.util.ArrayList;

public class TargetingResult {

    public ArrayList<TargetingConfiguration> targetingConfigurations;

}
