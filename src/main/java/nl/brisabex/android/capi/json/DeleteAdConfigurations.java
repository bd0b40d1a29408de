/*
 * Serializable JSON wrapper around the list of ad close reasons.
 */
package nl.brisabex.android.capi.json;

import java.io.Serializable;
import java.util.ArrayList;

public class DeleteAdConfigurations implements Serializable {
    public ArrayList<DeleteAdConfiguration> closeReasons;
}
