/*
 * Callback interface through which a listener learns the preferred contact method changed to the
 * given value.
 */
package nl.brisabex.android.fragment.syi;

import nl.brisabex.android.datamodel.PreferredContactMethod;

public interface PreferredContactMethodChangedListener {
    public void preferredContactChangedTo(PreferredContactMethod preferredContactMethodTmp);
}
