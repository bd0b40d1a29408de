/*
 * Event carrying license plate data. Its setter returns the event, so it can be created, filled
 * and posted in one expression.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.datamodel.LicensePlateData;

public class LicensePlateDataReceivedEvent extends MpEvent {

    public LicensePlateData licensePlateData;

    public LicensePlateDataReceivedEvent setData(LicensePlateData data) {
        this.licensePlateData = data;
        return this;
    }

}
