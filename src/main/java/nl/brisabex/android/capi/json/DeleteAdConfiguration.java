/*
 * Serializable JSON pair of an id and a label for one ad close reason.
 */
package nl.brisabex.android.capi.json;

import java.io.Serializable;

public class DeleteAdConfiguration implements Serializable {
    public int id;
    public String label;
}
