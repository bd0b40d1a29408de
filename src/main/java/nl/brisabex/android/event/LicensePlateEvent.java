/*
 * Plain event that pairs license plate data with a dismissed flag. Setters return this for
 * chaining. Unlike its siblings, it does not extend MpEvent.
 */
package nl.brisabex.android.event;

import nl.brisabex.android.datamodel.LicensePlateData;

public class LicensePlateEvent {

    public LicensePlateData licensePlateData;
    public boolean dismissed;

    public LicensePlateEvent setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
        return this;
    }

    public LicensePlateEvent setLicensePlateData(LicensePlateData data){
        this.licensePlateData = data;
        return this;
    }
}
