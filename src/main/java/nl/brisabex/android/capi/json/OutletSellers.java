/*
 * Serializable holder for a list of OutletSeller entries under outlets.
 */
package nl.brisabex.android.capi.json;

import java.io.Serializable;
import java.util.List;

public class OutletSellers implements Serializable {
    public List<OutletSeller> outlets;
}
