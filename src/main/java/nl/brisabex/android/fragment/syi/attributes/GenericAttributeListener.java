/*
 * Callback that receives the selected attribute when it is clicked.
 */
package nl.brisabex.android.fragment.syi.attributes;

import nl.brisabex.android.datamodel.SyiSelectedAttribute;

public interface GenericAttributeListener {

    void onAttributeClicked(SyiSelectedAttribute selectedAttribute);
}
