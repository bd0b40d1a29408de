package nl.brisabex.android.datamodel.abbatesting;

import java.io.Serializable;
import java.util.List;

// Top level object that represents the complete AB testing configuration
public class AbbaTestingConfig implements Serializable {

    /**
     * Each test in this list builds its magic number ranges lazily on first use.
     */
    public List<AbbaTest> testConfigs;
}
