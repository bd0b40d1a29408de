package nl.brisabex.android.capi.json;

import com.evtetec.android.core.datamodel.TargetingConfiguration;

import java.util.ArrayList;

/**
 * Wrapper for a JSON payload holding the list of targeting configurations.
 */
public class TargetingResult {

    public ArrayList<TargetingConfiguration> targetingConfigurations;

}
